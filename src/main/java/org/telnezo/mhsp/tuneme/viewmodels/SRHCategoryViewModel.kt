/*
 * Loads the SRH content categories from the Room database once, when the view model is
 * constructed, and keeps them as a fixed list.
 */
package org.telnezo.mhsp.tuneme.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory

class SRHCategoryViewModel(application: Application) :
    AndroidViewModel(application) {

    val categories: List<SRHContentCategory>

    init {
        val appDataBase = MhealthRoomDatabase.getAppDataBase(application)
        val dao = appDataBase?.SRHContentCategoryDAO()
        // A null database gives a null DAO, and the !! then throws a NullPointerException during
        // construction.
        categories = dao!!.getCategories()
    }
}
