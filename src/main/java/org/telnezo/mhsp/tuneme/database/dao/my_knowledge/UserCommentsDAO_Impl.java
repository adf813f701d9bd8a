/*
 * Stores and reads user comments in the user_comments table of a Room database, where each row is
 * tied to an entity id and a pid. One insertion adapter maps the eleven UserComment getters onto
 * the eleven placeholders of an INSERT OR IGNORE. Two shared delete statements are built once in
 * the constructor and borrowed per call with acquire/release. Write methods run inside a
 * transaction that commits only if setTransactionSuccessful is reached before endTransaction. Read
 * methods bind arguments into a pooled RoomSQLiteQuery, turn each cursor row into a UserComment
 * through its constructor, and close the cursor and release the query in finally.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment;

public final class UserCommentsDAO_Impl implements UserCommentsDAO {
  /**
   * Every statement and query runs against this database, and it also supplies the
   * begin/set-successful/end transaction calls used by the write methods.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll, so single and bulk inserts use the same SQL text and the same
   * binding order.
   */
  private final EntityInsertionAdapter<UserComment> __insertionAdapterOfUserComment;

  /**
   * Borrowed with acquire for one deleteAll call and handed back with release, so later calls can
   * reuse it instead of preparing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllForArticle;

  public UserCommentsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserComment = new EntityInsertionAdapter<UserComment>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that breaks a table constraint is skipped without an error, so
        // inserting a comment that clashes with a stored one keeps the stored copy unchanged. The
        // column order here fixes the bind indices 1 to 11 used below.
        return "INSERT OR IGNORE INTO `user_comments`(`cid`,`subject`,`comment_body`,`comment_type`,`field_consent_to_publish`,`field_consent_to_share_on_social`,`entity_id`,`entity_type`,`pid`,`field_unique_identifier`,`created`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserComment value) {
        // Each getter is bound to the index of its column in the INSERT list. Null values go
        // through bindNull because bindString rejects null, and this null check repeats for all
        // eleven fields.
        if (value.getCid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCid());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject());
        }
        if (value.getComment_body() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment_body());
        }
        if (value.getComment_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment_type());
        }
        if (value.getField_consent_to_publish() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_consent_to_publish());
        }
        if (value.getField_consent_to_share_on_social() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_consent_to_share_on_social());
        }
        if (value.getEntity_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEntity_id());
        }
        if (value.getEntity_type() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntity_type());
        }
        if (value.getPid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPid());
        }
        if (value.getField_unique_identifier() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getField_unique_identifier());
        }
        // created is bound as text, so the later ORDER BY created sorts lexically: "9" sorts after
        // "10". Values therefore need one fixed-width format for descending order to mean newest
        // first.
        if (value.getCreated() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCreated());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every comment row for every entity is removed.
        final String _query = "DELETE FROM user_comments";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllForArticle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL argument makes entity_id=NULL, which is never true in SQL, so no rows are
        // deleted.
        final String _query = "DELETE FROM user_comments WHERE entity_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserComment comment) {
    __db.beginTransaction();
    try {
      // A failing insert throws before setTransactionSuccessful, so endTransaction rolls the
      // transaction back.
      __insertionAdapterOfUserComment.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<UserComment> comments) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if an exception escapes midway, the rows already
      // inserted are rolled back too. Rows skipped by OR IGNORE do not count as failures.
      __insertionAdapterOfUserComment.insert(comments);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it returns to the shared slot even when the delete throws.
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
  public void deleteAllForArticle(String nid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllForArticle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null nid binds NULL, which matches no row, so the call then deletes nothing but still
      // commits.
      if (nid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nid);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllForArticle.release(_stmt);
    }
  }

  @Override
  public List<UserComment> getCommentForArticle(String entity_id, String pid) {
    // Both filters must match. A null entity_id or pid binds NULL, which compares equal to nothing
    // and yields an empty list.
    final String _sql = "SELECT * FROM user_comments WHERE entity_id=? AND pid=? ORDER BY created DESC";
    // The 2 is the number of placeholders in the SQL and must match the bind indices used below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entity_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entity_id);
    }
    _argIndex = 2;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks that column.
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfCommentBody = _cursor.getColumnIndexOrThrow("comment_body");
      final int _cursorIndexOfCommentType = _cursor.getColumnIndexOrThrow("comment_type");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entity_id");
      final int _cursorIndexOfEntityType = _cursor.getColumnIndexOrThrow("entity_type");
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfFieldUniqueIdentifier = _cursor.getColumnIndexOrThrow("field_unique_identifier");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      // getCount only sizes the list. When no rows match, the loop never runs and an empty list is
      // returned, never null.
      final List<UserComment> _result = new ArrayList<UserComment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserComment _item;
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        final String _tmpComment_body;
        _tmpComment_body = _cursor.getString(_cursorIndexOfCommentBody);
        final String _tmpComment_type;
        _tmpComment_type = _cursor.getString(_cursorIndexOfCommentType);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpEntity_id;
        _tmpEntity_id = _cursor.getString(_cursorIndexOfEntityId);
        final String _tmpEntity_type;
        _tmpEntity_type = _cursor.getString(_cursorIndexOfEntityType);
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        final String _tmpField_unique_identifier;
        _tmpField_unique_identifier = _cursor.getString(_cursorIndexOfFieldUniqueIdentifier);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        // The constructor arguments follow the table's column order, which is also the bind order
        // of the insert adapter.
        _item = new UserComment(_tmpCid,_tmpSubject,_tmpComment_body,_tmpComment_type,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpEntity_id,_tmpEntity_type,_tmpPid,_tmpField_unique_identifier,_tmpCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on exceptions, so the cursor is closed and the pooled query is
      // returned either way.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UserComment> getLimitedCommentForArticle(String entity_id, String pid) {
    final String _sql = "SELECT * FROM user_comments WHERE entity_id=? AND pid=? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entity_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entity_id);
    }
    _argIndex = 2;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("cid");
      final int _cursorIndexOfSubject = _cursor.getColumnIndexOrThrow("subject");
      final int _cursorIndexOfCommentBody = _cursor.getColumnIndexOrThrow("comment_body");
      final int _cursorIndexOfCommentType = _cursor.getColumnIndexOrThrow("comment_type");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entity_id");
      final int _cursorIndexOfEntityType = _cursor.getColumnIndexOrThrow("entity_type");
      final int _cursorIndexOfPid = _cursor.getColumnIndexOrThrow("pid");
      final int _cursorIndexOfFieldUniqueIdentifier = _cursor.getColumnIndexOrThrow("field_unique_identifier");
      final int _cursorIndexOfCreated = _cursor.getColumnIndexOrThrow("created");
      // No rows gives an empty list, as in getCommentForArticle.
      final List<UserComment> _result = new ArrayList<UserComment>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserComment _item;
        final String _tmpCid;
        _tmpCid = _cursor.getString(_cursorIndexOfCid);
        final String _tmpSubject;
        _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
        final String _tmpComment_body;
        _tmpComment_body = _cursor.getString(_cursorIndexOfCommentBody);
        final String _tmpComment_type;
        _tmpComment_type = _cursor.getString(_cursorIndexOfCommentType);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpEntity_id;
        _tmpEntity_id = _cursor.getString(_cursorIndexOfEntityId);
        final String _tmpEntity_type;
        _tmpEntity_type = _cursor.getString(_cursorIndexOfEntityType);
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        final String _tmpField_unique_identifier;
        _tmpField_unique_identifier = _cursor.getString(_cursorIndexOfFieldUniqueIdentifier);
        final String _tmpCreated;
        _tmpCreated = _cursor.getString(_cursorIndexOfCreated);
        _item = new UserComment(_tmpCid,_tmpSubject,_tmpComment_body,_tmpComment_type,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpEntity_id,_tmpEntity_type,_tmpPid,_tmpField_unique_identifier,_tmpCreated);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getUserCommentsCountForArticle(String entity_id, String pid) {
    // COUNT(cid) counts only matching rows whose cid is not NULL.
    final String _sql = "SELECT COUNT(cid) from user_comments WHERE entity_id=? AND pid=? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (entity_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entity_id);
    }
    _argIndex = 2;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // An aggregate query without GROUP BY yields one row, so this reads the count. The 0 branch
      // only covers a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCommentsCount() {
    // Counts comments across all entities and pids. Rows with a NULL cid are not counted.
    final String _sql = "SELECT COUNT(cid) from user_comments";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
