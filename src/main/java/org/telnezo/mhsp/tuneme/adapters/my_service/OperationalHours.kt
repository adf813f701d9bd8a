/*
 * Holds one day's label paired with its timing text, both plain strings.
 */
package org.telnezo.mhsp.tuneme.adapters.my_service

data class OperationalHours(val day: String, val timing: String)
