/*
 * Keeps appointment reminders in the appointment_reminder table: it adds one, removes one or all,
 * sets the stored event URI of one, and reads them back. The constructor builds one insertion
 * adapter and three reusable write statements on the same database. Each write method acquires its
 * statement, binds arguments in placeholder order, runs it inside a transaction and hands the
 * statement back in finally. The read methods run one-off queries and rebuild AppointmentReminder
 * objects, setting the id afterwards because the constructor does not take it. Rows are matched by
 * appointmentId throughout.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_health;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder;

@SuppressWarnings("unchecked")
public final class AppointmentReminderDAO_Impl implements AppointmentReminderDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAppointmentReminder;

  /**
   * Reusable compiled statements. Each must be released after acquire so the next call can use it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppointmentReminder;

  private final SharedSQLiteStatement __preparedStmtOfUpdateEventId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public AppointmentReminderDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppointmentReminder = new EntityInsertionAdapter<AppointmentReminder>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores NULL in appointmentId when the bound id is 0, so 0 acts as "no id
        // given", while an id of 7 is inserted as 7. OR IGNORE skips a row that violates a
        // constraint instead of throwing.
        return "INSERT OR IGNORE INTO `appointment_reminder`(`appointmentId`,`appointmentName`,`serviceCenterId`,`serviceCenterName`,`time`,`date`,`eventURI`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppointmentReminder value) {
        // The id is a primitive and is always bound as a number, while the string fields below
        // bind NULL when absent.
        stmt.bindLong(1, value.getAppointmentId());
        if (value.getAppointmentName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppointmentName());
        }
        if (value.getServiceCenterId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServiceCenterId());
        }
        if (value.getServiceCenterName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getServiceCenterName());
        }
        if (value.getTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTime());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
        if (value.getEventURI() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEventURI());
        }
      }
    };
    this.__preparedStmtOfDeleteAppointmentReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appointment_reminder WHERE appointmentId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEventId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE appointment_reminder SET eventURI = ?  WHERE appointmentId= ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM appointment_reminder";
        return _query;
      }
    };
  }

  @Override
  public void insert(final AppointmentReminder appointmentReminderEntity) {
    // Wrapping the insert in a transaction means endTransaction in finally commits only after
    // setTransactionSuccessful has been reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppointmentReminder.insert(appointmentReminderEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppointmentReminder(final int appointmentId) {
    // The statement is taken before the transaction starts and returned in finally after it ends,
    // so it is given back even if the delete throws. An id with no matching row deletes nothing
    // and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppointmentReminder.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, appointmentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppointmentReminder.release(_stmt);
    }
  }

  @Override
  public void updateEventId(final String eventId, final int appointmentId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEventId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null eventId sets the stored eventURI to NULL.
      if (eventId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, eventId);
      }
      // Index 1 is the SET value and index 2 the WHERE id, matching the order of the question
      // marks in the query.
      _argIndex = 2;
      _stmt.bindLong(_argIndex, appointmentId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEventId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Empties the table. The count of deleted rows returned by executeUpdateDelete is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<AppointmentReminder> getAllAppointments() {
    final String _sql = "SELECT * from appointment_reminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by column name once, before the loop, so a missing column throws
      // before any row is read.
      final int _cursorIndexOfAppointmentId = _cursor.getColumnIndexOrThrow("appointmentId");
      final int _cursorIndexOfAppointmentName = _cursor.getColumnIndexOrThrow("appointmentName");
      final int _cursorIndexOfServiceCenterId = _cursor.getColumnIndexOrThrow("serviceCenterId");
      final int _cursorIndexOfServiceCenterName = _cursor.getColumnIndexOrThrow("serviceCenterName");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfEventURI = _cursor.getColumnIndexOrThrow("eventURI");
      // Capacity is the row count, so an empty table yields an empty list, not null.
      final List<AppointmentReminder> _result = new ArrayList<AppointmentReminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppointmentReminder _item;
        final String _tmpAppointmentName;
        _tmpAppointmentName = _cursor.getString(_cursorIndexOfAppointmentName);
        final String _tmpServiceCenterId;
        _tmpServiceCenterId = _cursor.getString(_cursorIndexOfServiceCenterId);
        final String _tmpServiceCenterName;
        _tmpServiceCenterName = _cursor.getString(_cursorIndexOfServiceCenterName);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpEventURI;
        _tmpEventURI = _cursor.getString(_cursorIndexOfEventURI);
        // The constructor takes every column except the id, so appointmentId is read separately
        // and set on the built object.
        _item = new AppointmentReminder(_tmpAppointmentName,_tmpServiceCenterId,_tmpServiceCenterName,_tmpTime,_tmpDate,_tmpEventURI);
        final int _tmpAppointmentId;
        _tmpAppointmentId = _cursor.getInt(_cursorIndexOfAppointmentId);
        _item.setAppointmentId(_tmpAppointmentId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getEventURI(final int appointmentId) {
    final String _sql = "SELECT eventURI from appointment_reminder where appointmentId = ?";
    // One bind argument: the id replaces the single question mark in the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appointmentId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first matching row is read, from column 0, the sole column selected.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        // No matching row gives null, the same result as a row whose eventURI is NULL, so callers
        // cannot tell the two apart from this value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public AppointmentReminder getLatestAppointment() {
    // Sorting by appointmentId descending and keeping one row returns the reminder with the
    // largest id: with ids 3, 5 and 9, the result is the row with id 9.
    final String _sql = "SELECT * FROM appointment_reminder ORDER BY appointmentId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAppointmentId = _cursor.getColumnIndexOrThrow("appointmentId");
      final int _cursorIndexOfAppointmentName = _cursor.getColumnIndexOrThrow("appointmentName");
      final int _cursorIndexOfServiceCenterId = _cursor.getColumnIndexOrThrow("serviceCenterId");
      final int _cursorIndexOfServiceCenterName = _cursor.getColumnIndexOrThrow("serviceCenterName");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfEventURI = _cursor.getColumnIndexOrThrow("eventURI");
      final AppointmentReminder _result;
      if(_cursor.moveToFirst()) {
        final String _tmpAppointmentName;
        _tmpAppointmentName = _cursor.getString(_cursorIndexOfAppointmentName);
        final String _tmpServiceCenterId;
        _tmpServiceCenterId = _cursor.getString(_cursorIndexOfServiceCenterId);
        final String _tmpServiceCenterName;
        _tmpServiceCenterName = _cursor.getString(_cursorIndexOfServiceCenterName);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final String _tmpEventURI;
        _tmpEventURI = _cursor.getString(_cursorIndexOfEventURI);
        _result = new AppointmentReminder(_tmpAppointmentName,_tmpServiceCenterId,_tmpServiceCenterName,_tmpTime,_tmpDate,_tmpEventURI);
        final int _tmpAppointmentId;
        _tmpAppointmentId = _cursor.getInt(_cursorIndexOfAppointmentId);
        _result.setAppointmentId(_tmpAppointmentId);
      } else {
        // An empty table returns null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even when building the result throws.
      _cursor.close();
      _statement.release();
    }
  }
}
