/*
 * Caches user comments in user_comments and reads them per article and pid, with the highest
 * created value first. Writes go through insert or insertAll, and both skip rows whose keys are
 * already stored. Deletion clears either every row or one article's rows.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment

@Dao
interface UserCommentsDAO {

        /**
         * For example, nid 12 and pid 0 return only rows with entity_id 12 and pid 0, ordered by
         * created from highest to lowest.
         */
        @Query("SELECT * FROM user_comments WHERE entity_id=:nid AND pid=:pid ORDER BY created DESC")
        fun getCommentForArticle(nid: String, pid: String): List<UserComment>

        /**
         * Counts rows with a non-null cid, using the same filter as getCommentForArticle.
         */
        @Query("SELECT COUNT(cid) from user_comments WHERE entity_id=:nid AND pid=:pid ORDER BY created DESC")
        fun getUserCommentsCountForArticle(nid: String, pid: String): Int

        @Query("SELECT COUNT(cid) from user_comments")
        fun getCommentsCount(): Int

        /**
         * Runs the same query as getCommentForArticle, so it returns the full matching list.
         */
        @Query("SELECT * FROM user_comments WHERE entity_id=:nid AND pid=:pid ORDER BY created DESC")
        fun getLimitedCommentForArticle(nid: String, pid: String): List<UserComment>

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insert(userComments: UserComment)

        @Insert(onConflict = OnConflictStrategy.IGNORE)
        fun insertAll(userComments: List<UserComment>)

        @Query("DELETE FROM user_comments")
        fun deleteAll()

        /**
         * Ignores pid, so every comment on the article is removed.
         */
        @Query("DELETE FROM user_comments WHERE entity_id=:nid")
        fun deleteAllForArticle(nid: String)

}
