/*
 * Declares the app's Room database, which lists twenty-three entity classes under schema version 2
 * and offers twenty-three abstract DAO accessors that Room implements. The companion builds the
 * database lazily on the first call to getAppDataBase and keeps it in one static field for the
 * rest of the process. Callers first get that shared instance, then ask it for a DAO, and then run
 * queries through that DAO. Every DAO taken from the same instance works on the same file and the
 * same connection setup, so their writes see one another.
 */
package org.telnezo.mhsp.tuneme.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import org.telnezo.mhsp.tuneme.database.dao.country_office.CountryListDAO
import org.telnezo.mhsp.tuneme.database.dao.my_health.AppointmentReminderDAO
import org.telnezo.mhsp.tuneme.database.dao.my_health.PeriodTrackerDAO
import org.telnezo.mhsp.tuneme.database.dao.my_health.ScheduleMedReminderDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.ContentDetailDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.QuizRequestDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.QuizResponseDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.ReportCommentsDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentCategoryDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SubmitCommentsDAO
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.UserCommentsDAO
import org.telnezo.mhsp.tuneme.database.dao.myservicedao.MyServiceDAO
import org.telnezo.mhsp.tuneme.database.dao.myservicedao.ServiceCenterDetailDAO
import org.telnezo.mhsp.tuneme.database.dao.myvoice.MyVoiceDAO
import org.telnezo.mhsp.tuneme.database.dao.notification.NotificationDAO
import org.telnezo.mhsp.tuneme.database.dao.personal.CountryOfficeDAO
import org.telnezo.mhsp.tuneme.database.dao.personal.PersonalDetailsDAO
import org.telnezo.mhsp.tuneme.database.dao.usersurvey.SubmitSurveyDAO
import org.telnezo.mhsp.tuneme.database.dao.usersurvey.UserSurveyDAO
import org.telnezo.mhsp.tuneme.database.dao.usertips.LikeTipsDAO
import org.telnezo.mhsp.tuneme.database.dao.usertips.SubmitTipsDAO
import org.telnezo.mhsp.tuneme.database.dao.usertips.UserTipsDAO
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryList
import org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity
import org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder
import org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker
import org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ContentDetail
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizResponse
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment
import org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity
import org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity
import org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity
import org.telnezo.mhsp.tuneme.database.entity.notification.Notification
import org.telnezo.mhsp.tuneme.database.entity.personaldetails.PersonalDetailsEntity
import org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey
import org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey
import org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips
import org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips
import org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips

/**
 * The app's database. MhealthRoomDatabase_Impl is its committed generated implementation.
 */
@Database(
    entities = [SRHContent::class, ContentDetail::class, SRHContentCategory::class,
        ServiceCenterDetailEntity::class, MyServiceEntity::class, QuizRequest::class,
        QuizResponse::class, MyVoiceEntity::class, PersonalDetailsEntity::class,
        PeriodTracker::class, CountryOfficeSettingEntity::class, AppointmentReminder::class,
        Notification::class, CountryList::class, UserComment::class, SubmitComment::class,
        ReportComment::class, UserTips::class, SubmitTips::class, LikeTips::class,
        UserSurvey::class, SubmitSurvey::class, ScheduleMedReminder::class],
    version = 2
)
/**
 * Room supplies the bodies of the abstract members. The entity list and the version number must
 * change together, because Room refuses to open a database whose schema differs from the one
 * recorded for the same version.
 */
abstract class MhealthRoomDatabase : RoomDatabase() {

    /**
     * Each accessor returns the DAO for its tables, tied to this database. They are meant to be
     * reached through the shared instance from getAppDataBase.
     */
    abstract fun contentMasterDAO(): SRHContentDAO
    abstract fun contentDetailDAO(): ContentDetailDAO
    abstract fun SRHContentCategoryDAO(): SRHContentCategoryDAO
    abstract fun serviceCenterDetailDAO(): ServiceCenterDetailDAO
    abstract fun myServiceDAO(): MyServiceDAO
    abstract fun myVoiceDAO(): MyVoiceDAO
    abstract fun quizRequestDAO(): QuizRequestDAO
    abstract fun personalDetailsDAO(): PersonalDetailsDAO
    abstract fun periodTrackerDAO(): PeriodTrackerDAO
    abstract fun quizResponseDAO(): QuizResponseDAO
    abstract fun countryOfficeDAO(): CountryOfficeDAO
    abstract fun appointmentReminderDAO(): AppointmentReminderDAO
    abstract fun notificationDAO(): NotificationDAO
    abstract fun countryListDAO(): CountryListDAO
    abstract fun userCommentsDAO(): UserCommentsDAO
    abstract fun submitCommentsDAO(): SubmitCommentsDAO
    abstract fun reportCommentsDAO(): ReportCommentsDAO
    abstract fun userTipsDAO(): UserTipsDAO
    abstract fun submitTipsDAO(): SubmitTipsDAO
    abstract fun likeTipsDAO(): LikeTipsDAO
    abstract fun userSurveyDAO(): UserSurveyDAO
    abstract fun submitSurveyDAO(): SubmitSurveyDAO
    abstract fun scheduleMedReminderDAO(): ScheduleMedReminderDAO

    companion object {
        /**
         * This is the file name on the device. A different name would open a separate, empty
         * database and leave the stored rows unread.
         */
        private const val DB_NAME = "mhealth_db"

        @Volatile
        private var INSTANCE: MhealthRoomDatabase? = null

        /**
         * The one shared instance. Screens query it on the main thread, so the builder allows
         * that; an older schema version is dropped, as no migration exists.
         */
        fun getAppDataBase(context: Context): MhealthRoomDatabase? {
            // This is the fast path: once the database is built, later calls return it without
            // taking the lock.
            if (INSTANCE == null) {
                // Locking on the class object means only one thread at a time can reach the
                // builder.
                synchronized(MhealthRoomDatabase::class) {
                    // The field is checked again because another thread may have built the
                    // instance while this one waited for the lock. Without this check, two
                    // database objects could be opened on one file.
                    if (INSTANCE == null) {
                        // Using applicationContext keeps the long-lived singleton from holding on
                        // to an Activity or another short-lived context that a caller passes in.
                        INSTANCE = Room.databaseBuilder(context.applicationContext, MhealthRoomDatabase::class.java, DB_NAME)
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            // The field is set by this point once the block has run, because build() returns the
            // database it created.
            return INSTANCE
        }
    }
}
