package org.telnezo.mhsp.tuneme.database.dao.my_health;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker;

/**
 * A Java interface, so that Kotlin callers may read getLastPeriod() and getAllPeriods() both as
 * calls and as the properties lastPeriod and allPeriods.
 */
@Dao
public interface PeriodTrackerDAO {

    /** Newest first: the entry after an index is the period before it. */
    @Query("SELECT * FROM period_master ORDER BY periodDate DESC")
    List<PeriodTracker> getAllPeriods();

    /** The latest period, or null when none is stored. */
    @Query("SELECT * FROM period_master ORDER BY periodDate DESC LIMIT 1")
    PeriodTracker getLastPeriod();

    @Query("SELECT * FROM period_master WHERE startDate = :startDate")
    PeriodTracker getPeriodByStartDate(String startDate);

    @Insert
    void insert(PeriodTracker periodTracker);

    /** Keyed on periodId, so periodDate itself may change. */
    @Update
    void update(PeriodTracker periodTracker);

    /** Ends the period that started on periodDate. */
    @Query("UPDATE period_master SET endDate = :endDate, periodLength = :periodLength, periodEnded = 1 WHERE periodDate = :periodDate")
    void upDateEndDate(String endDate, int periodLength, int periodDate);

    @Query("DELETE FROM period_master WHERE periodDate = :periodDate")
    void deleteById(int periodDate);
}
