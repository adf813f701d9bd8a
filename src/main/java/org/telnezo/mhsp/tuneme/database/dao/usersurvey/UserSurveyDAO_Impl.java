/*
 * Keeps the user_survey table in step with UserSurvey objects: it inserts a batch, updates one row
 * by nid, deletes all rows, and reads either all rows or the row for one nid. The constructor
 * builds an insertion adapter, an update adapter and a reusable delete statement over the shared
 * Room database. The survey's question list is stored as a string, so the one
 * surveyQuestionTypeConverter field turns the list into text when binding and turns the text back
 * into a list when reading. Both adapters and both queries rely on that pair of conversions
 * matching. Each write runs in its own transaction.
 */
package org.telnezo.mhsp.tuneme.database.dao.usersurvey;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.survey.SurveyQuestionTypeConverter;
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey;

public final class UserSurveyDAO_Impl implements UserSurveyDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserSurvey;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUserSurvey;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Shared by both adapters and both read methods, so every conversion in this object uses the
   * same converter instance.
   */
  private final SurveyQuestionTypeConverter surveyQuestionTypeConverter = new SurveyQuestionTypeConverter();

  public UserSurveyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSurvey = new EntityInsertionAdapter<UserSurvey>(__db) {
      @Override
      public String createQuery() {
        // As in the other survey table, OR IGNORE skips a row that would break a UNIQUE, PRIMARY
        // KEY or NOT NULL constraint instead of throwing.
        return "INSERT OR IGNORE INTO `user_survey`(`nid`,`title`,`field_poll_or_survey`,`field_srh_survey_question_export`,`field_survey_poll_multiple_times`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSurvey value) {
        if (value.getNid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getField_poll_or_survey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_poll_or_survey());
        }
        final String _tmp;
        // The converter's output decides the binding: a null result becomes SQL NULL, and anything
        // else is stored as text in field_srh_survey_question_export.
        _tmp = surveyQuestionTypeConverter.questionListToString(value.getField_srh_survey_question_export());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getField_survey_poll_multiple_times() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_survey_poll_multiple_times());
        }
      }
    };
    this.__updateAdapterOfUserSurvey = new EntityDeletionOrUpdateAdapter<UserSurvey>(__db) {
      @Override
      public String createQuery() {
        // The WHERE clause uses the object's own nid, so the row with that nid is rewritten and
        // nid is set to the value it already has. OR IGNORE leaves the row as it was if the new
        // values would break a constraint, instead of failing.
        return "UPDATE OR IGNORE `user_survey` SET `nid` = ?,`title` = ?,`field_poll_or_survey` = ?,`field_srh_survey_question_export` = ?,`field_survey_poll_multiple_times` = ? WHERE `nid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserSurvey value) {
        if (value.getNid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getField_poll_or_survey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getField_poll_or_survey());
        }
        final String _tmp;
        // Uses the same list-to-text conversion as the insert, so an updated row stores its
        // questions in the same form that the read methods expect.
        _tmp = surveyQuestionTypeConverter.questionListToString(value.getField_srh_survey_question_export());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getField_survey_poll_multiple_times() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_survey_poll_multiple_times());
        }
        // Position 6 fills the WHERE key and repeats the nid bound at position 1. With a null nid
        // the WHERE compares against NULL, so nothing is updated.
        if (value.getNid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_survey";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<UserSurvey> userSurvey) {
    __db.beginTransaction();
    try {
      // The whole list is inserted under one transaction, with each element bound and executed in
      // turn. An ignored conflict skips only that element, while an exception rolls back every
      // element already written in this call.
      __insertionAdapterOfUserSurvey.insert(userSurvey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserSurvey survey) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so update gives the
      // caller no sign when no row has this nid.
      __updateAdapterOfUserSurvey.handle(survey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // Same acquire, transaction and release-in-finally order as the other delete, so the cached
    // statement is returned even if the delete throws.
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
  public List<UserSurvey> getAllSurveys() {
    final String _sql = "SELECT * FROM user_survey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldPollOrSurvey = _cursor.getColumnIndexOrThrow("field_poll_or_survey");
      final int _cursorIndexOfFieldSrhSurveyQuestionExport = _cursor.getColumnIndexOrThrow("field_srh_survey_question_export");
      final int _cursorIndexOfFieldSurveyPollMultipleTimes = _cursor.getColumnIndexOrThrow("field_survey_poll_multiple_times");
      // Sized to the row count; an empty table gives an empty list, never null.
      final List<UserSurvey> _result = new ArrayList<UserSurvey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserSurvey _item;
        _item = new UserSurvey();
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        _item.setNid(_tmpNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpField_poll_or_survey;
        _tmpField_poll_or_survey = _cursor.getString(_cursorIndexOfFieldPollOrSurvey);
        _item.setField_poll_or_survey(_tmpField_poll_or_survey);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFieldSrhSurveyQuestionExport);
        // The stored text is turned back into a list with stringToQuestionList, the reverse of the
        // conversion used when binding, so changing one side of the converter requires a matching
        // change on the other.
        _item.setField_srh_survey_question_export(surveyQuestionTypeConverter.stringToQuestionList(_tmp));
        final String _tmpField_survey_poll_multiple_times;
        _tmpField_survey_poll_multiple_times = _cursor.getString(_cursorIndexOfFieldSurveyPollMultipleTimes);
        _item.setField_survey_poll_multiple_times(_tmpField_survey_poll_multiple_times);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserSurvey getSurvey(final String nid) {
    final String _sql = "SELECT * FROM user_survey WHERE nid=?";
    // One argument slot, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null nid is bound as NULL, which nid=? never matches, so getSurvey(null) returns null.
    if (nid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, nid);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNid = _cursor.getColumnIndexOrThrow("nid");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldPollOrSurvey = _cursor.getColumnIndexOrThrow("field_poll_or_survey");
      final int _cursorIndexOfFieldSrhSurveyQuestionExport = _cursor.getColumnIndexOrThrow("field_srh_survey_question_export");
      final int _cursorIndexOfFieldSurveyPollMultipleTimes = _cursor.getColumnIndexOrThrow("field_survey_poll_multiple_times");
      final UserSurvey _result;
      // Only the first matching row is read. When no row matches, the method returns null rather
      // than throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new UserSurvey();
        final String _tmpNid;
        _tmpNid = _cursor.getString(_cursorIndexOfNid);
        _result.setNid(_tmpNid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpField_poll_or_survey;
        _tmpField_poll_or_survey = _cursor.getString(_cursorIndexOfFieldPollOrSurvey);
        _result.setField_poll_or_survey(_tmpField_poll_or_survey);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfFieldSrhSurveyQuestionExport);
        _result.setField_srh_survey_question_export(surveyQuestionTypeConverter.stringToQuestionList(_tmp));
        final String _tmpField_survey_poll_multiple_times;
        _tmpField_survey_poll_multiple_times = _cursor.getString(_cursorIndexOfFieldSurveyPollMultipleTimes);
        _result.setField_survey_poll_multiple_times(_tmpField_survey_poll_multiple_times);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit path, including when a lookup or conversion throws, so the cursor is
      // always closed and the pooled query is always returned.
      _cursor.close();
      _statement.release();
    }
  }
}
