/*
 * Receives delete and edit taps from a period list row, identified by row position.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

interface PeriodItemListener {

    fun onDeleteClicked(pos: Int)
    fun onEditClicked(pos: Int)
}
