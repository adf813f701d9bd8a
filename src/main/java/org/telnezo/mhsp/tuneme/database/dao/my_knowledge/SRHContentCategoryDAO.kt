/*
 * Holds content categories as a tree linked through parent_id. Callers can list all categories,
 * list the children of one parent or count those children, and can also insert or clear rows.
 */
package org.telnezo.mhsp.tuneme.database.dao.my_knowledge

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory

@Dao
interface SRHContentCategoryDAO {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(contentCategory: SRHContentCategory)

    @Query("SELECT * from content_category")
    fun getCategories(): List<SRHContentCategory>

    /**
     * This Kotlin overload of getCategories returns only rows whose parent_id equals the argument,
     * so an unknown parent gives an empty list.
     */
    @Query("SELECT * from content_category WHERE parent_id=:parentId")
    fun getCategories(parentId: String): List<SRHContentCategory>

    /**
     * Counts the same rows the overload above returns, so a category with no children gives 0.
     */
    @Query("SELECT COUNT(*) from content_category WHERE parent_id=:parentId")
    fun getSubCategoryCount( parentId: String): Int;

    @Query("DELETE FROM content_category")
    fun deleteAll()

}
