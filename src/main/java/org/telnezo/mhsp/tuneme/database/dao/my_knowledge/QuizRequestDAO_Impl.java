/*
 * Runs the QuizRequestDAO operations on quiz_request through a RoomDatabase. insert binds the
 * three string columns, deleteAll empties the table with one reusable statement, and
 * getQuizCategoryWise maps the matching rows into QuizRequest objects.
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

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest;

/**
 * Reads and writes rows of quiz_request, keyed by (categoryId, quizId).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuizRequestDAO_Impl implements QuizRequestDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfQuizRequest;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuizRequestDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuizRequest = new EntityInsertionAdapter<QuizRequest>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a row that clashes with a stored one on a unique key is dropped without
        // error. Inserting the same (categoryId, quizId) twice therefore keeps the first jsonQuiz,
        // and replacing stored quizzes takes a delete first, for example deleteAll.
        return "INSERT OR IGNORE INTO `quiz_request`(`categoryId`,`quizId`,`jsonQuiz`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuizRequest value) {
        // Each null field is bound as SQL NULL, and positions 1-3 follow the column list in the
        // INSERT text.
        if (value.getCategoryId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getCategoryId());
        }
        if (value.getQuizId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuizId());
        }
        if (value.getJsonQuiz() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getJsonQuiz());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quiz_request";
        return _query;
      }
    };
  }

  @Override
  public void insert(final QuizRequest quizRequest) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuizRequest.insert(quizRequest);
      // If the insert throws, this line is skipped, so endTransaction rolls back and the exception
      // reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The shared statement is released in finally, after endTransaction, so it goes back even when
    // the delete fails.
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
  public List<QuizRequest> getQuizCategoryWise(final String categoryId) {
    final String _sql = "SELECT * from quiz_request WHERE categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null categoryId binds NULL, and categoryId = NULL matches no row, so the result is an
    // empty list.
    if (categoryId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, categoryId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfQuizId = _cursor.getColumnIndexOrThrow("quizId");
      final int _cursorIndexOfJsonQuiz = _cursor.getColumnIndexOrThrow("jsonQuiz");
      // Rows keep the order the database returns them in, since the query has no ORDER BY. With no
      // match, the method returns an empty list rather than null.
      final List<QuizRequest> _result = new ArrayList<QuizRequest>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final QuizRequest _item;
        final String _tmpCategoryId;
        _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
        final String _tmpQuizId;
        _tmpQuizId = _cursor.getString(_cursorIndexOfQuizId);
        final String _tmpJsonQuiz;
        _tmpJsonQuiz = _cursor.getString(_cursorIndexOfJsonQuiz);
        _item = new QuizRequest(_tmpCategoryId,_tmpQuizId,_tmpJsonQuiz);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
