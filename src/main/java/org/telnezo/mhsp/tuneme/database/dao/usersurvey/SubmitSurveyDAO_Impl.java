/*
 * Saves, lists and deletes rows of the submit_survey table through a shared Room database handle,
 * where each row holds thirteen text columns that match the thirteen constructor arguments of
 * SubmitSurvey. The constructor builds one insertion adapter and two reusable delete statements.
 * Each write method runs its statement inside its own transaction. The single read method copies
 * each cursor row into a new SubmitSurvey. The column list in the INSERT, the bind positions and
 * the constructor argument order must stay aligned: every value is a string, so a mismatch would
 * store a value under the wrong column without any error.
 */
package org.telnezo.mhsp.tuneme.database.dao.usersurvey;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey;

public final class SubmitSurveyDAO_Impl implements SubmitSurveyDAO {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT and binds one SubmitSurvey into it per call; built once in the
   * constructor and reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSubmitSurvey;

  /**
   * Reusable compiled statement: acquire hands out the cached copy and release gives it back, so
   * every acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSurvey;

  public SubmitSurveyDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubmitSurvey = new EntityInsertionAdapter<SubmitSurvey>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes SQLite skip, without error, any row that would break a UNIQUE, PRIMARY
        // KEY or NOT NULL constraint, so re-inserting an existing row leaves the stored row
        // unchanged and the caller sees no failure.
        return "INSERT OR IGNORE INTO `submit_survey`(`field_survey_poll_reference`,`field_unique_identifier`,`title`,`field_user_responses`,`field_user_age_group`,`field_country`,`field_education_level`,`field_extra_profile_data`,`field_gender`,`question_id`,`userName`,`type`,`user_response_option`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SubmitSurvey value) {
        // Positions 1 to 13 follow the column order in the INSERT above. A null getter result is
        // bound as SQL NULL rather than being passed to bindString.
        if (value.getField_survey_poll_reference() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getField_survey_poll_reference());
        }
        if (value.getField_unique_identifier() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getField_unique_identifier());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getField_user_responses() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getField_user_responses());
        }
        if (value.getField_user_age_group() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getField_user_age_group());
        }
        if (value.getField_country() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getField_country());
        }
        if (value.getField_education_level() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getField_education_level());
        }
        if (value.getField_extra_profile_data() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getField_extra_profile_data());
        }
        if (value.getField_gender() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getField_gender());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getQuestion_id());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUserName());
        }
        if (value.getType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getType());
        }
        if (value.getUser_response_option() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUser_response_option());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM submit_survey";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSurvey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by deleteSurvey with the poll reference to remove.
        final String _query = "DELETE FROM submit_survey WHERE field_survey_poll_reference=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SubmitSurvey submitSurvey) {
    // The write commits only if setTransactionSuccessful is reached; an exception from the adapter
    // skips that call, and endTransaction then rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSubmitSurvey.insert(submitSurvey);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared cache even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; executeUpdateDelete returns the number of rows removed, which is
      // discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteSurvey(final String field_survey_poll_reference) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSurvey.acquire();
    __db.beginTransaction();
    try {
      // A null reference is bound as NULL. Because field_survey_poll_reference=NULL is never true
      // in SQL, deleteSurvey(null) removes nothing, not even rows whose reference is itself NULL.
      if (field_survey_poll_reference == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, field_survey_poll_reference);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSurvey.release(_stmt);
    }
  }

  @Override
  public List<SubmitSurvey> getAllSurveys() {
    final String _sql = "SELECT * FROM submit_survey";
    // The 0 says the query has no bound arguments. The RoomSQLiteQuery comes from a pool and is
    // handed back by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns in
      // SELECT * does not matter; a missing column makes getColumnIndexOrThrow throw before any
      // row is read.
      final int _cursorIndexOfFieldSurveyPollReference = _cursor.getColumnIndexOrThrow("field_survey_poll_reference");
      final int _cursorIndexOfFieldUniqueIdentifier = _cursor.getColumnIndexOrThrow("field_unique_identifier");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfFieldUserResponses = _cursor.getColumnIndexOrThrow("field_user_responses");
      final int _cursorIndexOfFieldUserAgeGroup = _cursor.getColumnIndexOrThrow("field_user_age_group");
      final int _cursorIndexOfFieldCountry = _cursor.getColumnIndexOrThrow("field_country");
      final int _cursorIndexOfFieldEducationLevel = _cursor.getColumnIndexOrThrow("field_education_level");
      final int _cursorIndexOfFieldExtraProfileData = _cursor.getColumnIndexOrThrow("field_extra_profile_data");
      final int _cursorIndexOfFieldGender = _cursor.getColumnIndexOrThrow("field_gender");
      final int _cursorIndexOfQuestionId = _cursor.getColumnIndexOrThrow("question_id");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUserResponseOption = _cursor.getColumnIndexOrThrow("user_response_option");
      // Sized to the cursor's row count; an empty table gives an empty list, never null.
      final List<SubmitSurvey> _result = new ArrayList<SubmitSurvey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SubmitSurvey _item;
        final String _tmpField_survey_poll_reference;
        _tmpField_survey_poll_reference = _cursor.getString(_cursorIndexOfFieldSurveyPollReference);
        final String _tmpField_unique_identifier;
        _tmpField_unique_identifier = _cursor.getString(_cursorIndexOfFieldUniqueIdentifier);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpField_user_responses;
        _tmpField_user_responses = _cursor.getString(_cursorIndexOfFieldUserResponses);
        final String _tmpField_user_age_group;
        _tmpField_user_age_group = _cursor.getString(_cursorIndexOfFieldUserAgeGroup);
        final String _tmpField_country;
        _tmpField_country = _cursor.getString(_cursorIndexOfFieldCountry);
        final String _tmpField_education_level;
        _tmpField_education_level = _cursor.getString(_cursorIndexOfFieldEducationLevel);
        final String _tmpField_extra_profile_data;
        _tmpField_extra_profile_data = _cursor.getString(_cursorIndexOfFieldExtraProfileData);
        final String _tmpField_gender;
        _tmpField_gender = _cursor.getString(_cursorIndexOfFieldGender);
        final String _tmpQuestion_id;
        _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        final String _tmpUserName;
        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpUser_response_option;
        _tmpUser_response_option = _cursor.getString(_cursorIndexOfUserResponseOption);
        // Arguments are passed in the same thirteen-column order used by bind, so a row written by
        // insert reads back into the same fields.
        _item = new SubmitSurvey(_tmpField_survey_poll_reference,_tmpField_unique_identifier,_tmpTitle,_tmpField_user_responses,_tmpField_user_age_group,_tmpField_country,_tmpField_education_level,_tmpField_extra_profile_data,_tmpField_gender,_tmpQuestion_id,_tmpUserName,_tmpType,_tmpUser_response_option);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, on normal return and on
      // exception alike.
      _cursor.close();
      _statement.release();
    }
  }
}
