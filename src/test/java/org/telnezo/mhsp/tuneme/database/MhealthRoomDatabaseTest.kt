/*
 * Robolectric tests of MhealthRoomDatabase. They check that getAppDataBase hands out one shared
 * instance whose tables pass Room's schema validation. They also check how the period, quiz, story
 * and service DAOs order, keep, update and delete rows. Each test uses the shared instance and
 * relies on tearDown to close it and clear the singleton.
 */
package org.telnezo.mhsp.tuneme.database

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.telnezo.mhsp.tuneme.TestSupport
import org.telnezo.mhsp.tuneme.TestSupport.context
import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity
import org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity

@RunWith(RobolectricTestRunner::class)
class MhealthRoomDatabaseTest {

    @After
    fun tearDown() = TestSupport.forgetDatabase()

    @Test
    fun opensOneSharedInstanceAndPassesRoomsSchemaCheckForAllTables() {
        val db = MhealthRoomDatabase.getAppDataBase(context)!!
        // A second call must return the very same object, not a new database.
        assertSame(db, MhealthRoomDatabase.getAppDataBase(context))
        val file = db.openHelper.writableDatabase
        assertEquals(2, file.version)
        // Step the file back one version, so that reopening runs a migration and with it
        // validateMigration, which compares every table against the schema Room expects.
        file.version = 1
        // The shared instance is closed before a second builder opens the same file. The name
        // passed below must be the file the shared instance opened, or Room creates a fresh file
        // and no migration runs.
        db.close()
        val migrated = Room.databaseBuilder(context, MhealthRoomDatabase::class.java, "mhealth_db")
            .addMigrations(object : Migration(1, 2) {
                // The migration changes nothing, so Room's validation afterwards passes only if
                // the existing tables already match every entity.
                override fun migrate(database: SupportSQLiteDatabase) {}
            })
            .allowMainThreadQueries()
            .build()
        assertEquals(2, migrated.openHelper.writableDatabase.version)
        assertTrue(migrated.contentMasterDAO().getAllContent().isEmpty())
        migrated.close()
    }

    @Test
    fun periodQueriesGiveTheLatestAllNewestFirstAndEndThePeriod() {
        val dao = MhealthRoomDatabase.getAppDataBase(context)!!.periodTrackerDAO()
        assertNull(dao.lastPeriod)
        // Rows are inserted out of date order; periodDate is the yyyyMMdd Int of the start date.
        dao.insert(PeriodTracker(20240105, "05-01-2024", "09-01-2024", 5, 28))
        dao.insert(PeriodTracker(20240202, "02-02-2024", "06-02-2024", 5, 28))
        dao.insert(PeriodTracker(20231208, "08-12-2023", "12-12-2023", 5, 28))

        // Newest first by periodDate: 20240202 > 20240105 > 20231208, whatever the insert order.
        assertEquals(listOf(20240202, 20240105, 20231208), dao.allPeriods.map { it.periodDate })
        assertEquals("02-02-2024", dao.lastPeriod.startDate)

        // Arguments are the end date, the period length and the periodDate of the row to change.
        // Only that row gets periodEnded set, as the check on the January row confirms.
        dao.upDateEndDate("05-02-2024", 4, 20240202)
        val ended = dao.lastPeriod
        assertEquals("05-02-2024", ended.endDate)
        assertEquals(4, ended.periodLength)
        assertTrue(ended.periodEnded)
        assertEquals(false, dao.getPeriodByStartDate("05-01-2024")!!.periodEnded)

        // update keys on periodId, so a changed periodDate is written, not lost
        val edited = dao.getPeriodByStartDate("08-12-2023")!!
        edited.periodDate = 20231210
        edited.startDate = "10-12-2023"
        dao.update(edited)
        // 20231210 still sorts after both 2024 rows, so the order is unchanged while the new value
        // is stored.
        assertEquals(listOf(20240202, 20240105, 20231210), dao.getAllPeriods().map { it.periodDate })

        // Rows are deleted by their periodDate value.
        dao.deleteById(20240105)
        assertEquals(2, dao.allPeriods.size)
    }

    @Test
    fun quizzesAreListedByCategory() {
        val dao = MhealthRoomDatabase.getAppDataBase(context)!!.quizRequestDAO()
        dao.insert(QuizRequest("c1", "q1", "{\"title\":\"One\"}"))
        dao.insert(QuizRequest("c1", "q2", "{\"title\":\"Two\"}"))
        dao.insert(QuizRequest("c2", "q1", "{\"title\":\"Other\"}"))
        // Same category and quiz id as the first row; the assertion below expects the original
        // "One" to remain and no second row to appear.
        dao.insert(QuizRequest("c1", "q1", "{\"title\":\"Again\"}"))

        // Sorted by quiz id because the query's row order is not part of what is checked.
        assertEquals(listOf("q1" to "{\"title\":\"One\"}", "q2" to "{\"title\":\"Two\"}"),
            dao.getQuizCategoryWise("c1").map { it.quizId to it.jsonQuiz }.sortedBy { it.first })
        assertEquals(1, dao.getQuizCategoryWise("c2").size)
        // deleteAll empties the table across every category.
        dao.deleteAll()
        assertTrue(dao.getQuizCategoryWise("c1").isEmpty())
    }

    @Test
    fun clearingTheStoriesLeavesTheServices() {
        val db = MhealthRoomDatabase.getAppDataBase(context)!!
        db.myVoiceDAO().insert(MyVoiceEntity("v1", "Title", "Story", "share"))
        db.myServiceDAO().insert(MyServiceEntity("Clinic", "1", "Body", "u1"))
        db.myVoiceDAO().deleteAll()
        // Deleting all stories must not touch the services table: 0 stories remain and 1 service.
        assertEquals(listOf(0, 1), listOf(db.myVoiceDAO().getAllContent().size, db.myServiceDAO().getAllContent().size))
    }
}
