/*
 * Keeps a local table of reported comments, each holding a comment id, a nickname and the report
 * text. The constructor prepares one insert adapter and two reusable delete statements: one clears
 * the table and the other removes a single comment id. Each write runs in its own transaction and
 * hands its statement back in finally. getAllReportComments reads every row through a cursor into
 * ReportComment objects, and NULL columns arrive as null strings.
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

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment;

public final class ReportCommentsDAO_Impl implements ReportCommentsDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfReportComment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable DELETE for a single comment_id; its one parameter is bound again on every call after
   * acquire.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteReportComment;

  public ReportCommentsDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReportComment = new EntityInsertionAdapter<ReportComment>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness or primary key constraint, without
        // raising an error. So if comment_id is the key, reporting the same comment twice keeps
        // the first row.
        return "INSERT OR IGNORE INTO `report_comment`(`comment_id`,`nick_name`,`comment_report`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReportComment value) {
        // Parameters follow the column list order: comment_id 1, nick_name 2 and comment_report 3.
        // A null getter result becomes SQL NULL.
        if (value.getComment_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getComment_id());
        }
        if (value.getNick_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNick_name());
        }
        if (value.getComment_report() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment_report());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM report_comment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReportComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM report_comment WHERE comment_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(ReportComment comment) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfReportComment.insert(comment);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally, so it returns for
    // reuse even when the delete throws.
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
  public void deleteReportComment(final String commentId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReportComment.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null id binds NULL, and comment_id=NULL matches no row, so the call then deletes
      // nothing.
      if (commentId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, commentId);
      }
      // The count of deleted rows is not used, so an id that matches nothing finishes the same way
      // as a successful delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReportComment.release(_stmt);
    }
  }

  @Override
  public List<ReportComment> getAllReportComments() {
    final String _sql = "SELECT * FROM report_comment";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are resolved by name, which makes the result independent of the column order of
      // SELECT *. A missing column throws.
      final int _cursorIndexOfCommentId = _cursor.getColumnIndexOrThrow("comment_id");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nick_name");
      final int _cursorIndexOfCommentReport = _cursor.getColumnIndexOrThrow("comment_report");
      // The list is presized to the row count, so an empty table returns an empty list.
      final List<ReportComment> _result = new ArrayList<ReportComment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReportComment _item;
        final String _tmpComment_id;
        _tmpComment_id = _cursor.getString(_cursorIndexOfCommentId);
        final String _tmpNick_name;
        _tmpNick_name = _cursor.getString(_cursorIndexOfNickName);
        final String _tmpComment_report;
        _tmpComment_report = _cursor.getString(_cursorIndexOfCommentReport);
        _item = new ReportComment(_tmpComment_id,_tmpNick_name,_tmpComment_report);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here frees them on both a normal return and an
      // exception.
      _cursor.close();
      _statement.release();
    }
  }
}
