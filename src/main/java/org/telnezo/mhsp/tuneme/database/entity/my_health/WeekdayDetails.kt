/*
 * Selectable weekday entry, ordered by its numeric code.
 */
package org.telnezo.mhsp.tuneme.database.entity.my_health

class WeekdayDetails(
    var text: String,
    var code: Int,
    var isSelected: Boolean = false
) : Comparable<WeekdayDetails> {
    /**
     * Sorting uses code alone, so entries with equal codes compare as 0 whatever their text.
     */
    override fun compareTo(other: WeekdayDetails): Int {
        return if (this.code > other.code) {
            1
        } else if (this.code < other.code) {
            -1
        } else {
            0
        }
    }
}
