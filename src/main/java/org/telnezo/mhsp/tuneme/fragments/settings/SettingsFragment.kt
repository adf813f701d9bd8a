/*
 * Binds each switch on the settings layout to a Boolean in the app's shared preferences file. It
 * loads each switch's state and writes every toggle back at once. One loop pairs view ids with
 * preference keys, so all switches share the same load-and-save code. After each write it
 * invalidates the options menu so the activity recomputes what it shows.
 */
package org.telnezo.mhsp.tuneme.fragments.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SwitchCompat

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment
import org.telnezo.mhsp.tuneme.utils.Constant

/**
 * The four module switches. Each is stored as a Boolean under its own key (default true), which
 * MainActivity reads to show or hide the drawer item.
 */
class SettingsFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pref = activity!!.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE)
        // The keys are string literals rather than Constant entries, so every reader of these
        // flags must use exactly the same spelling.
        for ((id, key) in listOf(
            R.id.switchMyHealth to "switchMyHealth",
            R.id.switchMyServices to "switchMyServices",
            R.id.switchMyVoice to "switchMyVoice",
            R.id.switchMyTips to "switchMyTips"
        )) {
            val switch = view.findViewById<SwitchCompat>(id)
            // The stored value is applied before the listener is attached, so loading it triggers
            // no write and no menu refresh.
            switch.isChecked = pref.getBoolean(key, true)
            // commit() finishes the write synchronously before invalidateOptionsMenu causes the
            // value to be read again.
            switch.setOnCheckedChangeListener { _, isChecked ->
                pref.edit().putBoolean(key, isChecked).commit()
                // The drawer items are recomputed in MainActivity.onPrepareOptionsMenu
                activity?.invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
