package org.telnezo.mhsp.tuneme.fragments

import androidx.fragment.app.Fragment

/**
 * Common parent of the app's screens; it adds nothing to Fragment.
 */
open class BaseFragment : Fragment()
