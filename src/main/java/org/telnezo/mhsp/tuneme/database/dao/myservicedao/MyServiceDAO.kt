/*
 * Gives Room access to the my_services table: read all rows, search title and body text, look up a
 * uuid by nid, insert, and clear.
 */
package org.telnezo.mhsp.tuneme.database.dao.myservicedao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity

@Dao
interface MyServiceDAO {
    @Query("SELECT * from my_services")
    fun getAllContent(): List<MyServiceEntity>

    /**
     * A row matches when its title or its body contains the search text as a substring. SQLite
     * LIKE ignores ASCII case by default.
     */
    @Query("SELECT * from my_services WHERE (title LIKE '%' || :strSearch || '%' OR  body LIKE '%' || :strSearch || '%')" )
    fun getContentListSearch(strSearch:String):List<MyServiceEntity>

    /**
     * No conflict strategy is set, so Room's default ABORT applies and a key clash throws instead
     * of being skipped.
     */
    @Insert
    fun insert(myServiceEntity: MyServiceEntity)

    @Query("DELETE FROM my_services")
    fun deleteAll()

    @Query("SELECT uuid from my_services WHERE nid=:nid ")
    fun getServiceUuid(nid: String): String
}
