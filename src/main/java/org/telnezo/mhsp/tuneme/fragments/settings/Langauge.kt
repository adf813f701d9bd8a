/*
 * Pairs two strings, Name and code, as one immutable value.
 */
package org.telnezo.mhsp.tuneme.fragments.settings

data class Langauge (
    val Name: String,
    val code: String
)
