/*
 * Callbacks a tip list row uses to report like and share taps.
 */
package org.telnezo.mhsp.tuneme.adapters.usertips

import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips

interface UserTipsItemListener {
    fun onLikeClicked(userTips: UserTips)
    fun onShareClicked(userTips: UserTips)
}
