/*
 * Stores and reads rows of the country_office_listing table through an Android Room database, with
 * each row mapped to a CountryOfficeSettingEntity of nineteen string columns. The constructor
 * builds two reusable statement helpers on the shared database: an insert adapter that binds an
 * entity's getters to the nineteen placeholders, and a shared DELETE statement. insert and
 * deleteAll run those helpers inside their own transaction, so each call either fully applies or
 * is rolled back. getAllContent and getModuleVisibility build a query per call, read every column
 * by name, and rebuild entities with the constructor in the same column order the insert uses.
 */
package org.telnezo.mhsp.tuneme.database.dao.personal;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity;

/**
 * Implements CountryOfficeDAO; all four methods use the one database passed to the constructor,
 * and none holds state between calls other than the two prepared helpers.
 */
public final class CountryOfficeDAO_Impl implements CountryOfficeDAO {
  /**
   * Database that every method uses to open transactions and run queries; the helpers below are
   * tied to it as well.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert, so the INSERT text is compiled by the helper rather
   * than on each call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCountryOfficeSettingEntity;

  /**
   * Holds one compiled DELETE statement that deleteAll borrows with acquire and must hand back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CountryOfficeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCountryOfficeSettingEntity = new EntityInsertionAdapter<CountryOfficeSettingEntity>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a table constraint is skipped without an exception, so
        // an existing row is kept and the insert quietly does nothing. The column list order fixes
        // which placeholder each getter in bind must fill.
        return "INSERT OR IGNORE INTO `country_office_listing`(`field_country`,`field_client_code`,`field_image`,`title`,`field_subtitle`,`field_enable_health_manager`,`field_enable_live_chat`,`field_enable_service_locator`,`field_sms_getway_url`,`field_sms_username`,`field_sms_auth`,`field_maximum_distance`,`field_language`,`field_health_management_export`,`field_contact_number`,`field_country_export`,`field_enable_my_voice`,`field_enable_user_tips`,`field_about`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryOfficeSettingEntity value) {
        // A null getter result is written as SQL NULL instead of being passed to bindString; for
        // example an entity with no subtitle gets NULL at position 5 while the other eighteen
        // positions still carry their strings.
        if (value.getField_country() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getField_country());
        }
        if (value.getField_client_code() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getField_client_code());
        }
        if (value.getField_image() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_image());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getField_subtitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_subtitle());
        }
        if (value.getField_enable_health_manager() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_enable_health_manager());
        }
        if (value.getField_enable_live_chat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getField_enable_live_chat());
        }
        if (value.getField_enable_service_locator() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField_enable_service_locator());
        }
        if (value.getField_sms_getway_url() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getField_sms_getway_url());
        }
        if (value.getField_sms_username() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getField_sms_username());
        }
        if (value.getField_sms_auth() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getField_sms_auth());
        }
        if (value.getField_maximum_distance() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getField_maximum_distance());
        }
        if (value.getField_language() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getField_language());
        }
        if (value.getField_health_management_export() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getField_health_management_export());
        }
        if (value.getField_contact_number() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getField_contact_number());
        }
        if (value.getField_country_export() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getField_country_export());
        }
        if (value.getField_enable_my_voice() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getField_enable_my_voice());
        }
        if (value.getField_enable_user_tips() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getField_enable_user_tips());
        }
        if (value.getField_about() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getField_about());
        }
      }
    };
    // Has no WHERE clause, so it empties the whole table; it takes no arguments, which is why the
    // compiled statement can be shared across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM country_office_listing";
        return _query;
      }
    };
  }

  @Override
  public void insert(CountryOfficeSettingEntity entity) {
    // The insert is wrapped in a transaction: setTransactionSuccessful is reached only if the
    // adapter returns normally, so an exception leaves the transaction unmarked and endTransaction
    // rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryOfficeSettingEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is borrowed before the transaction opens and is returned in the finally block
    // after endTransaction, so it goes back to the helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The number of rows removed is returned by executeUpdateDelete but ignored; the method
      // reports nothing to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CountryOfficeSettingEntity> getAllContent() {
    // Reads every row with no ordering, so the list order is whatever SQLite returns.
    final String _sql = "SELECT * from country_office_listing";
    // Zero is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if a name is missing from the result, so renaming a column in the table without changing
      // these strings fails here rather than reading the wrong data.
      final int _cursorIndexOfField_country = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfField_client_code = _cursor.getColumnIndexOrThrow("field_client_code");
      final int _cursorIndexOfField_image = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfField_subtitle = _cursor.getColumnIndexOrThrow("field_subtitle");
      final int _cursorIndexOfField_enable_health_manager = _cursor.getColumnIndexOrThrow("field_enable_health_manager");
      final int _cursorIndexOfField_enable_live_chat = _cursor.getColumnIndexOrThrow("field_enable_live_chat");
      final int _cursorIndexOfField_enable_service_locator = _cursor.getColumnIndexOrThrow("field_enable_service_locator");
      final int _cursorIndexOfField_sms_getway_url = _cursor.getColumnIndexOrThrow("field_sms_getway_url");
      final int _cursorIndexOfField_sms_username = _cursor.getColumnIndexOrThrow("field_sms_username");
      final int _cursorIndexOfField_sms_auth = _cursor.getColumnIndexOrThrow("field_sms_auth");
      final int _cursorIndexOfField_maximum_distance = _cursor.getColumnIndexOrThrow("field_maximum_distance");
      final int _cursorIndexOfField_language = _cursor.getColumnIndexOrThrow("field_language");
      final int _cursorIndexOfField_health_management_export = _cursor.getColumnIndexOrThrow("field_health_management_export");
      final int _cursorIndexOfField_contact_number = _cursor.getColumnIndexOrThrow("field_contact_number");
      final int _cursorIndexOfField_country_export = _cursor.getColumnIndexOrThrow("field_country_export");
      final int _cursorIndexOfField_enable_my_voice = _cursor.getColumnIndexOrThrow("field_enable_my_voice");
      final int _cursorIndexOfField_enable_user_tips = _cursor.getColumnIndexOrThrow("field_enable_user_tips");
      final int _cursorIndexOfField_about = _cursor.getColumnIndexOrThrow("field_about");
      // Sized from the cursor's row count to avoid growing; an empty table yields an empty list,
      // never null.
      final List<CountryOfficeSettingEntity> _result = new ArrayList<CountryOfficeSettingEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CountryOfficeSettingEntity _item;
        final String _tmpField_country;
        // getString returns null for a NULL column, so fields stored as NULL by bind come back as
        // null on the entity.
        _tmpField_country = _cursor.getString(_cursorIndexOfField_country);
        final String _tmpField_client_code;
        _tmpField_client_code = _cursor.getString(_cursorIndexOfField_client_code);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfField_image);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_subtitle;
        _tmpField_subtitle = _cursor.getString(_cursorIndexOfField_subtitle);
        final String _tmpField_enable_health_manager;
        _tmpField_enable_health_manager = _cursor.getString(_cursorIndexOfField_enable_health_manager);
        final String _tmpField_enable_live_chat;
        _tmpField_enable_live_chat = _cursor.getString(_cursorIndexOfField_enable_live_chat);
        final String _tmpField_enable_service_locator;
        _tmpField_enable_service_locator = _cursor.getString(_cursorIndexOfField_enable_service_locator);
        final String _tmpField_sms_getway_url;
        _tmpField_sms_getway_url = _cursor.getString(_cursorIndexOfField_sms_getway_url);
        final String _tmpField_sms_username;
        _tmpField_sms_username = _cursor.getString(_cursorIndexOfField_sms_username);
        final String _tmpField_sms_auth;
        _tmpField_sms_auth = _cursor.getString(_cursorIndexOfField_sms_auth);
        final String _tmpField_maximum_distance;
        _tmpField_maximum_distance = _cursor.getString(_cursorIndexOfField_maximum_distance);
        final String _tmpField_language;
        _tmpField_language = _cursor.getString(_cursorIndexOfField_language);
        final String _tmpField_health_management_export;
        _tmpField_health_management_export = _cursor.getString(_cursorIndexOfField_health_management_export);
        final String _tmpField_contact_number;
        _tmpField_contact_number = _cursor.getString(_cursorIndexOfField_contact_number);
        final String _tmpField_country_export;
        _tmpField_country_export = _cursor.getString(_cursorIndexOfField_country_export);
        final String _tmpField_enable_my_voice;
        _tmpField_enable_my_voice = _cursor.getString(_cursorIndexOfField_enable_my_voice);
        final String _tmpField_enable_user_tips;
        _tmpField_enable_user_tips = _cursor.getString(_cursorIndexOfField_enable_user_tips);
        final String _tmpField_about;
        _tmpField_about = _cursor.getString(_cursorIndexOfField_about);
        // Arguments must stay in the same order as the entity constructor's parameters; all are
        // strings, so a swapped pair would compile and silently mix values.
        _item = new CountryOfficeSettingEntity(_tmpField_country,_tmpField_client_code,_tmpField_image,_tmpTitle,_tmpField_subtitle,_tmpField_enable_health_manager,_tmpField_enable_live_chat,_tmpField_enable_service_locator,_tmpField_sms_getway_url,_tmpField_sms_username,_tmpField_sms_auth,_tmpField_maximum_distance,_tmpField_language,_tmpField_health_management_export,_tmpField_contact_number,_tmpField_country_export,_tmpField_enable_my_voice,_tmpField_enable_user_tips,_tmpField_about);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query object happen even if reading a row throws, so
      // neither is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CountryOfficeSettingEntity getModuleVisibility(String country) {
    // Looks up settings by exact match on field_country; the single placeholder is the country
    // argument.
    final String _sql = "SELECT * from country_office_listing WHERE field_country = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null country binds NULL, and field_country = NULL is never true in SQL, so a null argument
    // always gives a null result even if rows with a NULL field_country exist.
    if (country == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, country);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same by-name lookup as getAllContent; a missing column throws before any row is read.
      final int _cursorIndexOfField_country = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfField_client_code = _cursor.getColumnIndexOrThrow("field_client_code");
      final int _cursorIndexOfField_image = _cursor.getColumnIndexOrThrow("field_image");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfField_subtitle = _cursor.getColumnIndexOrThrow("field_subtitle");
      final int _cursorIndexOfField_enable_health_manager = _cursor.getColumnIndexOrThrow("field_enable_health_manager");
      final int _cursorIndexOfField_enable_live_chat = _cursor.getColumnIndexOrThrow("field_enable_live_chat");
      final int _cursorIndexOfField_enable_service_locator = _cursor.getColumnIndexOrThrow("field_enable_service_locator");
      final int _cursorIndexOfField_sms_getway_url = _cursor.getColumnIndexOrThrow("field_sms_getway_url");
      final int _cursorIndexOfField_sms_username = _cursor.getColumnIndexOrThrow("field_sms_username");
      final int _cursorIndexOfField_sms_auth = _cursor.getColumnIndexOrThrow("field_sms_auth");
      final int _cursorIndexOfField_maximum_distance = _cursor.getColumnIndexOrThrow("field_maximum_distance");
      final int _cursorIndexOfField_language = _cursor.getColumnIndexOrThrow("field_language");
      final int _cursorIndexOfField_health_management_export = _cursor.getColumnIndexOrThrow("field_health_management_export");
      final int _cursorIndexOfField_contact_number = _cursor.getColumnIndexOrThrow("field_contact_number");
      final int _cursorIndexOfField_country_export = _cursor.getColumnIndexOrThrow("field_country_export");
      final int _cursorIndexOfField_enable_my_voice = _cursor.getColumnIndexOrThrow("field_enable_my_voice");
      final int _cursorIndexOfField_enable_user_tips = _cursor.getColumnIndexOrThrow("field_enable_user_tips");
      final int _cursorIndexOfField_about = _cursor.getColumnIndexOrThrow("field_about");
      final CountryOfficeSettingEntity _result;
      // Only the first matching row is used; if several rows share the same field_country, the
      // rest are ignored, and which one comes first is not fixed by the query.
      if(_cursor.moveToFirst()) {
        final String _tmpField_country;
        _tmpField_country = _cursor.getString(_cursorIndexOfField_country);
        final String _tmpField_client_code;
        _tmpField_client_code = _cursor.getString(_cursorIndexOfField_client_code);
        final String _tmpField_image;
        _tmpField_image = _cursor.getString(_cursorIndexOfField_image);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_subtitle;
        _tmpField_subtitle = _cursor.getString(_cursorIndexOfField_subtitle);
        final String _tmpField_enable_health_manager;
        _tmpField_enable_health_manager = _cursor.getString(_cursorIndexOfField_enable_health_manager);
        final String _tmpField_enable_live_chat;
        _tmpField_enable_live_chat = _cursor.getString(_cursorIndexOfField_enable_live_chat);
        final String _tmpField_enable_service_locator;
        _tmpField_enable_service_locator = _cursor.getString(_cursorIndexOfField_enable_service_locator);
        final String _tmpField_sms_getway_url;
        _tmpField_sms_getway_url = _cursor.getString(_cursorIndexOfField_sms_getway_url);
        final String _tmpField_sms_username;
        _tmpField_sms_username = _cursor.getString(_cursorIndexOfField_sms_username);
        final String _tmpField_sms_auth;
        _tmpField_sms_auth = _cursor.getString(_cursorIndexOfField_sms_auth);
        final String _tmpField_maximum_distance;
        _tmpField_maximum_distance = _cursor.getString(_cursorIndexOfField_maximum_distance);
        final String _tmpField_language;
        _tmpField_language = _cursor.getString(_cursorIndexOfField_language);
        final String _tmpField_health_management_export;
        _tmpField_health_management_export = _cursor.getString(_cursorIndexOfField_health_management_export);
        final String _tmpField_contact_number;
        _tmpField_contact_number = _cursor.getString(_cursorIndexOfField_contact_number);
        final String _tmpField_country_export;
        _tmpField_country_export = _cursor.getString(_cursorIndexOfField_country_export);
        final String _tmpField_enable_my_voice;
        _tmpField_enable_my_voice = _cursor.getString(_cursorIndexOfField_enable_my_voice);
        final String _tmpField_enable_user_tips;
        _tmpField_enable_user_tips = _cursor.getString(_cursorIndexOfField_enable_user_tips);
        final String _tmpField_about;
        _tmpField_about = _cursor.getString(_cursorIndexOfField_about);
        _result = new CountryOfficeSettingEntity(_tmpField_country,_tmpField_client_code,_tmpField_image,_tmpTitle,_tmpField_subtitle,_tmpField_enable_health_manager,_tmpField_enable_live_chat,_tmpField_enable_service_locator,_tmpField_sms_getway_url,_tmpField_sms_username,_tmpField_sms_auth,_tmpField_maximum_distance,_tmpField_language,_tmpField_health_management_export,_tmpField_contact_number,_tmpField_country_export,_tmpField_enable_my_voice,_tmpField_enable_user_tips,_tmpField_about);
      } else {
        // No matching row gives null instead of an exception, so callers must check the result
        // before reading it.
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit path, including the null and exception cases.
      _cursor.close();
      _statement.release();
    }
  }
}
