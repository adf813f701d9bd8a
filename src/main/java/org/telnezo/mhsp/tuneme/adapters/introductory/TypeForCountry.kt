/*
 * A country parsed by Gson from "Name" and "Code"; isChecked is false by default.
 */
package org.telnezo.mhsp.tuneme.adapters.introductory

import com.google.gson.annotations.SerializedName

data class TypeForCountry (
    @SerializedName("Name")
    var name : String,
    @SerializedName("Code")
    var  code : String,
    var isChecked : Boolean = false
        )
