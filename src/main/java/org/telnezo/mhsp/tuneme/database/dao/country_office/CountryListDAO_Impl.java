/*
 * Stores and lists country rows in the country_list table of a Room database. The constructor
 * prepares one insertion adapter whose SQL and column binding are reused by every insert call.
 * insert runs that adapter inside a transaction, and getAllCountry turns each row of a full-table
 * query back into a CountryList built from its three string columns.
 */
package org.telnezo.mhsp.tuneme.database.dao.country_office;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryList;

@SuppressWarnings("unchecked")
public final class CountryListDAO_Impl implements CountryListDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCountryList;

  public CountryListDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Each CountryList field is bound by position to one of the three placeholders. With OR
    // IGNORE, a row that breaks a constraint on country_list is skipped without an exception, so
    // inserting the same country twice leaves the first row unchanged.
    this.__insertionAdapterOfCountryList = new EntityInsertionAdapter<CountryList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `country_list`(`country_id`,`countryCode`,`countryName`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CountryList value) {
        // A null field is stored as SQL NULL instead of being passed to bindString.
        if (value.getCountry_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCountry_id());
        }
        if (value.getCountryCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCountryCode());
        }
        if (value.getCountryName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCountryName());
        }
      }
    };
  }

  @Override
  public void insert(final CountryList country) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the work
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountryList.insert(country);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CountryList> getAllCountry() {
    final String _sql = "SELECT * from country_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so a missing column throws here instead of reading the wrong
      // data.
      final int _cursorIndexOfCountryId = _cursor.getColumnIndexOrThrow("country_id");
      final int _cursorIndexOfCountryCode = _cursor.getColumnIndexOrThrow("countryCode");
      final int _cursorIndexOfCountryName = _cursor.getColumnIndexOrThrow("countryName");
      final List<CountryList> _result = new ArrayList<CountryList>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CountryList _item;
        final String _tmpCountry_id;
        _tmpCountry_id = _cursor.getString(_cursorIndexOfCountryId);
        final String _tmpCountryCode;
        _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
        final String _tmpCountryName;
        _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
        _item = new CountryList(_tmpCountry_id,_tmpCountryCode,_tmpCountryName);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees them even when mapping
      // a row fails.
      _cursor.close();
      _statement.release();
    }
  }
}
