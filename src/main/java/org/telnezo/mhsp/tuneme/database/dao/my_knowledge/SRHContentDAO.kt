/*
 * Room queries over content_master, the article table. Rows are loaded through insert, and the
 * screens read them by thematic area, child term, hot flag, tag, favourite or free text. Every
 * text search is a substring LIKE on title or field_short_description, so a % or _ typed by the
 * user also acts as a wildcard. The favourite flag is stored in these same rows.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent

@Dao
interface SRHContentDAO {

    /**
     * A row whose nid already exists is skipped, so the stored copy, including its isFavourite, is
     * kept.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(content: SRHContent)

    /**
     * This also drops every favourite, since the flag is stored in these rows.
     */
    @Query("DELETE FROM content_master")
    fun deleteAll()

    @Query("UPDATE content_master SET isFavourite = :status WHERE nid = :nid")
    fun setFavourite(nid: String, status: Boolean)

    @Query("SELECT * from content_master")
    fun getAllContent(): List<SRHContent>

    @Query("SELECT * from content_master WHERE nid = :id")
    fun getContentById(id: String): SRHContent

    /**
     * Hot articles are left out. A NULL field_hot_srh_content also fails the = 'No' test, so those
     * rows are left out too.
     */
    @Query("SELECT * from content_master WHERE field_thematic_area_id = :field_thematic_area_id AND field_hot_srh_content = 'No'")
    fun getContentCategoryWise(field_thematic_area_id: String): List<SRHContent>

    @Query("SELECT * from content_master WHERE field_thematic_area_id = :field_thematic_area_id AND field_child_term_id = :field_child_term_id AND field_hot_srh_content = 'No'")
    fun getContentCategoryWise(field_thematic_area_id: String, field_child_term_id: String): List<SRHContent>

    @Query("SELECT * from content_master WHERE field_hot_srh_content = 'Yes'")
    fun getContentByHotTopics(): List<SRHContent>

    /**
     * Filters by the thematic area's name, not by field_thematic_area_id as the category queries
     * do.
     */
    @Query("SELECT * from content_master WHERE field_thematic_area = :thematicArea AND (title LIKE '%' || :q || '%' OR  field_short_description LIKE '%' || :q || '%')")
    fun getContentListSearch(thematicArea: String, q: String): List<SRHContent>

    @Query("SELECT * from content_master WHERE field_thematic_area = :thematicArea AND field_child_term = :childTerm AND (title LIKE '%' || :q || '%' OR  field_short_description LIKE '%' || :q || '%')")
    fun getContentListSearch(thematicArea: String, childTerm: String, q: String): List<SRHContent>

    @Query("SELECT * from content_master WHERE  (title LIKE '%' || :q || '%' OR  field_short_description LIKE '%' || :q || '%')")
    fun getContentListSearchAll(q: String): List<SRHContent>

    /**
     * isFavourite is a Boolean column stored as 1 or 0, which is why this compares with 1.
     */
    @Query("SELECT * from content_master WHERE isFavourite = 1")
    fun getFavourite(): List<SRHContent>

    @Query("SELECT * from content_master WHERE isFavourite = 1 AND (title LIKE '%' || :q || '%' OR  field_short_description LIKE '%' || :q || '%')")
    fun getFavouriteSearched(q: String): List<SRHContent>

    /**
     * Substring match on the tag text: tag "art" also matches a row tagged "heart".
     */
    @Query("SELECT * from content_master WHERE field_tags LIKE '%'|| :tag ||'%'")
    fun getContentTagwise(tag: String): List<SRHContent>

    @Query("SELECT * from content_master WHERE (field_tags LIKE '%'|| :tag ||'%' ) AND (title LIKE '%' || :q || '%' OR  field_short_description LIKE '%' || :q || '%')")
    fun getContentListSearchTags(tag: String, q: String): List<SRHContent>

    /**
     * There is no ORDER BY, so the rows need not follow the order of nids, and ids with no row are
     * simply absent.
     */
    @Query("SELECT * FROM content_master WHERE nid IN (:nids)")
    fun getContentListFromNid(nids: List<String>): List<SRHContent>
}
