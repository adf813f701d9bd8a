/*
 * Carries out the PeriodTrackerDAO operations on period_master through a RoomDatabase. The
 * constructor prepares two entity adapters and two reusable statements. A single binder fills the
 * seven entity columns for both insert and update, and all three reads go through one cursor
 * mapper. The SQL actually run is the text in this class, so each string must stay in step with
 * the matching @Query on the interface and with the table's columns.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_health;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker;

/**
 * Reads and writes rows of period_master. Each write runs in its own transaction, while the reads
 * run outside one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PeriodTrackerDAO_Impl implements PeriodTrackerDAO {
  // This is the database every statement runs against; its transactions wrap each write.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPeriodTracker;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPeriodTracker;

  // A SharedSQLiteStatement lets one compiled statement be reused across calls. acquire hands it
  // out and release returns it, so each acquire below is paired with a release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpDateEndDate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public PeriodTrackerDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPeriodTracker = new EntityInsertionAdapter<PeriodTracker>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) passes a periodId of 0 as NULL, while any other value, for example 7, is
        // stored as given. With OR ABORT, a constraint clash throws instead of being skipped.
        return "INSERT OR ABORT INTO `period_master`(`periodId`,`periodDate`,`startDate`,`endDate`,`periodLength`,`avgCycle`,`periodEnded`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PeriodTracker value) {
        __bindPeriodTracker(stmt, value);
      }
    };
    this.__updateAdapterOfPeriodTracker = new EntityDeletionOrUpdateAdapter<PeriodTracker>(__db) {
      @Override
      public String createQuery() {
        // Positions 1-7 come from __bindPeriodTracker and position 8 is the WHERE key. If no row
        // has that periodId, nothing changes and no error is raised.
        return "UPDATE OR ABORT `period_master` SET `periodId` = ?,`periodDate` = ?,`startDate` = ?,`endDate` = ?,`periodLength` = ?,`avgCycle` = ?,`periodEnded` = ? WHERE `periodId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PeriodTracker value) {
        __bindPeriodTracker(stmt, value);
        // The key in the WHERE clause comes from the same entity as the SET value for periodId, so
        // an update rewrites a row in place rather than moving it to another key.
        stmt.bindLong(8, value.getPeriodId());
      }
    };
    this.__preparedStmtOfUpDateEndDate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE period_master SET endDate = ?, periodLength = ?, periodEnded = 1 WHERE periodDate = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM period_master WHERE periodDate = ?";
        return _query;
      }
    };
  }

  // Bind positions 1-7 follow the column order of both the INSERT and the UPDATE statements.
  private static void __bindPeriodTracker(SupportSQLiteStatement stmt, PeriodTracker value) {
    stmt.bindLong(1, value.getPeriodId());
    stmt.bindLong(2, value.getPeriodDate());
    if (value.getStartDate() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getStartDate());
    }
    if (value.getEndDate() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getEndDate());
    }
    stmt.bindLong(5, value.getPeriodLength());
    stmt.bindLong(6, value.getAvgCycle());
    // SQLite has no boolean type, so periodEnded is stored as 1 or 0. The mapper reads any
    // non-zero value back as true.
    final int _tmp = value.getPeriodEnded() ? 1 : 0;
    stmt.bindLong(7, _tmp);
  }

  @Override
  public void insert(final PeriodTracker periodTracker) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPeriodTracker.insert(periodTracker);
      // If the insert throws, this line is skipped, so endTransaction rolls the write back before
      // the exception reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PeriodTracker periodTracker) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPeriodTracker.handle(periodTracker);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDateEndDate(final String endDate, final int periodLength, final int periodDate) {
    // The statement is acquired before the transaction and released only after endTransaction,
    // inside finally, so it goes back even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpDateEndDate.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null endDate is bound as SQL NULL, which clears the column.
      if (endDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, endDate);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, periodLength);
      _argIndex = 3;
      // Every row whose periodDate equals this value is updated. If none matches, the call changes
      // nothing.
      _stmt.bindLong(_argIndex, periodDate);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpDateEndDate.release(_stmt);
    }
  }

  @Override
  public void deleteById(final int periodDate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Every row with this periodDate is removed, not just the first one.
      _stmt.bindLong(_argIndex, periodDate);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<PeriodTracker> getAllPeriods() {
    final String _sql = "SELECT * FROM period_master ORDER BY periodDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __queryPeriods(_statement);
  }

  @Override
  public PeriodTracker getLastPeriod() {
    final String _sql = "SELECT * FROM period_master ORDER BY periodDate DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final List<PeriodTracker> _result = __queryPeriods(_statement);
    // LIMIT 1 returns at most one row, and an empty table gives null rather than an exception.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public PeriodTracker getPeriodByStartDate(final String startDate) {
    // The query has no LIMIT or ORDER BY. If several rows share a startDate, the method returns
    // the first row the cursor yields, and the query does not fix which one that is.
    final String _sql = "SELECT * FROM period_master WHERE startDate = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null startDate binds NULL, and startDate = NULL is never true in SQL, so the method
    // returns null.
    if (startDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, startDate);
    }
    final List<PeriodTracker> _result = __queryPeriods(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Runs the query and maps every row; the cursor and the statement are released afterwards.
  private List<PeriodTracker> __queryPeriods(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException as soon as an expected column is
      // missing from the result, before any row is read.
      final int _cursorIndexOfPeriodId = _cursor.getColumnIndexOrThrow("periodId");
      final int _cursorIndexOfPeriodDate = _cursor.getColumnIndexOrThrow("periodDate");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfPeriodLength = _cursor.getColumnIndexOrThrow("periodLength");
      final int _cursorIndexOfAvgCycle = _cursor.getColumnIndexOrThrow("avgCycle");
      final int _cursorIndexOfPeriodEnded = _cursor.getColumnIndexOrThrow("periodEnded");
      // The list is sized from getCount so it does not grow row by row. A query with no rows gives
      // an empty list, never null.
      final List<PeriodTracker> _result = new ArrayList<PeriodTracker>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PeriodTracker _item;
        final int _tmpPeriodDate;
        _tmpPeriodDate = _cursor.getInt(_cursorIndexOfPeriodDate);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmpPeriodLength;
        _tmpPeriodLength = _cursor.getInt(_cursorIndexOfPeriodLength);
        final int _tmpAvgCycle;
        _tmpAvgCycle = _cursor.getInt(_cursorIndexOfAvgCycle);
        final boolean _tmpPeriodEnded;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPeriodEnded);
        _tmpPeriodEnded = _tmp != 0;
        // The constructor takes the six data columns. periodId is not one of its parameters, so it
        // is set afterwards through the setter.
        _item = new PeriodTracker(_tmpPeriodDate,_tmpStartDate,_tmpEndDate,_tmpPeriodLength,_tmpAvgCycle,_tmpPeriodEnded);
        final int _tmpPeriodId;
        _tmpPeriodId = _cursor.getInt(_cursorIndexOfPeriodId);
        _item.setPeriodId(_tmpPeriodId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
