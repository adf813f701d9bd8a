/*
 * The country code saved in shared preferences selects the office row through getModuleVisibility,
 * and only its field_about is used. The text is read once, when the view is created.
 */
package org.telnezo.mhsp.tuneme.fragments.about

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.text.HtmlCompat

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.database.MhealthRoomDatabase
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * The chosen country office's about text (HTML shown as plain text).
 */
class AboutFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Needed so that onCreateOptionsMenu below is called.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_about, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty when no country has been chosen.
        val country = activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
            .getString(Constant.ITEM_COUNTRY_CODE, "")!!
        // Null when no office matches the code, in which case the text is empty.
        val office: CountryOfficeSettingEntity? =
            MhealthRoomDatabase.getAppDataBase(activity!!.applicationContext)!!.countryOfficeDAO().getModuleVisibility(country)
        // toString drops all spans, so links and styling in the HTML show as plain text; trim
        // removes leading and trailing blank lines.
        view.findViewById<TextView>(R.id.txtAbout).text =
            HtmlCompat.fromHtml(office?.field_about ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
