/*
 * Receives survey answers keyed by id: single picks, checkbox toggles with their state, and typed
 * text.
 */
package org.telnezo.mhsp.tuneme.adapters.usersurvey

interface UserSurveryAnswerListener {
    fun onSingleSelected(id: String, text: String)
    fun onMultipleSelected(id: String, text: String, isChecked: Boolean)
    fun onTextAdded(id: String, text: String)
}
