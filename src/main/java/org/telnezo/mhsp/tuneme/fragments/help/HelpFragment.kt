package org.telnezo.mhsp.tuneme.fragments.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import org.telnezo.mhsp.tuneme.R
import org.telnezo.mhsp.tuneme.fragments.BaseFragment

/**
 * A short help text. The drawer's help item only shows a toast, so nothing opens this yet.
 */
class HelpFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.notification).isVisible = false
        menu.findItem(R.id.home).isVisible = true
    }
}
