/*
 * Stores and reads medicine reminder rows in the schedule_med_reminder table through a Room
 * database handle. Writes go through prebuilt statements: an insert adapter, an update adapter and
 * two delete statements, each run inside its own transaction on the shared __db. Reads build a
 * one-off query, find every column by name, and turn each cursor row into a ScheduleMedReminder.
 * The row id is set through a setter after construction. Boolean fields are stored as 1 or 0 and
 * read back as non-zero tests. A null medId matches no rows in either the delete or the lookup by
 * medId, because an SQL equality test against NULL is never true.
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

import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder;

public final class ScheduleMedReminderDAO_Impl implements ScheduleMedReminderDAO {
  /**
   * Database every statement and query here runs against; it also owns the transactions that each
   * write opens and closes.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter built in the constructor; its INSERT OR IGNORE statement is reused for every
   * call to insert.
   */
  private final EntityInsertionAdapter<ScheduleMedReminder> __insertionAdapterOfScheduleMedReminder;

  /**
   * Update adapter that rewrites every column of the row whose scheduleMedReminderId equals the
   * entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<ScheduleMedReminder> __updateAdapterOfScheduleMedReminder;

  /**
   * Reusable statement that empties the table; deleteAll acquires it and releases it on each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Reusable statement with one placeholder for medId; deleteRemindersByMedId binds it afresh on
   * every call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteRemindersByMedId;

  /**
   * Builds the adapters and shared statements once, so each write method only binds values and
   * executes. Each anonymous class supplies its SQL through createQuery and, where needed, a bind
   * method whose positions must match that SQL's placeholders.
   */
  public ScheduleMedReminderDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleMedReminder = new EntityInsertionAdapter<ScheduleMedReminder>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE skips a row that would break a uniqueness or key constraint instead of
        // throwing. nullif turns an id of 0 into NULL, so an entity whose id is still 0 does not
        // try to insert a literal 0 as its key.
        return "INSERT OR IGNORE INTO `schedule_med_reminder`(`scheduleMedReminderId`,`medicineName`,`power_mg`,`dose`,`schedule`,`startDate`,`endDate`,`dailyRepeatCount`,`weekday`,`monthlyDay`,`alarmTime`,`withFood`,`otherInfo`,`alarmDate`,`medId`,`workReqId`,`alarmExpired`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleMedReminder value) {
        // Position 1 feeds nullif in the SQL, so an id of 0 here becomes NULL in the row, while
        // any other id, say 7, is inserted as 7.
        stmt.bindLong(1, value.getScheduleMedReminderId());
        // Each nullable String getter binds SQL NULL rather than calling bindString with null; the
        // same pattern repeats for every text column below.
        if (value.getMedicineName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMedicineName());
        }
        stmt.bindLong(3, value.getPower_mg());
        stmt.bindLong(4, value.getDose());
        stmt.bindLong(5, value.getSchedule());
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        stmt.bindLong(8, value.getDailyRepeatCount());
        stmt.bindLong(9, value.getWeekday());
        stmt.bindLong(10, value.getMonthlyDay());
        if (value.getAlarmTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAlarmTime());
        }
        // withFood has no boolean SQL type here, so true is stored as 1 and false as 0; the
        // readers below turn any non-zero value back into true.
        final int _tmp = value.getWithFood() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getOtherInfo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOtherInfo());
        }
        if (value.getAlarmDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlarmDate());
        }
        if (value.getMedId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMedId());
        }
        if (value.getWorkReqId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWorkReqId());
        }
        // alarmExpired uses the same 1/0 encoding, and getLiveReminders depends on it by filtering
        // on alarmExpired = 0.
        final int _tmp_1 = value.getAlarmExpired() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
    this.__updateAdapterOfScheduleMedReminder = new EntityDeletionOrUpdateAdapter<ScheduleMedReminder>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation throw and roll back this statement. An id that
        // matches no row updates nothing and raises no error.
        return "UPDATE OR ABORT `schedule_med_reminder` SET `scheduleMedReminderId` = ?,`medicineName` = ?,`power_mg` = ?,`dose` = ?,`schedule` = ?,`startDate` = ?,`endDate` = ?,`dailyRepeatCount` = ?,`weekday` = ?,`monthlyDay` = ?,`alarmTime` = ?,`withFood` = ?,`otherInfo` = ?,`alarmDate` = ?,`medId` = ?,`workReqId` = ?,`alarmExpired` = ? WHERE `scheduleMedReminderId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleMedReminder value) {
        // The id is also written into the SET list, but it is the same value as the WHERE id at
        // position 18, so the key never changes through this adapter.
        stmt.bindLong(1, value.getScheduleMedReminderId());
        if (value.getMedicineName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMedicineName());
        }
        stmt.bindLong(3, value.getPower_mg());
        stmt.bindLong(4, value.getDose());
        stmt.bindLong(5, value.getSchedule());
        if (value.getStartDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEndDate());
        }
        stmt.bindLong(8, value.getDailyRepeatCount());
        stmt.bindLong(9, value.getWeekday());
        stmt.bindLong(10, value.getMonthlyDay());
        if (value.getAlarmTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAlarmTime());
        }
        final int _tmp = value.getWithFood() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        if (value.getOtherInfo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOtherInfo());
        }
        if (value.getAlarmDate() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAlarmDate());
        }
        if (value.getMedId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMedId());
        }
        if (value.getWorkReqId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getWorkReqId());
        }
        final int _tmp_1 = value.getAlarmExpired() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        // Position 18 is the WHERE placeholder; it must stay the last bind, after all 17 SET
        // values.
        stmt.bindLong(18, value.getScheduleMedReminderId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional delete with no placeholders, so no binding is needed before execution.
        final String _query = "DELETE FROM schedule_med_reminder";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRemindersByMedId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Single placeholder; a NULL bound here makes medId=NULL, which deletes nothing.
        final String _query = "DELETE FROM schedule_med_reminder WHERE medId=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one reminder in its own transaction and returns the new row id. When OR IGNORE skips
   * the row, the platform's insert call reports -1 instead of a row id.
   */
  @Override
  public long insert(final ScheduleMedReminder scheduleMedReminder) {
    __db.beginTransaction();
    try {
      // setTransactionSuccessful runs only if this call returns. If it throws, endTransaction in
      // finally rolls the transaction back.
      long _result = __insertionAdapterOfScheduleMedReminder.insertAndReturnId(scheduleMedReminder);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row matching the entity's id inside a transaction. The affected-row count from
   * handle is discarded, so callers cannot tell whether a row matched.
   */
  @Override
  public void updateReminder(final ScheduleMedReminder scheduleMedReminder) {
    __db.beginTransaction();
    try {
      // Binds the entity through the update adapter's bind method and executes once.
      __updateAdapterOfScheduleMedReminder.handle(scheduleMedReminder);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every reminder row in one transaction; it returns nothing, so callers do not learn how
   * many rows were removed.
   */
  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released only in finally, after
    // endTransaction, so it returns to the shared pool even when the delete throws.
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

  /**
   * Deletes every reminder whose medId equals the argument, in one transaction. For example, with
   * rows whose medId values are "a", "a" and "b", passing "a" removes two rows.
   */
  @Override
  public void deleteRemindersByMedId(final String medId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRemindersByMedId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding must happen on each call because the shared statement keeps whatever value the
      // previous call left in it.
      if (medId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, medId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally frees the shared statement for the next caller whether or not the
      // delete succeeded.
      __preparedStmtOfDeleteRemindersByMedId.release(_stmt);
    }
  }

  /**
   * Returns at most one reminder per medId, ordered by alarmDate. The read runs outside any
   * transaction.
   */
  @Override
  public List<ScheduleMedReminder> getAllReminders() {
    // GROUP BY medId with SELECT * collapses each medId to one row, with the other columns taken
    // from a row SQLite picks in that group. All rows with a NULL medId form a single group. Three
    // rows with medId "a" and one with "b" give two results.
    final String _sql = "SELECT * from schedule_med_reminder GROUP BY medId ORDER BY alarmDate ASC";
    // Pooled query object with zero bind arguments; it goes back to the pool through release in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so a missing column throws IllegalArgumentException before any
      // row is read, and the column order in the table does not matter.
      final int _cursorIndexOfScheduleMedReminderId = _cursor.getColumnIndexOrThrow("scheduleMedReminderId");
      final int _cursorIndexOfMedicineName = _cursor.getColumnIndexOrThrow("medicineName");
      final int _cursorIndexOfPowerMg = _cursor.getColumnIndexOrThrow("power_mg");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSchedule = _cursor.getColumnIndexOrThrow("schedule");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfDailyRepeatCount = _cursor.getColumnIndexOrThrow("dailyRepeatCount");
      final int _cursorIndexOfWeekday = _cursor.getColumnIndexOrThrow("weekday");
      final int _cursorIndexOfMonthlyDay = _cursor.getColumnIndexOrThrow("monthlyDay");
      final int _cursorIndexOfAlarmTime = _cursor.getColumnIndexOrThrow("alarmTime");
      final int _cursorIndexOfWithFood = _cursor.getColumnIndexOrThrow("withFood");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final int _cursorIndexOfAlarmDate = _cursor.getColumnIndexOrThrow("alarmDate");
      final int _cursorIndexOfMedId = _cursor.getColumnIndexOrThrow("medId");
      final int _cursorIndexOfWorkReqId = _cursor.getColumnIndexOrThrow("workReqId");
      final int _cursorIndexOfAlarmExpired = _cursor.getColumnIndexOrThrow("alarmExpired");
      // getCount presizes the list to the number of rows; an empty table yields an empty list,
      // never null.
      final List<ScheduleMedReminder> _result = new ArrayList<ScheduleMedReminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleMedReminder _item;
        final String _tmpMedicineName;
        _tmpMedicineName = _cursor.getString(_cursorIndexOfMedicineName);
        final int _tmpPower_mg;
        _tmpPower_mg = _cursor.getInt(_cursorIndexOfPowerMg);
        final int _tmpDose;
        _tmpDose = _cursor.getInt(_cursorIndexOfDose);
        final int _tmpSchedule;
        _tmpSchedule = _cursor.getInt(_cursorIndexOfSchedule);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmpDailyRepeatCount;
        _tmpDailyRepeatCount = _cursor.getInt(_cursorIndexOfDailyRepeatCount);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        final int _tmpMonthlyDay;
        _tmpMonthlyDay = _cursor.getInt(_cursorIndexOfMonthlyDay);
        final String _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        final boolean _tmpWithFood;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWithFood);
        // Any non-zero stored value reads as true. A NULL column reads as 0 through getInt, so it
        // comes back as false.
        _tmpWithFood = _tmp != 0;
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        final String _tmpAlarmDate;
        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
        final String _tmpMedId;
        _tmpMedId = _cursor.getString(_cursorIndexOfMedId);
        final String _tmpWorkReqId;
        _tmpWorkReqId = _cursor.getString(_cursorIndexOfWorkReqId);
        final boolean _tmpAlarmExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlarmExpired);
        _tmpAlarmExpired = _tmp_1 != 0;
        // The constructor takes every field except the id, so the id has to be applied separately
        // afterwards.
        _item = new ScheduleMedReminder(_tmpMedicineName,_tmpPower_mg,_tmpDose,_tmpSchedule,_tmpStartDate,_tmpEndDate,_tmpDailyRepeatCount,_tmpWeekday,_tmpMonthlyDay,_tmpAlarmTime,_tmpWithFood,_tmpOtherInfo,_tmpAlarmDate,_tmpMedId,_tmpWorkReqId,_tmpAlarmExpired);
        final int _tmpScheduleMedReminderId;
        // The id is read with getInt although it is written with bindLong, so values above the int
        // range would not round-trip.
        _tmpScheduleMedReminderId = _cursor.getInt(_cursorIndexOfScheduleMedReminderId);
        _item.setScheduleMedReminderId(_tmpScheduleMedReminderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query keeps the pooled query from being reused
      // while its results are still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every reminder whose alarmExpired column is stored as 0, in no particular order, since
   * the SQL has no ORDER BY.
   */
  @Override
  public List<ScheduleMedReminder> getLiveReminders() {
    // Rows written through insert or updateReminder with alarmExpired false hold 0 and match; a
    // stored 1 is excluded.
    final String _sql = "SELECT * from schedule_med_reminder WHERE alarmExpired = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfScheduleMedReminderId = _cursor.getColumnIndexOrThrow("scheduleMedReminderId");
      final int _cursorIndexOfMedicineName = _cursor.getColumnIndexOrThrow("medicineName");
      final int _cursorIndexOfPowerMg = _cursor.getColumnIndexOrThrow("power_mg");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSchedule = _cursor.getColumnIndexOrThrow("schedule");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfDailyRepeatCount = _cursor.getColumnIndexOrThrow("dailyRepeatCount");
      final int _cursorIndexOfWeekday = _cursor.getColumnIndexOrThrow("weekday");
      final int _cursorIndexOfMonthlyDay = _cursor.getColumnIndexOrThrow("monthlyDay");
      final int _cursorIndexOfAlarmTime = _cursor.getColumnIndexOrThrow("alarmTime");
      final int _cursorIndexOfWithFood = _cursor.getColumnIndexOrThrow("withFood");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final int _cursorIndexOfAlarmDate = _cursor.getColumnIndexOrThrow("alarmDate");
      final int _cursorIndexOfMedId = _cursor.getColumnIndexOrThrow("medId");
      final int _cursorIndexOfWorkReqId = _cursor.getColumnIndexOrThrow("workReqId");
      final int _cursorIndexOfAlarmExpired = _cursor.getColumnIndexOrThrow("alarmExpired");
      final List<ScheduleMedReminder> _result = new ArrayList<ScheduleMedReminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleMedReminder _item;
        final String _tmpMedicineName;
        _tmpMedicineName = _cursor.getString(_cursorIndexOfMedicineName);
        final int _tmpPower_mg;
        _tmpPower_mg = _cursor.getInt(_cursorIndexOfPowerMg);
        final int _tmpDose;
        _tmpDose = _cursor.getInt(_cursorIndexOfDose);
        final int _tmpSchedule;
        _tmpSchedule = _cursor.getInt(_cursorIndexOfSchedule);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmpDailyRepeatCount;
        _tmpDailyRepeatCount = _cursor.getInt(_cursorIndexOfDailyRepeatCount);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        final int _tmpMonthlyDay;
        _tmpMonthlyDay = _cursor.getInt(_cursorIndexOfMonthlyDay);
        final String _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        final boolean _tmpWithFood;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWithFood);
        _tmpWithFood = _tmp != 0;
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        final String _tmpAlarmDate;
        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
        final String _tmpMedId;
        _tmpMedId = _cursor.getString(_cursorIndexOfMedId);
        final String _tmpWorkReqId;
        _tmpWorkReqId = _cursor.getString(_cursorIndexOfWorkReqId);
        final boolean _tmpAlarmExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlarmExpired);
        _tmpAlarmExpired = _tmp_1 != 0;
        // Same mapping as in getAllReminders: field values go through the constructor and the id
        // is applied after it.
        _item = new ScheduleMedReminder(_tmpMedicineName,_tmpPower_mg,_tmpDose,_tmpSchedule,_tmpStartDate,_tmpEndDate,_tmpDailyRepeatCount,_tmpWeekday,_tmpMonthlyDay,_tmpAlarmTime,_tmpWithFood,_tmpOtherInfo,_tmpAlarmDate,_tmpMedId,_tmpWorkReqId,_tmpAlarmExpired);
        final int _tmpScheduleMedReminderId;
        _tmpScheduleMedReminderId = _cursor.getInt(_cursorIndexOfScheduleMedReminderId);
        _item.setScheduleMedReminderId(_tmpScheduleMedReminderId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one reminder by its id and returns null when no row matches.
   */
  @Override
  public ScheduleMedReminder getReminderByReminderId(final int id) {
    final String _sql = "SELECT * from schedule_med_reminder WHERE scheduleMedReminderId=?";
    // The query is acquired with one argument slot, which must match the single placeholder in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long for binding; for example id 12 looks up the row whose key is
    // 12.
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfScheduleMedReminderId = _cursor.getColumnIndexOrThrow("scheduleMedReminderId");
      final int _cursorIndexOfMedicineName = _cursor.getColumnIndexOrThrow("medicineName");
      final int _cursorIndexOfPowerMg = _cursor.getColumnIndexOrThrow("power_mg");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSchedule = _cursor.getColumnIndexOrThrow("schedule");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfDailyRepeatCount = _cursor.getColumnIndexOrThrow("dailyRepeatCount");
      final int _cursorIndexOfWeekday = _cursor.getColumnIndexOrThrow("weekday");
      final int _cursorIndexOfMonthlyDay = _cursor.getColumnIndexOrThrow("monthlyDay");
      final int _cursorIndexOfAlarmTime = _cursor.getColumnIndexOrThrow("alarmTime");
      final int _cursorIndexOfWithFood = _cursor.getColumnIndexOrThrow("withFood");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final int _cursorIndexOfAlarmDate = _cursor.getColumnIndexOrThrow("alarmDate");
      final int _cursorIndexOfMedId = _cursor.getColumnIndexOrThrow("medId");
      final int _cursorIndexOfWorkReqId = _cursor.getColumnIndexOrThrow("workReqId");
      final int _cursorIndexOfAlarmExpired = _cursor.getColumnIndexOrThrow("alarmExpired");
      final ScheduleMedReminder _result;
      // moveToFirst is false for an empty result, which leads to the null branch. If several rows
      // matched, only the first would be mapped.
      if(_cursor.moveToFirst()) {
        final String _tmpMedicineName;
        _tmpMedicineName = _cursor.getString(_cursorIndexOfMedicineName);
        final int _tmpPower_mg;
        _tmpPower_mg = _cursor.getInt(_cursorIndexOfPowerMg);
        final int _tmpDose;
        _tmpDose = _cursor.getInt(_cursorIndexOfDose);
        final int _tmpSchedule;
        _tmpSchedule = _cursor.getInt(_cursorIndexOfSchedule);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmpDailyRepeatCount;
        _tmpDailyRepeatCount = _cursor.getInt(_cursorIndexOfDailyRepeatCount);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        final int _tmpMonthlyDay;
        _tmpMonthlyDay = _cursor.getInt(_cursorIndexOfMonthlyDay);
        final String _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        final boolean _tmpWithFood;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWithFood);
        _tmpWithFood = _tmp != 0;
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        final String _tmpAlarmDate;
        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
        final String _tmpMedId;
        _tmpMedId = _cursor.getString(_cursorIndexOfMedId);
        final String _tmpWorkReqId;
        _tmpWorkReqId = _cursor.getString(_cursorIndexOfWorkReqId);
        final boolean _tmpAlarmExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlarmExpired);
        _tmpAlarmExpired = _tmp_1 != 0;
        _result = new ScheduleMedReminder(_tmpMedicineName,_tmpPower_mg,_tmpDose,_tmpSchedule,_tmpStartDate,_tmpEndDate,_tmpDailyRepeatCount,_tmpWeekday,_tmpMonthlyDay,_tmpAlarmTime,_tmpWithFood,_tmpOtherInfo,_tmpAlarmDate,_tmpMedId,_tmpWorkReqId,_tmpAlarmExpired);
        final int _tmpScheduleMedReminderId;
        _tmpScheduleMedReminderId = _cursor.getInt(_cursorIndexOfScheduleMedReminderId);
        _result.setScheduleMedReminderId(_tmpScheduleMedReminderId);
      } else {
        // Callers must handle a null result for an unknown id, since no exception is thrown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every reminder for one medId, in no particular order; unlike getAllReminders it does
   * not group, so all matching rows come back.
   */
  @Override
  public List<ScheduleMedReminder> getRemindersByMedId(final String medId) {
    final String _sql = "SELECT * from schedule_med_reminder WHERE medId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null medId is bound as SQL NULL, and medId=NULL is never true, so the call returns an
    // empty list rather than the rows that have no medId.
    if (medId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, medId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfScheduleMedReminderId = _cursor.getColumnIndexOrThrow("scheduleMedReminderId");
      final int _cursorIndexOfMedicineName = _cursor.getColumnIndexOrThrow("medicineName");
      final int _cursorIndexOfPowerMg = _cursor.getColumnIndexOrThrow("power_mg");
      final int _cursorIndexOfDose = _cursor.getColumnIndexOrThrow("dose");
      final int _cursorIndexOfSchedule = _cursor.getColumnIndexOrThrow("schedule");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfDailyRepeatCount = _cursor.getColumnIndexOrThrow("dailyRepeatCount");
      final int _cursorIndexOfWeekday = _cursor.getColumnIndexOrThrow("weekday");
      final int _cursorIndexOfMonthlyDay = _cursor.getColumnIndexOrThrow("monthlyDay");
      final int _cursorIndexOfAlarmTime = _cursor.getColumnIndexOrThrow("alarmTime");
      final int _cursorIndexOfWithFood = _cursor.getColumnIndexOrThrow("withFood");
      final int _cursorIndexOfOtherInfo = _cursor.getColumnIndexOrThrow("otherInfo");
      final int _cursorIndexOfAlarmDate = _cursor.getColumnIndexOrThrow("alarmDate");
      final int _cursorIndexOfMedId = _cursor.getColumnIndexOrThrow("medId");
      final int _cursorIndexOfWorkReqId = _cursor.getColumnIndexOrThrow("workReqId");
      final int _cursorIndexOfAlarmExpired = _cursor.getColumnIndexOrThrow("alarmExpired");
      // An empty list, never null, is returned when nothing matches.
      final List<ScheduleMedReminder> _result = new ArrayList<ScheduleMedReminder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduleMedReminder _item;
        final String _tmpMedicineName;
        _tmpMedicineName = _cursor.getString(_cursorIndexOfMedicineName);
        final int _tmpPower_mg;
        _tmpPower_mg = _cursor.getInt(_cursorIndexOfPowerMg);
        final int _tmpDose;
        _tmpDose = _cursor.getInt(_cursorIndexOfDose);
        final int _tmpSchedule;
        _tmpSchedule = _cursor.getInt(_cursorIndexOfSchedule);
        final String _tmpStartDate;
        _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        final String _tmpEndDate;
        _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmpDailyRepeatCount;
        _tmpDailyRepeatCount = _cursor.getInt(_cursorIndexOfDailyRepeatCount);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        final int _tmpMonthlyDay;
        _tmpMonthlyDay = _cursor.getInt(_cursorIndexOfMonthlyDay);
        final String _tmpAlarmTime;
        _tmpAlarmTime = _cursor.getString(_cursorIndexOfAlarmTime);
        final boolean _tmpWithFood;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfWithFood);
        _tmpWithFood = _tmp != 0;
        final String _tmpOtherInfo;
        _tmpOtherInfo = _cursor.getString(_cursorIndexOfOtherInfo);
        final String _tmpAlarmDate;
        _tmpAlarmDate = _cursor.getString(_cursorIndexOfAlarmDate);
        final String _tmpMedId;
        _tmpMedId = _cursor.getString(_cursorIndexOfMedId);
        final String _tmpWorkReqId;
        _tmpWorkReqId = _cursor.getString(_cursorIndexOfWorkReqId);
        final boolean _tmpAlarmExpired;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAlarmExpired);
        _tmpAlarmExpired = _tmp_1 != 0;
        _item = new ScheduleMedReminder(_tmpMedicineName,_tmpPower_mg,_tmpDose,_tmpSchedule,_tmpStartDate,_tmpEndDate,_tmpDailyRepeatCount,_tmpWeekday,_tmpMonthlyDay,_tmpAlarmTime,_tmpWithFood,_tmpOtherInfo,_tmpAlarmDate,_tmpMedId,_tmpWorkReqId,_tmpAlarmExpired);
        final int _tmpScheduleMedReminderId;
        _tmpScheduleMedReminderId = _cursor.getInt(_cursorIndexOfScheduleMedReminderId);
        _item.setScheduleMedReminderId(_tmpScheduleMedReminderId);
        _result.add(_item);
      }
      // Every matching row is in the list before finally closes the cursor and releases the pooled
      // query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
