/*
 * Room row for period_master storing the dates, lengths and an ended flag.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_health

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "period_master")
data class PeriodTracker(
    var periodDate: Int = 0,
    var startDate: String,
    var endDate: String,
    var periodLength: Int,
    var avgCycle: Int,
    var periodEnded: Boolean = false
) {
    /**
     * Declared in the body, so the data class's equals, hashCode and copy ignore it.
     */
    @PrimaryKey(autoGenerate = true)
    var periodId: Int = 0
}
