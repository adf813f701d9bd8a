/*
 * Stores tip submissions in the submit_tips table: an identifier, a title, user text, two consent
 * flags and several profile fields, all kept as strings. The constructor wires one insert adapter
 * and two shared delete statements to the given RoomDatabase. Each write method opens, commits and
 * ends its own transaction. The delete-by-id statement matches rows on field_unique_identifier.
 * getAllSubmitTips maps every row back to a SubmitTips object, reading the ten columns in the same
 * order the insert writes them.
 */
package org.telnezo.mhsp.tuneme.database.dao.usertips;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips;

@SuppressWarnings("unchecked")
public final class SubmitTipsDAO_Impl implements SubmitTipsDAO {
  private final RoomDatabase __db;

  /**
   * Turns one SubmitTips object into one INSERT OR IGNORE row. The bind order must stay in step
   * with the column list in createQuery.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSubmitTips;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Removes the rows whose field_unique_identifier equals the bound value. The statement is
   * shared, so its SQL is compiled once and reused across calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTips;

  public SubmitTipsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubmitTips = new EntityInsertionAdapter<SubmitTips>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are numbered 1 to 10 from left to right, so adding or moving a
        // column means changing this list and every bind index below. With OR IGNORE, a row that
        // would clash with a uniqueness constraint is dropped silently instead of raising an
        // error.
        return "INSERT OR IGNORE INTO `submit_tips`(`field_unique_identifier`,`title`,`field_user_text`,`field_consent_to_publish`,`field_consent_to_share_on_social`,`field_age_group`,`field_country`,`field_education_level`,`field_extra_profile_data`,`field_gender`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubmitTips value) {
        // Every field gets the same null check: null becomes SQL NULL and anything else is bound
        // as text. The consent flags and profile fields are therefore stored as strings, whatever
        // they hold.
        if (value.getField_unique_identifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getField_unique_identifier());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getField_user_text() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_user_text());
        }
        if (value.getField_consent_to_publish() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getField_consent_to_publish());
        }
        if (value.getField_consent_to_share_on_social() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_consent_to_share_on_social());
        }
        if (value.getField_age_group() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_age_group());
        }
        if (value.getField_country() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getField_country());
        }
        if (value.getField_education_level() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField_education_level());
        }
        if (value.getField_extra_profile_data() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getField_extra_profile_data());
        }
        if (value.getField_gender() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getField_gender());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM submit_tips";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTips = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM submit_tips WHERE field_unique_identifier=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SubmitTips tips) {
    __db.beginTransaction();
    try {
      // The transaction commits only if the insert returns normally. On any exception,
      // endTransaction rolls it back and the exception reaches the caller.
      __insertionAdapterOfSubmitTips.insert(tips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so a failing delete still returns it for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row. On an empty table this changes nothing but still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteTips(String tipsId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTips.acquire();
    __db.beginTransaction();
    try {
      // Passing null binds NULL. Because field_unique_identifier=NULL never matches in SQL,
      // nothing is removed.
      if (tipsId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, tipsId);
      }
      // The count of deleted rows that this returns is not passed on, since the method is void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTips.release(_stmt);
    }
  }

  @Override
  public List<SubmitTips> getAllSubmitTips() {
    final String _sql = "SELECT * FROM submit_tips";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query has no bind arguments and no ORDER BY, so rows come back in whatever order SQLite
    // returns them.
    final Cursor _cursor = __db.query(_statement);
    try {
      // All ten column indexes are resolved by name once, before iterating. A renamed or missing
      // column fails here with IllegalArgumentException, not inside the loop.
      final int _cursorIndexOfFieldUniqueIdentifier = _cursor.getColumnIndexOrThrow("field_unique_identifier");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldUserText = _cursor.getColumnIndexOrThrow("field_user_text");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldEducationLevel = _cursor.getColumnIndexOrThrow("field_education_level");
      final int _cursorIndexOfFieldExtraProfileData = _cursor.getColumnIndexOrThrow("field_extra_profile_data");
      final int _cursorIndexOfFieldGender = _cursor.getColumnIndexOrThrow("field_gender");
      // The list is sized from getCount, so an empty table gives an empty list.
      final List<SubmitTips> _result = new ArrayList<SubmitTips>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubmitTips _item;
        final String _tmpField_unique_identifier;
        _tmpField_unique_identifier = _cursor.getString(_cursorIndexOfFieldUniqueIdentifier);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_user_text;
        _tmpField_user_text = _cursor.getString(_cursorIndexOfFieldUserText);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpField_age_group;
        _tmpField_age_group = _cursor.getString(_cursorIndexOfFieldAgeGroup);
        final String _tmpField_country;
        _tmpField_country = _cursor.getString(_cursorIndexOfFieldCountry);
        final String _tmpField_education_level;
        _tmpField_education_level = _cursor.getString(_cursorIndexOfFieldEducationLevel);
        final String _tmpField_extra_profile_data;
        _tmpField_extra_profile_data = _cursor.getString(_cursorIndexOfFieldExtraProfileData);
        final String _tmpField_gender;
        _tmpField_gender = _cursor.getString(_cursorIndexOfFieldGender);
        // The constructor arguments follow the column order of the insert statement, from
        // field_unique_identifier first to field_gender last.
        _item = new SubmitTips(_tmpField_unique_identifier,_tmpTitle,_tmpField_user_text,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpField_age_group,_tmpField_country,_tmpField_education_level,_tmpField_extra_profile_data,_tmpField_gender);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, closing the cursor before releasing the pooled query
      // object.
      _cursor.close();
      _statement.release();
    }
  }
}
