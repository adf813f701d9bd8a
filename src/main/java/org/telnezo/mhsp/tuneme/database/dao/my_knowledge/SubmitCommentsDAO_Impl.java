/*
 * Stores comments locally in the submit_comment table through Room, one row per SubmitComment with
 * twelve string columns covering comment text, entity_id, a parent comment id, consent fields and
 * profile fields. Inserts map an object's twelve getters onto the INSERT placeholders in column
 * order, while two shared DELETE statements either clear the table or remove rows by
 * field_unique_identifier. Every write runs in its own transaction that commits only when the
 * statement completes. Reads return either all stored rows or those whose entity_id equals the
 * argument, each as a new list built from a cursor that is closed before returning.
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

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment;

public final class SubmitCommentsDAO_Impl implements SubmitCommentsDAO {
  private final RoomDatabase __db;

  /**
   * Created once and reused; converts a SubmitComment into one execution of the twelve-placeholder
   * INSERT.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSubmitComment;

  /**
   * Each SharedSQLiteStatement keeps one compiled DELETE for reuse; whatever is acquired must be
   * released, which deleteAll and deleteComment do in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteComment;

  public SubmitCommentsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubmitComment = new EntityInsertionAdapter<SubmitComment>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n is bound to the nth column listed here, for example 7 is nick_name and 12
        // is field_gender, so reordering columns means reordering the binds. OR IGNORE skips,
        // without error, a row that breaks a UNIQUE, PRIMARY KEY, NOT NULL or CHECK constraint, so
        // re-inserting a comment whose key is already stored keeps the old row.
        return "INSERT OR IGNORE INTO `submit_comment`(`field_unique_identifier`,`user_comment`,`entity_id`,`parent_comment_id`,`field_consent_to_publish`,`field_consent_to_share_on_social`,`nick_name`,`field_age_group`,`field_country`,`field_education_level`,`field_extra_profile_data`,`field_gender`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubmitComment value) {
        // Null fields become SQL NULL because bindString rejects null.
        if (value.getField_unique_identifier() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getField_unique_identifier());
        }
        if (value.getUser_comment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_comment());
        }
        if (value.getEntity_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEntity_id());
        }
        if (value.getParent_comment_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getParent_comment_id());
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
        if (value.getNick_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNick_name());
        }
        if (value.getField_age_group() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField_age_group());
        }
        if (value.getField_country() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getField_country());
        }
        if (value.getField_education_level() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getField_education_level());
        }
        if (value.getField_extra_profile_data() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getField_extra_profile_data());
        }
        if (value.getField_gender() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getField_gender());
        }
      }
    };
    // A DELETE with no WHERE clears every row; the number of removed rows from executeUpdateDelete
    // is not passed back to the caller.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM submit_comment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on field_unique_identifier alone, so every row holding that value is removed.
        final String _query = "DELETE FROM submit_comment WHERE field_unique_identifier=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(SubmitComment submit_comment) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubmitComment.insert(submit_comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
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
  public void deleteComment(String field_unique_identifier) {
    // The shared statement is acquired before the transaction begins and released after it ends,
    // inside finally, so it is returned even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteComment.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null identifier binds SQL NULL; field_unique_identifier=NULL matches no row in SQL, so
      // the call then deletes nothing and still commits.
      if (field_unique_identifier == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, field_unique_identifier);
      }
      // Because binding happens inside the try, a bind failure also ends the transaction without a
      // commit.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteComment.release(_stmt);
    }
  }

  @Override
  public List<SubmitComment> getAllSubmitComments() {
    final String _sql = "SELECT * FROM submit_comment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The pooled query carries no arguments; the cursor is read fully inside the try and freed in
    // finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are resolved by column name once, so the loop does not depend on the table's
      // column order; a missing column throws IllegalArgumentException here.
      final int _cursorIndexOfFieldUniqueIdentifier = _cursor.getColumnIndexOrThrow("field_unique_identifier");
      final int _cursorIndexOfUserComment = _cursor.getColumnIndexOrThrow("user_comment");
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entity_id");
      final int _cursorIndexOfParentCommentId = _cursor.getColumnIndexOrThrow("parent_comment_id");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldEducationLevel = _cursor.getColumnIndexOrThrow("field_education_level");
      final int _cursorIndexOfFieldExtraProfileData = _cursor.getColumnIndexOrThrow("field_extra_profile_data");
      final int _cursorIndexOfFieldGender = _cursor.getColumnIndexOrThrow("field_gender");
      // Sized from the row count; an empty table gives an empty list.
      final List<SubmitComment> _result = new ArrayList<SubmitComment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpField_unique_identifier;
        // getString returns null for a NULL column, so fields stored as NULL come back as null.
        _tmpField_unique_identifier = _cursor.getString(_cursorIndexOfFieldUniqueIdentifier);
        final String _tmpUser_comment;
        _tmpUser_comment = _cursor.getString(_cursorIndexOfUserComment);
        final String _tmpEntity_id;
        _tmpEntity_id = _cursor.getString(_cursorIndexOfEntityId);
        final String _tmpParent_comment_id;
        _tmpParent_comment_id = _cursor.getString(_cursorIndexOfParentCommentId);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpNick_name;
        _tmpNick_name = _cursor.getString(_cursorIndexOfNickName);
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
        // Constructor arguments must follow the order the columns are read above; since all twelve
        // are strings, a swap would still compile and put values in the wrong fields.
        final SubmitComment _item = new SubmitComment(_tmpField_unique_identifier,_tmpUser_comment,_tmpEntity_id,_tmpParent_comment_id,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpNick_name,_tmpField_age_group,_tmpField_country,_tmpField_education_level,_tmpField_extra_profile_data,_tmpField_gender);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubmitComment> getAllSubmitCommentsForArticle(String entity_id) {
    // Exact string match on entity_id with no ORDER BY, so rows come back in whatever order SQLite
    // returns them.
    final String _sql = "SELECT * FROM submit_comment WHERE entity_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null entity_id binds SQL NULL, and entity_id=NULL matches no row, so the result is then an
    // empty list.
    if (entity_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, entity_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfFieldUniqueIdentifier = _cursor.getColumnIndexOrThrow("field_unique_identifier");
      final int _cursorIndexOfUserComment = _cursor.getColumnIndexOrThrow("user_comment");
      final int _cursorIndexOfEntityId = _cursor.getColumnIndexOrThrow("entity_id");
      final int _cursorIndexOfParentCommentId = _cursor.getColumnIndexOrThrow("parent_comment_id");
      final int _cursorIndexOfFieldConsentToPublish = _cursor.getColumnIndexOrThrow("field_consent_to_publish");
      final int _cursorIndexOfFieldConsentToShareOnSocial = _cursor.getColumnIndexOrThrow("field_consent_to_share_on_social");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfFieldAgeGroup = _cursor.getColumnIndexOrThrow("field_age_group");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldEducationLevel = _cursor.getColumnIndexOrThrow("field_education_level");
      final int _cursorIndexOfFieldExtraProfileData = _cursor.getColumnIndexOrThrow("field_extra_profile_data");
      final int _cursorIndexOfFieldGender = _cursor.getColumnIndexOrThrow("field_gender");
      // The mapping below mirrors getAllSubmitComments column for column; keeping both the same
      // keeps the two lists' objects alike.
      final List<SubmitComment> _result = new ArrayList<SubmitComment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _tmpField_unique_identifier;
        _tmpField_unique_identifier = _cursor.getString(_cursorIndexOfFieldUniqueIdentifier);
        final String _tmpUser_comment;
        _tmpUser_comment = _cursor.getString(_cursorIndexOfUserComment);
        final String _tmpEntity_id;
        _tmpEntity_id = _cursor.getString(_cursorIndexOfEntityId);
        final String _tmpParent_comment_id;
        _tmpParent_comment_id = _cursor.getString(_cursorIndexOfParentCommentId);
        final String _tmpField_consent_to_publish;
        _tmpField_consent_to_publish = _cursor.getString(_cursorIndexOfFieldConsentToPublish);
        final String _tmpField_consent_to_share_on_social;
        _tmpField_consent_to_share_on_social = _cursor.getString(_cursorIndexOfFieldConsentToShareOnSocial);
        final String _tmpNick_name;
        _tmpNick_name = _cursor.getString(_cursorIndexOfNickName);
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
        final SubmitComment _item = new SubmitComment(_tmpField_unique_identifier,_tmpUser_comment,_tmpEntity_id,_tmpParent_comment_id,_tmpField_consent_to_publish,_tmpField_consent_to_share_on_social,_tmpNick_name,_tmpField_age_group,_tmpField_country,_tmpField_education_level,_tmpField_extra_profile_data,_tmpField_gender);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit path, returning the query to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }
}
