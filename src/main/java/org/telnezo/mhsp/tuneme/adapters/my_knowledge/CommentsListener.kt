/*
 * Callbacks through which comment rows report taps to view replies, reply to, or report a comment.
 */
package org.telnezo.mhsp.tuneme.adapters.my_knowledge

import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment

interface CommentsListener {
    fun onViewReplyClicked(comment: UserComment, commentCount: Int)
    fun onReplyClicked(comment: UserComment)
    fun onReportClicked(comment: UserComment)
}
