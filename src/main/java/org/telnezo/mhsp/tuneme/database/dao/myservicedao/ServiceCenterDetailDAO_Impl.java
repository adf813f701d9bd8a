/*
 * Stores and reads service center records in one SQLite table through the Room library, as the
 * implementation of ServiceCenterDetailDAO. The constructor builds two reusable statement holders
 * tied to the shared RoomDatabase: an insertion adapter that maps each entity getter to one of
 * nineteen placeholders, and a DELETE statement. insert and deleteAll each run inside their own
 * transaction. The three read methods each fill a pooled query, walk the cursor and build one
 * entity per row, reading every column as a string. In each read method the cursor is closed and
 * the pooled query released in a finally block, so a thrown exception does not leak them.
 */
package org.telnezo.mhsp.tuneme.database.dao.myservicedao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity;

/**
 * Silences unchecked and deprecation warnings; the insertion adapter field is declared with a raw
 * type, so calls made through it are unchecked.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceCenterDetailDAO_Impl implements ServiceCenterDetailDAO {
  // Database handle shared by every method: transactions are begun and ended on it, and all
  // queries run through it.
  private final RoomDatabase __db;

  // Holds the INSERT statement for the table; the field is raw, but the adapter is created with
  // ServiceCenterDetailEntity as its type argument, so only entities of that type should be passed
  // to it.
  private final EntityInsertionAdapter __insertionAdapterOfServiceCenterDetailEntity;

  // One DELETE statement kept for reuse; deleteAll acquires it and must release it after each use
  // so later calls can take it again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ServiceCenterDetailDAO_Impl(RoomDatabase __db) {
    // The same database handle is passed to both statement holders below, so they operate on the
    // same connection pool and transactions as the read methods.
    this.__db = __db;
    this.__insertionAdapterOfServiceCenterDetailEntity = new EntityInsertionAdapter<ServiceCenterDetailEntity>(__db) {
      // The column list and the nineteen placeholders are in the same order, so bind must use
      // index 1 for distance through index 19 for uuid; adding a column means changing the SQL and
      // the bind indices together.
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a table constraint stops this statement with an
        // exception and undoes only that statement's change; insert below then leaves the
        // transaction unmarked, so it is rolled back.
        return "INSERT OR ABORT INTO `service_center_details`(`distance`,`nid`,`field_name`,`field_address_field_1`,`field_address_field_2`,`field_country`,`field_city`,`field_municipal_region`,`field_postal_code`,`field_telephone`,`field_timezone`,`field_hours_of_operation`,`field_service_provided`,`field_primary_doctor`,`field_primary_nurse`,`field_latitude`,`field_longitude`,`field_service_provided_1`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the placeholders from one entity. Every column is bound as text, and a null getter
      // result becomes SQL NULL, since bindString does not accept null.
      @Override
      public void bind(SupportSQLiteStatement stmt, ServiceCenterDetailEntity value) {
        // Distance is bound first because it comes first in the column list, even though the read
        // methods set it separately after construction.
        if (value.getDistance() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getDistance());
        }
        // Example: an entity whose nid is "12" and whose other getters all return null binds "12"
        // at index 2 and NULL at the other eighteen places.
        if (value.getNid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNid());
        }
        if (value.getField_name() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_name());
        }
        if (value.getField_address_field_1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getField_address_field_1());
        }
        if (value.getField_address_field_2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_address_field_2());
        }
        if (value.getField_country() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_country());
        }
        if (value.getField_city() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getField_city());
        }
        if (value.getField_municipal_region() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField_municipal_region());
        }
        if (value.getField_postal_code() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getField_postal_code());
        }
        if (value.getField_telephone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getField_telephone());
        }
        if (value.getField_timezone() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getField_timezone());
        }
        if (value.getField_hours_of_operation() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getField_hours_of_operation());
        }
        if (value.getField_service_provided() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getField_service_provided());
        }
        if (value.getField_primary_doctor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getField_primary_doctor());
        }
        if (value.getField_primary_nurse() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getField_primary_nurse());
        }
        // Latitude and longitude are passed to SQLite as text, not as numbers.
        if (value.getField_latitude() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getField_latitude());
        }
        if (value.getField_longitude() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getField_longitude());
        }
        if (value.getField_service_provided_1() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getField_service_provided_1());
        }
        // uuid takes the last placeholder, 19, matching the end of the column list.
        if (value.getUuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUuid());
        }
      }
    };
    // The delete has no parameters, so the same compiled statement can be reused unchanged on
    // every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM service_center_details";
        return _query;
      }
    };
  }

  // Wraps a single insert in its own transaction; if the adapter throws, setTransactionSuccessful
  // is skipped, endTransaction rolls the change back, and the exception reaches the caller.
  @Override
  public void insert(final ServiceCenterDetailEntity serviceCenterDetailEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfServiceCenterDetailEntity.insert(serviceCenterDetailEntity);
      // Marking success only after the insert returns is what lets endTransaction tell the commit
      // path from the failure path.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both paths and commits only when setTransactionSuccessful was reached; when called
      // inside an outer transaction, the final commit waits for that outer one.
      __db.endTransaction();
    }
  }

  // Removes every row of the table and reports no count; the number returned by
  // executeUpdateDelete is dropped.
  @Override
  public void deleteAll() {
    // Acquired before the transaction begins, held for the whole delete, and handed back in the
    // finally block even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // On an empty table this deletes nothing and the transaction still commits without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and sits in finally; skipping it would leave the
      // reusable statement marked as taken.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the rows whose field_service_provided_1 matches serviceId as a LIKE pattern. serviceId
  // is not wrapped in wildcards here, so "12" matches only a value equal to "12" (ASCII letters
  // ignoring case), while a caller passing "%12%" gets a substring match; a '_' in serviceId
  // matches any single character.
  @Override
  public List<ServiceCenterDetailEntity> getAllContent(String serviceId) {
    final String _sql = "SELECT * from service_center_details where field_service_provided_1 like ?";
    // Takes a pooled query sized for one argument; the count must equal the number of ? in the
    // SQL, and the object goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null serviceId is bound as NULL; x LIKE NULL is never true in SQLite, so the method then
    // returns an empty list rather than all rows.
    if (serviceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, serviceId);
    }
    // Runs on the calling thread, with no transaction of its own.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. SELECT * returns every column, and if
      // one of these names were absent, getColumnIndexOrThrow would throw IllegalArgumentException
      // before any row is read.
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("field_name");
      final int _cursorIndexOfFieldAddressField1 = _cursor.getColumnIndexOrThrow("field_address_field_1");
      final int _cursorIndexOfFieldAddressField2 = _cursor.getColumnIndexOrThrow("field_address_field_2");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldCity = _cursor.getColumnIndexOrThrow("field_city");
      final int _cursorIndexOfFieldMunicipalRegion = _cursor.getColumnIndexOrThrow("field_municipal_region");
      final int _cursorIndexOfFieldPostalCode = _cursor.getColumnIndexOrThrow("field_postal_code");
      final int _cursorIndexOfFieldTelephone = _cursor.getColumnIndexOrThrow("field_telephone");
      final int _cursorIndexOfFieldTimezone = _cursor.getColumnIndexOrThrow("field_timezone");
      final int _cursorIndexOfFieldHoursOfOperation = _cursor.getColumnIndexOrThrow("field_hours_of_operation");
      final int _cursorIndexOfFieldServiceProvided = _cursor.getColumnIndexOrThrow("field_service_provided");
      final int _cursorIndexOfFieldPrimaryDoctor = _cursor.getColumnIndexOrThrow("field_primary_doctor");
      final int _cursorIndexOfFieldPrimaryNurse = _cursor.getColumnIndexOrThrow("field_primary_nurse");
      final int _cursorIndexOfFieldLatitude = _cursor.getColumnIndexOrThrow("field_latitude");
      final int _cursorIndexOfFieldLongitude = _cursor.getColumnIndexOrThrow("field_longitude");
      final int _cursorIndexOfFieldServiceProvided1 = _cursor.getColumnIndexOrThrow("field_service_provided_1");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      // Sized by the row count; a query with no matches gives an empty list, never null.
      final List<ServiceCenterDetailEntity> _result = new ArrayList<ServiceCenterDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Every column is read with getString, so a NULL column becomes a null field, and a
        // numeric value stored in a column comes back in its text form.
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpField_name;
        _tmpField_name = _cursor.getString(_cursorIndexOfFieldName);
        final String _tmpField_address_field_1;
        _tmpField_address_field_1 = _cursor.getString(_cursorIndexOfFieldAddressField1);
        final String _tmpField_address_field_2;
        _tmpField_address_field_2 = _cursor.getString(_cursorIndexOfFieldAddressField2);
        final String _tmpField_country;
        _tmpField_country = _cursor.getString(_cursorIndexOfFieldCountry);
        final String _tmpField_city;
        _tmpField_city = _cursor.getString(_cursorIndexOfFieldCity);
        final String _tmpField_municipal_region;
        _tmpField_municipal_region = _cursor.getString(_cursorIndexOfFieldMunicipalRegion);
        final String _tmpField_postal_code;
        _tmpField_postal_code = _cursor.getString(_cursorIndexOfFieldPostalCode);
        final String _tmpField_telephone;
        _tmpField_telephone = _cursor.getString(_cursorIndexOfFieldTelephone);
        final String _tmpField_timezone;
        _tmpField_timezone = _cursor.getString(_cursorIndexOfFieldTimezone);
        final String _tmpField_hours_of_operation;
        _tmpField_hours_of_operation = _cursor.getString(_cursorIndexOfFieldHoursOfOperation);
        final String _tmpField_service_provided;
        _tmpField_service_provided = _cursor.getString(_cursorIndexOfFieldServiceProvided);
        final String _tmpField_primary_doctor;
        _tmpField_primary_doctor = _cursor.getString(_cursorIndexOfFieldPrimaryDoctor);
        final String _tmpField_primary_nurse;
        _tmpField_primary_nurse = _cursor.getString(_cursorIndexOfFieldPrimaryNurse);
        final String _tmpField_latitude;
        _tmpField_latitude = _cursor.getString(_cursorIndexOfFieldLatitude);
        final String _tmpField_longitude;
        _tmpField_longitude = _cursor.getString(_cursorIndexOfFieldLongitude);
        final String _tmpField_service_provided_1;
        _tmpField_service_provided_1 = _cursor.getString(_cursorIndexOfFieldServiceProvided1);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final ServiceCenterDetailEntity _item;
        // The constructor takes eighteen values, nid through uuid, in this exact order; distance
        // is not among them, so it is set separately on the next line.
        _item = new ServiceCenterDetailEntity(_tmpNid,_tmpField_name,_tmpField_address_field_1,_tmpField_address_field_2,_tmpField_country,_tmpField_city,_tmpField_municipal_region,_tmpField_postal_code,_tmpField_telephone,_tmpField_timezone,_tmpField_hours_of_operation,_tmpField_service_provided,_tmpField_primary_doctor,_tmpField_primary_nurse,_tmpField_latitude,_tmpField_longitude,_tmpField_service_provided_1,_tmpUuid);
        // distance comes from the stored column, so it holds whatever was saved at insert time,
        // not a value worked out during this query.
        _item.setDistance(_cursor.getString(_cursorIndexOfDistance));
        _result.add(_item);
      }
      // Rows come back in the order SQLite yields them; with no ORDER BY, that order is not fixed
      // by the query.
      return _result;
    } finally {
      // The cursor is closed first and the pooled query released second; both happen even if
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Reads the whole table with no filter and no parameters, building entities the same way as
  // getAllContent; an empty table gives an empty list.
  @Override
  public List<ServiceCenterDetailEntity> getAllContentForSearchScreen() {
    final String _sql = "SELECT * from service_center_details ";
    // Zero arguments matches the SQL, which has no placeholders; the trailing space in the text
    // has no effect.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("field_name");
      final int _cursorIndexOfFieldAddressField1 = _cursor.getColumnIndexOrThrow("field_address_field_1");
      final int _cursorIndexOfFieldAddressField2 = _cursor.getColumnIndexOrThrow("field_address_field_2");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldCity = _cursor.getColumnIndexOrThrow("field_city");
      final int _cursorIndexOfFieldMunicipalRegion = _cursor.getColumnIndexOrThrow("field_municipal_region");
      final int _cursorIndexOfFieldPostalCode = _cursor.getColumnIndexOrThrow("field_postal_code");
      final int _cursorIndexOfFieldTelephone = _cursor.getColumnIndexOrThrow("field_telephone");
      final int _cursorIndexOfFieldTimezone = _cursor.getColumnIndexOrThrow("field_timezone");
      final int _cursorIndexOfFieldHoursOfOperation = _cursor.getColumnIndexOrThrow("field_hours_of_operation");
      final int _cursorIndexOfFieldServiceProvided = _cursor.getColumnIndexOrThrow("field_service_provided");
      final int _cursorIndexOfFieldPrimaryDoctor = _cursor.getColumnIndexOrThrow("field_primary_doctor");
      final int _cursorIndexOfFieldPrimaryNurse = _cursor.getColumnIndexOrThrow("field_primary_nurse");
      final int _cursorIndexOfFieldLatitude = _cursor.getColumnIndexOrThrow("field_latitude");
      final int _cursorIndexOfFieldLongitude = _cursor.getColumnIndexOrThrow("field_longitude");
      final int _cursorIndexOfFieldServiceProvided1 = _cursor.getColumnIndexOrThrow("field_service_provided_1");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      // Every row of the table is loaded into memory at once before the list is returned.
      final List<ServiceCenterDetailEntity> _result = new ArrayList<ServiceCenterDetailEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpField_name;
        _tmpField_name = _cursor.getString(_cursorIndexOfFieldName);
        final String _tmpField_address_field_1;
        _tmpField_address_field_1 = _cursor.getString(_cursorIndexOfFieldAddressField1);
        final String _tmpField_address_field_2;
        _tmpField_address_field_2 = _cursor.getString(_cursorIndexOfFieldAddressField2);
        final String _tmpField_country;
        _tmpField_country = _cursor.getString(_cursorIndexOfFieldCountry);
        final String _tmpField_city;
        _tmpField_city = _cursor.getString(_cursorIndexOfFieldCity);
        final String _tmpField_municipal_region;
        _tmpField_municipal_region = _cursor.getString(_cursorIndexOfFieldMunicipalRegion);
        final String _tmpField_postal_code;
        _tmpField_postal_code = _cursor.getString(_cursorIndexOfFieldPostalCode);
        final String _tmpField_telephone;
        _tmpField_telephone = _cursor.getString(_cursorIndexOfFieldTelephone);
        final String _tmpField_timezone;
        _tmpField_timezone = _cursor.getString(_cursorIndexOfFieldTimezone);
        final String _tmpField_hours_of_operation;
        _tmpField_hours_of_operation = _cursor.getString(_cursorIndexOfFieldHoursOfOperation);
        final String _tmpField_service_provided;
        _tmpField_service_provided = _cursor.getString(_cursorIndexOfFieldServiceProvided);
        final String _tmpField_primary_doctor;
        _tmpField_primary_doctor = _cursor.getString(_cursorIndexOfFieldPrimaryDoctor);
        final String _tmpField_primary_nurse;
        _tmpField_primary_nurse = _cursor.getString(_cursorIndexOfFieldPrimaryNurse);
        final String _tmpField_latitude;
        _tmpField_latitude = _cursor.getString(_cursorIndexOfFieldLatitude);
        final String _tmpField_longitude;
        _tmpField_longitude = _cursor.getString(_cursorIndexOfFieldLongitude);
        final String _tmpField_service_provided_1;
        _tmpField_service_provided_1 = _cursor.getString(_cursorIndexOfFieldServiceProvided1);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final ServiceCenterDetailEntity _item;
        _item = new ServiceCenterDetailEntity(_tmpNid,_tmpField_name,_tmpField_address_field_1,_tmpField_address_field_2,_tmpField_country,_tmpField_city,_tmpField_municipal_region,_tmpField_postal_code,_tmpField_telephone,_tmpField_timezone,_tmpField_hours_of_operation,_tmpField_service_provided,_tmpField_primary_doctor,_tmpField_primary_nurse,_tmpField_latitude,_tmpField_longitude,_tmpField_service_provided_1,_tmpUuid);
        // As in the other reads, distance is filled from the stored column after construction.
        _item.setDistance(_cursor.getString(_cursorIndexOfDistance));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds rows where regionQuery occurs anywhere inside any of seven text columns: name, both
  // address lines, country, city, municipal region or postal code. For example, "oak" matches a
  // row whose city is "Oakville", because LIKE ignores case for ASCII letters, even if no other
  // column contains it.
  @Override
  public List<ServiceCenterDetailEntity> getContentCenterListSearch(String regionQuery) {
    // Each '%' || ? || '%' builds its pattern at query time. An empty regionQuery gives '%%',
    // which matches every row where at least one of the seven columns is not NULL; a '%' or '_'
    // inside regionQuery also acts as a wildcard, since no ESCAPE clause is given.
    final String _sql = "SELECT * from service_center_details WHERE (field_name LIKE '%' || ? || '%' OR "
            + " field_address_field_1 LIKE '%' || ? || '%' OR "
            + " field_address_field_2 LIKE '%' || ? || '%' OR "
            + " field_country LIKE '%' || ? || '%' OR "
            + " field_city LIKE '%' || ? || '%' OR "
            + " field_municipal_region LIKE '%' || ? || '%' OR "
            + " field_postal_code LIKE '%' || ? || '%')";
    // Seven arguments, one per ? in the SQL above; changing the number of searched columns means
    // changing this count and the binding blocks to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // With a null regionQuery every placeholder is NULL, each concatenated pattern becomes NULL,
    // no LIKE is true, and the result is an empty list.
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    // The same value is bound again at the next index, one placeholder per searched column.
    _argIndex = 2;
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    _argIndex = 3;
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    _argIndex = 4;
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    _argIndex = 5;
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    _argIndex = 6;
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    _argIndex = 7;
    if (regionQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, regionQuery);
    }
    // Each matching row appears once even when several columns match, because the seven conditions
    // are joined with OR in one WHERE clause.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDistance = _cursor.getColumnIndexOrThrow("distance");
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfFieldName = _cursor.getColumnIndexOrThrow("field_name");
      final int _cursorIndexOfFieldAddressField1 = _cursor.getColumnIndexOrThrow("field_address_field_1");
      final int _cursorIndexOfFieldAddressField2 = _cursor.getColumnIndexOrThrow("field_address_field_2");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldCity = _cursor.getColumnIndexOrThrow("field_city");
      final int _cursorIndexOfFieldMunicipalRegion = _cursor.getColumnIndexOrThrow("field_municipal_region");
      final int _cursorIndexOfFieldPostalCode = _cursor.getColumnIndexOrThrow("field_postal_code");
      final int _cursorIndexOfFieldTelephone = _cursor.getColumnIndexOrThrow("field_telephone");
      final int _cursorIndexOfFieldTimezone = _cursor.getColumnIndexOrThrow("field_timezone");
      final int _cursorIndexOfFieldHoursOfOperation = _cursor.getColumnIndexOrThrow("field_hours_of_operation");
      final int _cursorIndexOfFieldServiceProvided = _cursor.getColumnIndexOrThrow("field_service_provided");
      final int _cursorIndexOfFieldPrimaryDoctor = _cursor.getColumnIndexOrThrow("field_primary_doctor");
      final int _cursorIndexOfFieldPrimaryNurse = _cursor.getColumnIndexOrThrow("field_primary_nurse");
      final int _cursorIndexOfFieldLatitude = _cursor.getColumnIndexOrThrow("field_latitude");
      final int _cursorIndexOfFieldLongitude = _cursor.getColumnIndexOrThrow("field_longitude");
      final int _cursorIndexOfFieldServiceProvided1 = _cursor.getColumnIndexOrThrow("field_service_provided_1");
      final int _cursorIndexOfUuid = _cursor.getColumnIndexOrThrow("uuid");
      // The list size equals the number of matching rows; an empty list means no column in any row
      // contained the text.
      final List<ServiceCenterDetailEntity> _result = new ArrayList<ServiceCenterDetailEntity>(_cursor.getCount());
      // Each pass builds one entity from the current row; the loop ends when moveToNext finds no
      // further row.
      while(_cursor.moveToNext()) {
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        final String _tmpField_name;
        _tmpField_name = _cursor.getString(_cursorIndexOfFieldName);
        final String _tmpField_address_field_1;
        _tmpField_address_field_1 = _cursor.getString(_cursorIndexOfFieldAddressField1);
        final String _tmpField_address_field_2;
        _tmpField_address_field_2 = _cursor.getString(_cursorIndexOfFieldAddressField2);
        final String _tmpField_country;
        _tmpField_country = _cursor.getString(_cursorIndexOfFieldCountry);
        final String _tmpField_city;
        _tmpField_city = _cursor.getString(_cursorIndexOfFieldCity);
        final String _tmpField_municipal_region;
        _tmpField_municipal_region = _cursor.getString(_cursorIndexOfFieldMunicipalRegion);
        final String _tmpField_postal_code;
        _tmpField_postal_code = _cursor.getString(_cursorIndexOfFieldPostalCode);
        final String _tmpField_telephone;
        _tmpField_telephone = _cursor.getString(_cursorIndexOfFieldTelephone);
        final String _tmpField_timezone;
        _tmpField_timezone = _cursor.getString(_cursorIndexOfFieldTimezone);
        final String _tmpField_hours_of_operation;
        _tmpField_hours_of_operation = _cursor.getString(_cursorIndexOfFieldHoursOfOperation);
        final String _tmpField_service_provided;
        _tmpField_service_provided = _cursor.getString(_cursorIndexOfFieldServiceProvided);
        final String _tmpField_primary_doctor;
        _tmpField_primary_doctor = _cursor.getString(_cursorIndexOfFieldPrimaryDoctor);
        final String _tmpField_primary_nurse;
        _tmpField_primary_nurse = _cursor.getString(_cursorIndexOfFieldPrimaryNurse);
        final String _tmpField_latitude;
        _tmpField_latitude = _cursor.getString(_cursorIndexOfFieldLatitude);
        final String _tmpField_longitude;
        _tmpField_longitude = _cursor.getString(_cursorIndexOfFieldLongitude);
        final String _tmpField_service_provided_1;
        _tmpField_service_provided_1 = _cursor.getString(_cursorIndexOfFieldServiceProvided1);
        final String _tmpUuid;
        _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
        final ServiceCenterDetailEntity _item;
        // Built exactly as in the other two read methods; a change to the entity constructor's
        // parameter order must be made in all three calls.
        _item = new ServiceCenterDetailEntity(_tmpNid,_tmpField_name,_tmpField_address_field_1,_tmpField_address_field_2,_tmpField_country,_tmpField_city,_tmpField_municipal_region,_tmpField_postal_code,_tmpField_telephone,_tmpField_timezone,_tmpField_hours_of_operation,_tmpField_service_provided,_tmpField_primary_doctor,_tmpField_primary_nurse,_tmpField_latitude,_tmpField_longitude,_tmpField_service_provided_1,_tmpUuid);
        _item.setDistance(_cursor.getString(_cursorIndexOfDistance));
        _result.add(_item);
      }
      // The query sets no order for the returned rows; callers that need sorted results must sort
      // them.
      return _result;
    } finally {
      // Runs even when a column read throws, so the cursor is closed and the pooled query is
      // returned on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
