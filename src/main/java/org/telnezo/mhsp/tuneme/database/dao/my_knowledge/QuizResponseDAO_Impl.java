/*
 * Saves quiz responses to the quiz_response table of a RoomDatabase and reads back the ones for a
 * single category and quiz. Inserts go through a prepared adapter inside a transaction. The read
 * binds both filters, walks a cursor and rebuilds each QuizResponse. It sets the id after
 * construction because the constructor takes only the other five columns. Nullable integer columns
 * are read into Integer values, so NULL stays distinct from 0.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizResponse;

public final class QuizResponseDAO_Impl implements QuizResponseDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuizResponse;

  public QuizResponseDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizResponse = new EntityInsertionAdapter<QuizResponse>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a responseId of 0 into NULL and keeps any other value, so 0 is stored
        // as NULL while 7 stays 7. A NULL lets the database pick the key when the column is an
        // integer primary key.
        return "INSERT OR IGNORE INTO `quiz_response`(`responseId`,`categoryId`,`quizId`,`jsonQuizResponse`,`statusSync`,`result`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizResponse value) {
        // responseId is bound as a plain long with no null check, unlike the nullable text and
        // Integer fields below.
        stmt.bindLong(1, value.getResponseId());
        if (value.getCategoryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCategoryId());
        }
        if (value.getQuizId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQuizId());
        }
        if (value.getJsonQuizResponse() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getJsonQuizResponse());
        }
        if (value.getStatusSync() == null) {
          stmt.bindNull(5);
        } else {
          // statusSync and result are bound as longs, so their values are stored as integers
          // rather than as text.
          stmt.bindLong(5, value.getStatusSync());
        }
        if (value.getResult() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getResult());
        }
      }
    };
  }

  @Override
  public void insert(QuizResponse response) {
    // If the adapter throws, endTransaction runs without setTransactionSuccessful, and the insert
    // is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuizResponse.insert(response);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<QuizResponse> getAllResponse(final String quiz_id, final String category_id) {
    // The first placeholder is categoryId even though quiz_id is the first parameter, so the
    // arguments are bound in SQL order, not in parameter order.
    final String _sql = "SELECT * from quiz_response WHERE categoryId = ? AND quizId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument binds NULL, and because categoryId = NULL is never true in SQL, the query
    // then returns an empty list.
    if (category_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, category_id);
    }
    _argIndex = 2;
    if (quiz_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quiz_id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfResponseId = _cursor.getColumnIndexOrThrow("responseId");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quizId");
      final int _cursorIndexOfJsonQuizResponse = _cursor.getColumnIndexOrThrow("jsonQuizResponse");
      final int _cursorIndexOfStatusSync = _cursor.getColumnIndexOrThrow("statusSync");
      final int _cursorIndexOfResult = _cursor.getColumnIndexOrThrow("result");
      final List<QuizResponse> _result = new ArrayList<QuizResponse>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuizResponse _item;
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpQuizId;
        _tmpQuizId = _cursor.getString(_cursorIndexOfQuizId);
        final String _tmpJsonQuizResponse;
        _tmpJsonQuizResponse = _cursor.getString(_cursorIndexOfJsonQuizResponse);
        final Integer _tmpStatusSync;
        // getInt alone would read a NULL as 0, so isNull is checked first to keep null distinct
        // from a real 0.
        if (_cursor.isNull(_cursorIndexOfStatusSync)) {
          _tmpStatusSync = null;
        } else {
          _tmpStatusSync = _cursor.getInt(_cursorIndexOfStatusSync);
        }
        final Integer _tmpResult;
        if (_cursor.isNull(_cursorIndexOfResult)) {
          _tmpResult = null;
        } else {
          _tmpResult = _cursor.getInt(_cursorIndexOfResult);
        }
        _item = new QuizResponse(_tmpCategoryId,_tmpQuizId,_tmpJsonQuizResponse,_tmpStatusSync,_tmpResult);
        final int _tmpResponseId;
        // The id is set afterwards through the setter because the constructor has no id argument.
        _tmpResponseId = _cursor.getInt(_cursorIndexOfResponseId);
        _item.setResponseId(_tmpResponseId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed in finally, whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
