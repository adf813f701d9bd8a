/*
 * Stores, flags, reschedules and removes rows of the notification table and reads them back as
 * Notification objects. The constructor compiles one insert adapter and five shared UPDATE or
 * DELETE statements. Each write method acquires its statement, binds arguments and runs it inside
 * a transaction that commits only when no exception escapes, then releases the statement in
 * finally. The three read methods run pooled one-off queries and map rows the same way: nine
 * columns go through the Notification constructor, and the row's notificationId is set afterwards
 * with setNotificationId. isDisplayed is kept as the integer 1 or 0 and turned back into a boolean
 * on read.
 */
package org.telnezo.mhsp.tuneme.database.dao.notification;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.notification.Notification;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationDAO_Impl implements NotificationDAO {
  // Every transaction, compiled statement and query in this class runs on this one handle.
  private final RoomDatabase __db;

  // Used only by insert. Its conflict clause is IGNORE, so a row that clashes with a constraint is
  // skipped rather than raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfNotification;

  // Each SharedSQLiteStatement field holds one compiled statement that is reused across calls,
  // which is why every caller pairs acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNotificationDisplayFlag;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotificationTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateNotificationReqId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotification;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotification;

  public NotificationDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a notificationId of 0 into NULL, so an entity without an id yet is
        // written with a NULL key rather than 0, and for an integer primary key SQLite then
        // assigns one. A nonzero id such as 7 is inserted as 7, or skipped by IGNORE if 7 already
        // exists.
        return "INSERT OR IGNORE INTO `notification`(`notificationId`,`title`,`subTitile1`,`subTitile2`,`timeStr`,`type`,`notificationTime`,`isDisplayed`,`notificationItemId`,`notificationReqId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // The id is bound as a number even when it is zero; the nullif in the query text, not this
        // line, decides whether it becomes NULL.
        stmt.bindLong(1, value.getNotificationId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getSubTitile1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSubTitile1());
        }
        if (value.getSubTitile2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubTitile2());
        }
        if (value.getTimeStr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeStr());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getType());
        }
        if (value.getNotificationTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNotificationTime());
        }
        final int _tmp;
        // Booleans are stored as 1 for true and 0 for false; the read methods treat any nonzero
        // value as true.
        _tmp = value.isDisplayed() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // notificationItemId is a primitive int, so it always binds a number and has no null case,
        // unlike the string columns around it.
        stmt.bindLong(9, value.getNotificationItemId());
        if (value.getNotificationReqId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNotificationReqId());
        }
      }
    };
    this.__preparedStmtOfUpdateNotificationDisplayFlag = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isDisplayed is set to the fixed value 1. Nothing in this class sets it back to 0 except
        // inserting a new row that carries false.
        final String _query = "UPDATE notification SET isDisplayed = 1  WHERE notificationId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotificationTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new time string and the second the row key, matching the
        // binding order in updateNotificationTime.
        final String _query = "UPDATE notification SET notificationTime = ?  WHERE notificationId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNotificationReqId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification SET notificationReqId = ?  WHERE notificationId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification WHERE  notificationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM notification";
        return _query;
      }
    };
  }

  @Override
  public long insert(Notification notification) {
    __db.beginTransaction();
    try {
      // insertAndReturnId gives the new row id, or -1 when OR IGNORE skipped the row, so callers
      // can tell a fresh insert from a dropped one.
      long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      // Returning inside try still runs the finally block, so the transaction ends before the id
      // reaches the caller.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotificationDisplayFlag(int notificationId) {
    // The statement is acquired outside the try and released in finally after endTransaction, so a
    // failed update still hands it back for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotificationDisplayFlag.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, notificationId);
      // An id that matches no row updates nothing and raises no error; the affected-row count is
      // discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotificationDisplayFlag.release(_stmt);
    }
  }

  @Override
  public void updateNotificationTime(int notificationId, String time) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotificationTime.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null time is bound as SQL NULL, clearing the stored notificationTime for that row.
      if (time == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, time);
      }
      _argIndex = 2;
      // Index 2 is the WHERE key. Swapping the two bindings would match the row by the time string
      // and write the id into notificationTime.
      _stmt.bindLong(_argIndex, notificationId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotificationTime.release(_stmt);
    }
  }

  @Override
  public void updateNotificationReqId(int notificationId, String reqId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNotificationReqId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // As with the time, a null reqId is bound as NULL and clears notificationReqId for that row.
      if (reqId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, reqId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, notificationId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNotificationReqId.release(_stmt);
    }
  }

  @Override
  public void deleteNotification(int notificationId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotification.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The delete matches rows by key only; an unknown id deletes nothing and raises no error.
      _stmt.bindLong(_argIndex, notificationId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotification.release(_stmt);
    }
  }

  @Override
  public void deleteAllNotification() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotification.acquire();
    __db.beginTransaction();
    try {
      // With no WHERE clause this removes every row, including those whose isDisplayed is still 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllNotification.release(_stmt);
    }
  }

  @Override
  public List<Notification> getAllNotification() {
    // Only rows already marked displayed are returned; rows with isDisplayed 0 are left out,
    // whatever their time.
    final String _sql = "SELECT * from notification Where isDisplayed = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubTitile1 = _cursor.getColumnIndexOrThrow("subTitile1");
      final int _cursorIndexOfSubTitile2 = _cursor.getColumnIndexOrThrow("subTitile2");
      final int _cursorIndexOfTimeStr = _cursor.getColumnIndexOrThrow("timeStr");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfNotificationTime = _cursor.getColumnIndexOrThrow("notificationTime");
      final int _cursorIndexOfIsDisplayed = _cursor.getColumnIndexOrThrow("isDisplayed");
      final int _cursorIndexOfNotificationItemId = _cursor.getColumnIndexOrThrow("notificationItemId");
      final int _cursorIndexOfNotificationReqId = _cursor.getColumnIndexOrThrow("notificationReqId");
      // Capacity comes from the row count, and an empty result is an empty list rather than null.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitile1;
        _tmpSubTitile1 = _cursor.getString(_cursorIndexOfSubTitile1);
        final String _tmpSubTitile2;
        _tmpSubTitile2 = _cursor.getString(_cursorIndexOfSubTitile2);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpNotificationTime;
        _tmpNotificationTime = _cursor.getString(_cursorIndexOfNotificationTime);
        final boolean _tmpIsDisplayed;
        final int _tmp;
        // The stored flag is read as an int, so 1 becomes true and 0 becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfIsDisplayed);
        _tmpIsDisplayed = _tmp != 0;
        final int _tmpNotificationItemId;
        _tmpNotificationItemId = _cursor.getInt(_cursorIndexOfNotificationItemId);
        final String _tmpNotificationReqId;
        _tmpNotificationReqId = _cursor.getString(_cursorIndexOfNotificationReqId);
        // The constructor takes every column except the key, so the key is copied in separately
        // just below. Without that step each returned object would lack its row id.
        _item = new Notification(_tmpTitle,_tmpSubTitile1,_tmpSubTitile2,_tmpTimeStr,_tmpType,_tmpNotificationTime,_tmpIsDisplayed,_tmpNotificationItemId,_tmpNotificationReqId);
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        _item.setNotificationId(_tmpNotificationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Notification getNotificationById(int notificationId) {
    final String _sql = "SELECT * from notification where notificationId = ?";
    // One bound argument, the requested key, at position 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, notificationId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubTitile1 = _cursor.getColumnIndexOrThrow("subTitile1");
      final int _cursorIndexOfSubTitile2 = _cursor.getColumnIndexOrThrow("subTitile2");
      final int _cursorIndexOfTimeStr = _cursor.getColumnIndexOrThrow("timeStr");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfNotificationTime = _cursor.getColumnIndexOrThrow("notificationTime");
      final int _cursorIndexOfIsDisplayed = _cursor.getColumnIndexOrThrow("isDisplayed");
      final int _cursorIndexOfNotificationItemId = _cursor.getColumnIndexOrThrow("notificationItemId");
      final int _cursorIndexOfNotificationReqId = _cursor.getColumnIndexOrThrow("notificationReqId");
      final Notification _result;
      // Only the first row is read. For a key lookup that is the single match, and an unknown id
      // falls through to null.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitile1;
        _tmpSubTitile1 = _cursor.getString(_cursorIndexOfSubTitile1);
        final String _tmpSubTitile2;
        _tmpSubTitile2 = _cursor.getString(_cursorIndexOfSubTitile2);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpNotificationTime;
        _tmpNotificationTime = _cursor.getString(_cursorIndexOfNotificationTime);
        final boolean _tmpIsDisplayed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDisplayed);
        _tmpIsDisplayed = _tmp != 0;
        final int _tmpNotificationItemId;
        _tmpNotificationItemId = _cursor.getInt(_cursorIndexOfNotificationItemId);
        final String _tmpNotificationReqId;
        _tmpNotificationReqId = _cursor.getString(_cursorIndexOfNotificationReqId);
        _result = new Notification(_tmpTitle,_tmpSubTitile1,_tmpSubTitile2,_tmpTimeStr,_tmpType,_tmpNotificationTime,_tmpIsDisplayed,_tmpNotificationItemId,_tmpNotificationReqId);
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        _result.setNotificationId(_tmpNotificationId);
      } else {
        // Callers must handle null when no row has the given id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Notification> getNotificationByReminderItemId(int reminderItemId, String type) {
    final String _sql = "SELECT * from notification where notificationItemId = ? AND type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reminderItemId);
    _argIndex = 2;
    // A null type binds NULL, and since "type = NULL" is never true in SQL, the query then returns
    // an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotificationId = _cursor.getColumnIndexOrThrow("notificationId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfSubTitile1 = _cursor.getColumnIndexOrThrow("subTitile1");
      final int _cursorIndexOfSubTitile2 = _cursor.getColumnIndexOrThrow("subTitile2");
      final int _cursorIndexOfTimeStr = _cursor.getColumnIndexOrThrow("timeStr");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfNotificationTime = _cursor.getColumnIndexOrThrow("notificationTime");
      final int _cursorIndexOfIsDisplayed = _cursor.getColumnIndexOrThrow("isDisplayed");
      final int _cursorIndexOfNotificationItemId = _cursor.getColumnIndexOrThrow("notificationItemId");
      final int _cursorIndexOfNotificationReqId = _cursor.getColumnIndexOrThrow("notificationReqId");
      // reminderItemId is matched against notificationItemId, so several rows for one item and
      // type can come back, each mapped as in getAllNotification.
      final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Notification _item;
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpSubTitile1;
        _tmpSubTitile1 = _cursor.getString(_cursorIndexOfSubTitile1);
        final String _tmpSubTitile2;
        _tmpSubTitile2 = _cursor.getString(_cursorIndexOfSubTitile2);
        final String _tmpTimeStr;
        _tmpTimeStr = _cursor.getString(_cursorIndexOfTimeStr);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpNotificationTime;
        _tmpNotificationTime = _cursor.getString(_cursorIndexOfNotificationTime);
        final boolean _tmpIsDisplayed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDisplayed);
        _tmpIsDisplayed = _tmp != 0;
        final int _tmpNotificationItemId;
        _tmpNotificationItemId = _cursor.getInt(_cursorIndexOfNotificationItemId);
        final String _tmpNotificationReqId;
        _tmpNotificationReqId = _cursor.getString(_cursorIndexOfNotificationReqId);
        _item = new Notification(_tmpTitle,_tmpSubTitile1,_tmpSubTitile2,_tmpTimeStr,_tmpType,_tmpNotificationTime,_tmpIsDisplayed,_tmpNotificationItemId,_tmpNotificationReqId);
        final int _tmpNotificationId;
        _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
        // As in the other readers, the key is set after construction because the constructor does
        // not take it.
        _item.setNotificationId(_tmpNotificationId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
