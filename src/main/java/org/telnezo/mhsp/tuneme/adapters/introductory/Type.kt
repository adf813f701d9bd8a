/*
 * Holds an item's name and whether it is checked.
 */
package org.telnezo.mhsp.tuneme.adapters.introductory

data class Type (
    val itemName : String,
    var isChecked : Boolean
)
