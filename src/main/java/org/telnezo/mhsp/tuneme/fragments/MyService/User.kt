package org.telnezo.mhsp.tuneme.fragments.MyService

/**
 * One doctor or nurse of a service centre. A profession containing "Doctor" gets the yellow icon.
 */
data class User(val name: String, val profession: String)
