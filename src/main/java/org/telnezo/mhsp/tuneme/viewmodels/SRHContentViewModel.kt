/*
 * Reads all SRH content rows once, at construction, through the given Context, and exposes them
 * read-only.
 */
package org.telnezo.mhsp.tuneme.viewmodels

import android.content.Context

import androidx.lifecycle.ViewModel

import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent

class SRHContentViewModel(context: Context) : ViewModel() {

    private val contentList: List<SRHContent>

    init {
        val appDataBase = MhealthRoomDatabase.getAppDataBase(context)
        val dao = appDataBase?.contentMasterDAO()
        contentList = dao!!.getAllContent()
    }

    /**
     * Returns the list captured in init on every access, so the database is not queried again.
     */
    val sRHContentMaster get() = contentList

}
