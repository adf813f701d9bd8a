/*
 * Keeps tips in the user_tips table and reads them back in two orders. The constructor wires an
 * insert adapter, an update adapter and a shared delete-all statement to the given RoomDatabase.
 * insert and insertAll add rows with INSERT OR IGNORE, updateTipLikeCount rewrites the row that
 * matches a tip's tips_id, and deleteAll empties the table. Each of these writes runs in its own
 * transaction. getAllTips sorts rows by created descending and getAllPopularTips sorts them by
 * field_tips_like_count descending; both map the same seven columns into UserTips.
 */
package org.telnezo.mhsp.tuneme.database.dao.usertips;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips;

@SuppressWarnings("unchecked")
public final class UserTipsDAO_Impl implements UserTipsDAO {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll. Binds a UserTips object's seven getters to placeholders 1 to
   * 7, in the column order of its SQL.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserTips;

  /**
   * Rewrites all seven columns of the matching row, not just field_tips_like_count, so every field
   * of the object passed in replaces what is stored.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserTips;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserTipsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserTips = new EntityInsertionAdapter<UserTips>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE silently skips a row that clashes with a uniqueness constraint, so a clashing
        // row keeps its stored values. updateTipLikeCount is the method that changes a stored row.
        return "INSERT OR IGNORE INTO `user_tips`(`tips_id`,`title`,`field_consent_to_publish`,`field_consent_to_share_on_social`,`field_user_text`,`field_tips_like_count`,`created`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTips value) {
        if (value.getTips_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTips_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getField_consent_to_publish() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_consent_to_publish());
        }
        if (value.getField_consent_to_share_on_social() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getField_consent_to_share_on_social());
        }
        if (value.getField_user_text() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_user_text());
        }
        if (value.getField_tips_like_count() == null) {
          stmt.bindNull(6);
        } else {
          // The like count is bound as text, like every other field here.
          stmt.bindString(6, value.getField_tips_like_count());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated());
        }
      }
    };
    this.__updateAdapterOfUserTips = new EntityDeletionOrUpdateAdapter<UserTips>(__db) {
      @Override
      public String createQuery() {
        // There are eight placeholders: 1 to 7 take the new column values and 8 takes the tips_id
        // used to find the row. With OR ABORT, a constraint violation throws and undoes this
        // statement. If no row has that tips_id, nothing changes and no error is raised.
        return "UPDATE OR ABORT `user_tips` SET `tips_id` = ?,`title` = ?,`field_consent_to_publish` = ?,`field_consent_to_share_on_social` = ?,`field_user_text` = ?,`field_tips_like_count` = ?,`created` = ? WHERE `tips_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserTips value) {
        // Uses the same bind order and null handling as the insert adapter. Because tips_id is
        // written back to itself, this update never changes a row's key.
        if (value.getTips_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTips_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getField_consent_to_publish() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_consent_to_publish());
        }
        if (value.getField_consent_to_share_on_social() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getField_consent_to_share_on_social());
        }
        if (value.getField_user_text() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_user_text());
        }
        if (value.getField_tips_like_count() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_tips_like_count());
        }
        if (value.getCreated() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreated());
        }
        // Key for the WHERE clause
        if (value.getTips_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTips_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_tips";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserTips tips) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserTips.insert(tips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<UserTips> userTipsList) {
    __db.beginTransaction();
    try {
      // Inserts the whole list in one transaction, so if any row throws, every row from this call
      // is rolled back. Rows skipped by OR IGNORE do not count as failures, and an empty list
      // commits with no change.
      __insertionAdapterOfUserTips.insert(userTipsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTipLikeCount(UserTips tips) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is not passed on here.
      __updateAdapterOfUserTips.handle(tips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UserTips> getAllTips() {
    // The query has no bind arguments, hence the 0, and rows come back with the largest created
    // value first.
    final String _sql = "SELECT * FROM user_tips ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once, before the loop. A missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfTipsId = _cursor.getColumnIndexOrThrow("tips_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfFieldUserText = _cursor.getColumnIndexOrThrow("field_user_text");
      final int _cursorIndexOfFieldTipsLikeCount = _cursor.getColumnIndexOrThrow("field_tips_like_count");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      // The list is presized to the cursor's row count, so an empty table returns an empty list.
      final List<UserTips> _result = new ArrayList<UserTips>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTips _item;
        final String _tmpTips_id;
        _tmpTips_id = _cursor.getString(_cursorIndexOfTipsId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpField_user_text;
        _tmpField_user_text = _cursor.getString(_cursorIndexOfFieldUserText);
        final String _tmpField_tips_like_count;
        _tmpField_tips_like_count = _cursor.getString(_cursorIndexOfFieldTipsLikeCount);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        // The arguments follow the UserTips constructor order: tips_id, title, the two consent
        // fields, user text, like count, created.
        _item = new UserTips(_tmpTips_id,_tmpTitle,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpField_user_text,_tmpField_tips_like_count,_tmpCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both normal return and exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserTips> getAllPopularTips() {
    // The mapping is the same as in getAllTips; only the ORDER BY differs, putting the highest
    // field_tips_like_count first. Rows with equal counts have no defined order relative to each
    // other.
    final String _sql = "SELECT * FROM user_tips ORDER BY field_tips_like_count DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTipsId = _cursor.getColumnIndexOrThrow("tips_id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfFieldUserText = _cursor.getColumnIndexOrThrow("field_user_text");
      final int _cursorIndexOfFieldTipsLikeCount = _cursor.getColumnIndexOrThrow("field_tips_like_count");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      final List<UserTips> _result = new ArrayList<UserTips>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserTips _item;
        final String _tmpTips_id;
        _tmpTips_id = _cursor.getString(_cursorIndexOfTipsId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpField_user_text;
        _tmpField_user_text = _cursor.getString(_cursorIndexOfFieldUserText);
        final String _tmpField_tips_like_count;
        _tmpField_tips_like_count = _cursor.getString(_cursorIndexOfFieldTipsLikeCount);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        // Uses the same constructor argument order as getAllTips, so a change to the UserTips
        // constructor must be made in both places.
        _item = new UserTips(_tmpTips_id,_tmpTitle,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpField_user_text,_tmpField_tips_like_count,_tmpCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every exit path, as in getAllTips.
      _cursor.close();
      _statement.release();
    }
  }
}
