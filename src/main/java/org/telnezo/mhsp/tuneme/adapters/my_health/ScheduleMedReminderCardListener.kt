/*
 * Callback through which both reminder adapters report a tap on a medicine card's name.
 */
package org.telnezo.mhsp.tuneme.adapters.my_health

import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder

interface ScheduleMedReminderCardListener {
    fun onMedCardClicked(scheduleMedReminder: ScheduleMedReminder)
}
