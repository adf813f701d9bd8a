/*
 * Supplies the concrete Room database behind MhealthRoomDatabase: it defines a SQLite schema of 23
 * tables, checks that schema after migrations, and hands out one lazily built DAO implementation
 * per DAO type. Room's open helper drives the life cycle through the delegate inside
 * createOpenHelper. A new file gets createAllTables followed by the onCreate callbacks, a migrated
 * file is checked by validateMigration, and every open records the connection and starts the
 * invalidation tracker before the onOpen callbacks run. The same 23 table names recur in the
 * create, drop, validate, tracker and clear lists, so adding or renaming a table means editing
 * every one of those lists together with the stored schema hash. Each DAO accessor caches its
 * object in a volatile field and uses this database instance as its lock.
 */
package org.telnezo.mhsp.tuneme.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import org.telnezo.mhsp.tuneme.database.dao.country_office.CountryListDAO;
import org.telnezo.mhsp.tuneme.database.dao.country_office.CountryListDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_health.AppointmentReminderDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_health.AppointmentReminderDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_health.PeriodTrackerDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_health.PeriodTrackerDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_health.ScheduleMedReminderDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_health.ScheduleMedReminderDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.ContentDetailDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.ContentDetailDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.QuizRequestDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.QuizRequestDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.QuizResponseDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.QuizResponseDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.ReportCommentsDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.ReportCommentsDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentCategoryDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentCategoryDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SRHContentDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SubmitCommentsDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.SubmitCommentsDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.UserCommentsDAO;
import org.telnezo.mhsp.tuneme.database.dao.my_knowledge.UserCommentsDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.myservicedao.MyServiceDAO;
import org.telnezo.mhsp.tuneme.database.dao.myservicedao.MyServiceDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.myservicedao.ServiceCenterDetailDAO;
import org.telnezo.mhsp.tuneme.database.dao.myservicedao.ServiceCenterDetailDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.myvoice.MyVoiceDAO;
import org.telnezo.mhsp.tuneme.database.dao.myvoice.MyVoiceDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.notification.NotificationDAO;
import org.telnezo.mhsp.tuneme.database.dao.notification.NotificationDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.personal.CountryOfficeDAO;
import org.telnezo.mhsp.tuneme.database.dao.personal.CountryOfficeDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.personal.PersonalDetailsDAO;
import org.telnezo.mhsp.tuneme.database.dao.personal.PersonalDetailsDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.usersurvey.SubmitSurveyDAO;
import org.telnezo.mhsp.tuneme.database.dao.usersurvey.SubmitSurveyDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.usersurvey.UserSurveyDAO;
import org.telnezo.mhsp.tuneme.database.dao.usersurvey.UserSurveyDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.usertips.LikeTipsDAO;
import org.telnezo.mhsp.tuneme.database.dao.usertips.LikeTipsDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.usertips.SubmitTipsDAO;
import org.telnezo.mhsp.tuneme.database.dao.usertips.SubmitTipsDAO_Impl;
import org.telnezo.mhsp.tuneme.database.dao.usertips.UserTipsDAO;
import org.telnezo.mhsp.tuneme.database.dao.usertips.UserTipsDAO_Impl;

/**
 * Implements the abstract members of MhealthRoomDatabase; every DAO implementation created below
 * is constructed with this same database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MhealthRoomDatabase_Impl extends MhealthRoomDatabase {
  // Cached SRHContentDAO returned by contentMasterDAO(); it is null until the first call and is
  // then written once inside the synchronized block. Being volatile lets the unlocked null check
  // in the accessor see a fully published object.
  private volatile SRHContentDAO _sRHContentDAO;

  // Holds the ContentDetailDAO for contentDetailDAO(); it stays null until first requested and is
  // only assigned while it is still null.
  private volatile ContentDetailDAO _contentDetailDAO;

  // Cache behind SRHContentCategoryDAO(); it is written at most once, under the database lock.
  private volatile SRHContentCategoryDAO _sRHContentCategoryDAO;

  // Lazily filled ServiceCenterDetailDAO for serviceCenterDetailDAO(); volatile so a reader on
  // another thread never sees a half-built object.
  private volatile ServiceCenterDetailDAO _serviceCenterDetailDAO;

  // MyServiceDAO cache for myServiceDAO(); it is null until the first request.
  private volatile MyServiceDAO _myServiceDAO;

  // MyVoiceDAO cache for myVoiceDAO(); it is set once under the lock and read without it
  // afterwards.
  private volatile MyVoiceDAO _myVoiceDAO;

  // QuizRequestDAO cache for quizRequestDAO(); the same double-checked pattern as the other DAO
  // fields.
  private volatile QuizRequestDAO _quizRequestDAO;

  // PersonalDetailsDAO cache for personalDetailsDAO(); it is assigned only from inside the
  // synchronized block.
  private volatile PersonalDetailsDAO _personalDetailsDAO;

  // PeriodTrackerDAO cache for periodTrackerDAO(); it is null until the first call.
  private volatile PeriodTrackerDAO _periodTrackerDAO;

  // QuizResponseDAO cache for quizResponseDAO(); it is written at most once per database instance.
  private volatile QuizResponseDAO _quizResponseDAO;

  // CountryOfficeDAO cache for countryOfficeDAO(); volatile for the lock-free fast path.
  private volatile CountryOfficeDAO _countryOfficeDAO;

  // AppointmentReminderDAO cache for appointmentReminderDAO(); it is created on demand.
  private volatile AppointmentReminderDAO _appointmentReminderDAO;

  // NotificationDAO cache for notificationDAO(); it is null until first used.
  private volatile NotificationDAO _notificationDAO;

  // CountryListDAO cache for countryListDAO(); it is assigned once under the database lock.
  private volatile CountryListDAO _countryListDAO;

  // UserCommentsDAO cache for userCommentsDAO(); it is created on the first request.
  private volatile UserCommentsDAO _userCommentsDAO;

  // SubmitCommentsDAO cache for submitCommentsDAO(); it is set at most once.
  private volatile SubmitCommentsDAO _submitCommentsDAO;

  // ReportCommentsDAO cache for reportCommentsDAO(); volatile so other threads see the finished
  // object.
  private volatile ReportCommentsDAO _reportCommentsDAO;

  // UserTipsDAO cache for userTipsDAO(); it is null until first requested.
  private volatile UserTipsDAO _userTipsDAO;

  // SubmitTipsDAO cache for submitTipsDAO(); it is written once inside the lock.
  private volatile SubmitTipsDAO _submitTipsDAO;

  // LikeTipsDAO cache for likeTipsDAO(); it is created lazily.
  private volatile LikeTipsDAO _likeTipsDAO;

  // UserSurveyDAO cache for userSurveyDAO(); it is assigned at most once per database.
  private volatile UserSurveyDAO _userSurveyDAO;

  // SubmitSurveyDAO cache for submitSurveyDAO(); it is null until first use.
  private volatile SubmitSurveyDAO _submitSurveyDAO;

  // ScheduleMedReminderDAO cache for scheduleMedReminderDAO(); it is the last of the 23 lazily
  // built DAO fields.
  private volatile ScheduleMedReminderDAO _scheduleMedReminderDAO;

  // Builds the helper that opens the database file, with all schema creation, validation and open
  // hooks packed into one RoomOpenHelper callback.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with 2, the schema version it reports to RoomOpenHelper. The two
    // strings passed after the delegate are the current and legacy identity hashes, which the
    // helper compares with the value kept in room_master_table, so a stored hash matching neither
    // is reported as an error on open instead of the tables being read as if they matched.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      // Runs on a brand-new file, and again after dropAllTables when the helper rebuilds the
      // schema destructively. IF NOT EXISTS on each statement leaves a table that is already
      // present untouched instead of raising an error. No table declares a foreign key, so the
      // order of the CREATE statements does not matter.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Keyed by the TEXT nid, so a second row with the same nid clashes with the first. Only
        // nid, title, field_thematic_area_id, field_child_term_id and isFavourite reject NULL, and
        // isFavourite is stored as an INTEGER. Any change here must be matched column for column
        // in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_master` (`nid` TEXT NOT NULL, `title` TEXT NOT NULL, `field_cover_image` TEXT, `field_image` TEXT, `field_short_description` TEXT, `field_thematic_area_id` TEXT NOT NULL, `field_thematic_area` TEXT, `field_child_term_id` TEXT NOT NULL, `field_child_term` TEXT, `field_description` TEXT, `field_age_group` TEXT, `field_objective` TEXT, `field_tags` TEXT, `field_video` TEXT, `field_hot_srh_content` TEXT, `field_social_media_text` TEXT, `isFavourite` INTEGER NOT NULL, `field_recommended_articles_export` TEXT, PRIMARY KEY(`nid`))");
        // Uses the same nid key shape as content_master, but every other column, title included,
        // may be NULL; no constraint links the two tables, so a nid can exist in one and not the
        // other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_detail` (`nid` TEXT NOT NULL, `title` TEXT, `field_image` TEXT, `field_short_description` TEXT, `field_description` TEXT, `field_age_group` TEXT, `field_objective` TEXT, `field_tags` TEXT, PRIMARY KEY(`nid`))");
        // All six columns are NOT NULL, so SQLite refuses an insert with NULL in parent_id or
        // parent_name; category_id alone forms the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `content_category` (`category_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description_guide` TEXT NOT NULL, `parent_id` TEXT NOT NULL, `parent_name` TEXT NOT NULL, `icon_image` TEXT NOT NULL, PRIMARY KEY(`category_id`))");
        // The key is nid even though distance is declared first, because column order in the
        // statement does not affect the key. Six columns are NOT NULL (nid, field_name,
        // field_address_field_1, field_country, field_service_provided and uuid); the rest,
        // latitude and longitude included, are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `service_center_details` (`distance` TEXT, `nid` TEXT NOT NULL, `field_name` TEXT NOT NULL, `field_address_field_1` TEXT NOT NULL, `field_address_field_2` TEXT, `field_country` TEXT NOT NULL, `field_city` TEXT, `field_municipal_region` TEXT, `field_postal_code` TEXT, `field_telephone` TEXT, `field_timezone` TEXT, `field_hours_of_operation` TEXT, `field_service_provided` TEXT NOT NULL, `field_primary_doctor` TEXT, `field_primary_nurse` TEXT, `field_latitude` TEXT, `field_longitude` TEXT, `field_service_provided_1` TEXT, `uuid` TEXT NOT NULL, PRIMARY KEY(`nid`))");
        // Four NOT NULL TEXT columns keyed by nid, which is listed second; validateMigration gives
        // nid key position 1 and the other columns 0 to match.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_services` (`title` TEXT NOT NULL, `nid` TEXT NOT NULL, `body` TEXT NOT NULL, `uuid` TEXT NOT NULL, PRIMARY KEY(`nid`))");
        // Composite key in the order categoryId then quizId: rows ('a','1') and ('a','2') can
        // coexist, while a second ('a','1') conflicts. jsonQuiz is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quiz_request` (`categoryId` TEXT NOT NULL, `quizId` TEXT NOT NULL, `jsonQuiz` TEXT, PRIMARY KEY(`categoryId`, `quizId`))");
        // responseId is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when a row is
        // inserted without a value, and because of AUTOINCREMENT it does not hand an id out again
        // after its row is deleted. Besides the key, only categoryId is required; statusSync and
        // result are nullable INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `quiz_response` (`responseId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `categoryId` TEXT NOT NULL, `quizId` TEXT, `jsonQuizResponse` TEXT, `statusSync` INTEGER, `result` INTEGER)");
        // Four required TEXT columns keyed by unique_id; story_mode is plain TEXT, not an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `my_voice` (`unique_id` TEXT NOT NULL, `title` TEXT NOT NULL, `story` TEXT NOT NULL, `story_mode` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
        // Two-column table: the unique_id key and a NOT NULL title.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `personal_details` (`unique_id` TEXT NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`unique_id`))");
        // Autoincrement periodId. periodDate and periodEnded are INTEGER while startDate and
        // endDate are TEXT, and every column is NOT NULL, so each row must carry all seven values
        // apart from the generated key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `period_master` (`periodId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `periodDate` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `periodLength` INTEGER NOT NULL, `avgCycle` INTEGER NOT NULL, `periodEnded` INTEGER NOT NULL)");
        // One row per field_country key. 17 of the 19 columns are NOT NULL; the exceptions are
        // field_health_management_export and field_about. The enable flags and
        // field_maximum_distance are declared TEXT, not INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country_office_listing` (`field_country` TEXT NOT NULL, `field_client_code` TEXT NOT NULL, `field_image` TEXT NOT NULL, `title` TEXT NOT NULL, `field_subtitle` TEXT NOT NULL, `field_enable_health_manager` TEXT NOT NULL, `field_enable_live_chat` TEXT NOT NULL, `field_enable_service_locator` TEXT NOT NULL, `field_sms_getway_url` TEXT NOT NULL, `field_sms_username` TEXT NOT NULL, `field_sms_auth` TEXT NOT NULL, `field_maximum_distance` TEXT NOT NULL, `field_language` TEXT NOT NULL, `field_health_management_export` TEXT, `field_contact_number` TEXT NOT NULL, `field_country_export` TEXT NOT NULL, `field_enable_my_voice` TEXT NOT NULL, `field_enable_user_tips` TEXT NOT NULL, `field_about` TEXT, PRIMARY KEY(`field_country`))");
        // Autoincrement appointmentId. serviceCenterId and serviceCenterName are plain TEXT values
        // with no foreign key to service_center_details, and time and date are kept in separate
        // TEXT columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `appointment_reminder` (`appointmentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appointmentName` TEXT NOT NULL, `serviceCenterId` TEXT NOT NULL, `serviceCenterName` TEXT NOT NULL, `time` TEXT NOT NULL, `date` TEXT NOT NULL, `eventURI` TEXT NOT NULL)");
        // All ten columns are NOT NULL; isDisplayed and notificationItemId are INTEGER, while
        // notificationReqId is TEXT. Column names such as subTitile1 must be spelled exactly the
        // same here, in validateMigration and in any query, or the table check and lookups will
        // not line up.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`notificationId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `subTitile1` TEXT NOT NULL, `subTitile2` TEXT NOT NULL, `timeStr` TEXT NOT NULL, `type` TEXT NOT NULL, `notificationTime` TEXT NOT NULL, `isDisplayed` INTEGER NOT NULL, `notificationItemId` INTEGER NOT NULL, `notificationReqId` TEXT NOT NULL)");
        // Three required TEXT columns keyed by country_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `country_list` (`country_id` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `countryName` TEXT NOT NULL, PRIMARY KEY(`country_id`))");
        // Keyed by cid. pid, entity_id and entity_type are NOT NULL TEXT with no foreign key, so
        // SQLite does not enforce the parent and entity links.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_comments` (`cid` TEXT NOT NULL, `subject` TEXT NOT NULL, `comment_body` TEXT NOT NULL, `comment_type` TEXT NOT NULL, `field_consent_to_publish` TEXT NOT NULL, `field_consent_to_share_on_social` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `pid` TEXT NOT NULL, `field_unique_identifier` TEXT NOT NULL, `created` TEXT NOT NULL, PRIMARY KEY(`cid`))");
        // Keyed by field_unique_identifier, so at most one row is stored per identifier; all
        // twelve columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `submit_comment` (`field_unique_identifier` TEXT NOT NULL, `user_comment` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `parent_comment_id` TEXT NOT NULL, `field_consent_to_publish` TEXT NOT NULL, `field_consent_to_share_on_social` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `field_age_group` TEXT NOT NULL, `field_country` TEXT NOT NULL, `field_education_level` TEXT NOT NULL, `field_extra_profile_data` TEXT NOT NULL, `field_gender` TEXT NOT NULL, PRIMARY KEY(`field_unique_identifier`))");
        // One row per comment_id, with nick_name and comment_report both required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_comment` (`comment_id` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `comment_report` TEXT NOT NULL, PRIMARY KEY(`comment_id`))");
        // Keyed by tips_id; all seven columns are NOT NULL, including field_tips_like_count, which
        // is declared TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_tips` (`tips_id` TEXT NOT NULL, `title` TEXT NOT NULL, `field_consent_to_publish` TEXT NOT NULL, `field_consent_to_share_on_social` TEXT NOT NULL, `field_user_text` TEXT NOT NULL, `field_tips_like_count` TEXT NOT NULL, `created` TEXT NOT NULL, PRIMARY KEY(`tips_id`))");
        // Keyed by field_unique_identifier, with all ten profile and content columns required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `submit_tips` (`field_unique_identifier` TEXT NOT NULL, `title` TEXT NOT NULL, `field_user_text` TEXT NOT NULL, `field_consent_to_publish` TEXT NOT NULL, `field_consent_to_share_on_social` TEXT NOT NULL, `field_age_group` TEXT NOT NULL, `field_country` TEXT NOT NULL, `field_education_level` TEXT NOT NULL, `field_extra_profile_data` TEXT NOT NULL, `field_gender` TEXT NOT NULL, PRIMARY KEY(`field_unique_identifier`))");
        // Keyed by tips_id alone, so the table holds one row per tip, not one per tip and
        // nick_name pair.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `like_tips` (`tips_id` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `liked_tips` TEXT NOT NULL, PRIMARY KEY(`tips_id`))");
        // Keyed by nid; field_srh_survey_question_export is the only nullable column of the five.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_survey` (`nid` TEXT NOT NULL, `title` TEXT NOT NULL, `field_poll_or_survey` TEXT NOT NULL, `field_srh_survey_question_export` TEXT, `field_survey_poll_multiple_times` TEXT NOT NULL, PRIMARY KEY(`nid`))");
        // Keyed by field_survey_poll_reference only, so a second row for the same reference
        // conflicts with the first even when question_id differs; all 13 columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `submit_survey` (`field_survey_poll_reference` TEXT NOT NULL, `field_unique_identifier` TEXT NOT NULL, `title` TEXT NOT NULL, `field_user_responses` TEXT NOT NULL, `field_user_age_group` TEXT NOT NULL, `field_country` TEXT NOT NULL, `field_education_level` TEXT NOT NULL, `field_extra_profile_data` TEXT NOT NULL, `field_gender` TEXT NOT NULL, `question_id` TEXT NOT NULL, `userName` TEXT NOT NULL, `type` TEXT NOT NULL, `user_response_option` TEXT NOT NULL, PRIMARY KEY(`field_survey_poll_reference`))");
        // 17 NOT NULL columns with an autoincrement key. power_mg, dose, schedule,
        // dailyRepeatCount, weekday, monthlyDay, withFood and alarmExpired are INTEGER; the date,
        // time and id fields are TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `schedule_med_reminder` (`scheduleMedReminderId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `medicineName` TEXT NOT NULL, `power_mg` INTEGER NOT NULL, `dose` INTEGER NOT NULL, `schedule` INTEGER NOT NULL, `startDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `dailyRepeatCount` INTEGER NOT NULL, `weekday` INTEGER NOT NULL, `monthlyDay` INTEGER NOT NULL, `alarmTime` TEXT NOT NULL, `withFood` INTEGER NOT NULL, `otherInfo` TEXT NOT NULL, `alarmDate` TEXT NOT NULL, `medId` TEXT NOT NULL, `workReqId` TEXT NOT NULL, `alarmExpired` INTEGER NOT NULL)");
        // Room's own bookkeeping table, separate from the 23 app tables. It is absent from
        // dropAllTables, clearAllTables and the invalidation tracker list, so it survives all
        // three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at this fixed id and overwrites the hash on each
        // run instead of adding rows. The stored string must stay identical to the first hash
        // argument given to RoomOpenHelper below, because later opens compare the two to decide
        // whether the file matches this schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"3b2c261da9cc32bc0c1a6ea285558560\")");
      }

      // Removes the 23 app tables but not room_master_table. IF EXISTS lets it run on a partly
      // built file without error. When the helper wipes the schema, createAllTables runs next to
      // rebuild the tables and rewrite the hash row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `content_master`");
        _db.execSQL("DROP TABLE IF EXISTS `content_detail`");
        _db.execSQL("DROP TABLE IF EXISTS `content_category`");
        _db.execSQL("DROP TABLE IF EXISTS `service_center_details`");
        _db.execSQL("DROP TABLE IF EXISTS `my_services`");
        _db.execSQL("DROP TABLE IF EXISTS `quiz_request`");
        _db.execSQL("DROP TABLE IF EXISTS `quiz_response`");
        _db.execSQL("DROP TABLE IF EXISTS `my_voice`");
        _db.execSQL("DROP TABLE IF EXISTS `personal_details`");
        _db.execSQL("DROP TABLE IF EXISTS `period_master`");
        _db.execSQL("DROP TABLE IF EXISTS `country_office_listing`");
        _db.execSQL("DROP TABLE IF EXISTS `appointment_reminder`");
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `country_list`");
        _db.execSQL("DROP TABLE IF EXISTS `user_comments`");
        _db.execSQL("DROP TABLE IF EXISTS `submit_comment`");
        _db.execSQL("DROP TABLE IF EXISTS `report_comment`");
        _db.execSQL("DROP TABLE IF EXISTS `user_tips`");
        _db.execSQL("DROP TABLE IF EXISTS `submit_tips`");
        _db.execSQL("DROP TABLE IF EXISTS `like_tips`");
        _db.execSQL("DROP TABLE IF EXISTS `user_survey`");
        _db.execSQL("DROP TABLE IF EXISTS `submit_survey`");
        _db.execSQL("DROP TABLE IF EXISTS `schedule_med_reminder`");
      }

      // Fires once after createAllTables on a new file and forwards to every callback registered
      // with the database, in list order. mCallbacks is null when none were registered, hence the
      // guard; the size is read once before the loop.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration work, and is the point where the
      // database object becomes bound to the live connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Records the open connection first, so the callbacks that follow, and anything they call
        // on the database, see this connection.
        mDatabase = _db;
        // Hooks the invalidation tracker, built by createInvalidationTracker over the 23 table
        // names, onto this connection before the registered callbacks hear about the open.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations have run, not on a fresh create. For each of the 23 tables it
      // builds the expected TableInfo, reads the real one from the file and throws at the first
      // table that differs, so the remaining tables are not checked once one fails. Tables are
      // checked in the same order as in createAllTables.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 18 here, matching the 18 columns in the
        // CREATE statement. An extra or missing entry makes this map differ from what
        // TableInfo.read finds.
        final HashMap<String, TableInfo.Column> _columnsContentMaster = new HashMap<String, TableInfo.Column>(18);
        // The arguments are the column name, the declared type, whether it is NOT NULL, and its
        // position in the primary key: 1 marks the first key column (here the only one) and 0
        // marks a non-key column.
        _columnsContentMaster.put("nid", new TableInfo.Column("nid", "TEXT", true, 1));
        _columnsContentMaster.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsContentMaster.put("field_cover_image", new TableInfo.Column("field_cover_image", "TEXT", false, 0));
        _columnsContentMaster.put("field_image", new TableInfo.Column("field_image", "TEXT", false, 0));
        _columnsContentMaster.put("field_short_description", new TableInfo.Column("field_short_description", "TEXT", false, 0));
        _columnsContentMaster.put("field_thematic_area_id", new TableInfo.Column("field_thematic_area_id", "TEXT", true, 0));
        _columnsContentMaster.put("field_thematic_area", new TableInfo.Column("field_thematic_area", "TEXT", false, 0));
        _columnsContentMaster.put("field_child_term_id", new TableInfo.Column("field_child_term_id", "TEXT", true, 0));
        _columnsContentMaster.put("field_child_term", new TableInfo.Column("field_child_term", "TEXT", false, 0));
        _columnsContentMaster.put("field_description", new TableInfo.Column("field_description", "TEXT", false, 0));
        _columnsContentMaster.put("field_age_group", new TableInfo.Column("field_age_group", "TEXT", false, 0));
        _columnsContentMaster.put("field_objective", new TableInfo.Column("field_objective", "TEXT", false, 0));
        _columnsContentMaster.put("field_tags", new TableInfo.Column("field_tags", "TEXT", false, 0));
        _columnsContentMaster.put("field_video", new TableInfo.Column("field_video", "TEXT", false, 0));
        _columnsContentMaster.put("field_hot_srh_content", new TableInfo.Column("field_hot_srh_content", "TEXT", false, 0));
        _columnsContentMaster.put("field_social_media_text", new TableInfo.Column("field_social_media_text", "TEXT", false, 0));
        _columnsContentMaster.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0));
        _columnsContentMaster.put("field_recommended_articles_export", new TableInfo.Column("field_recommended_articles_export", "TEXT", false, 0));
        // Both sets stay empty because no CREATE statement here declares a foreign key or an
        // index.
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentMaster = new TableInfo("content_master", _columnsContentMaster, _foreignKeysContentMaster, _indicesContentMaster);
        // Reads the live schema of content_master from the opened file; a table that does not
        // exist reads back with no columns and so cannot match.
        final TableInfo _existingContentMaster = TableInfo.read(_db, "content_master");
        // Worked case: if a migration created content_master with title nullable, the column read
        // back has NOT NULL false against the expected true, equals returns false, and the
        // exception below stops the open.
        if (!_infoContentMaster.equals(_existingContentMaster)) {
          // The message carries the entity class name and both full table descriptions, so the
          // differing column can be found by comparing the Expected and Found dumps.
          throw new IllegalStateException("Migration didn't properly handle content_master(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContent).\n"
                  + " Expected:\n" + _infoContentMaster + "\n"
                  + " Found:\n" + _existingContentMaster);
        }
        // content_detail expects 8 columns with only nid NOT NULL; a migration that made title NOT
        // NULL would already fail this comparison.
        final HashMap<String, TableInfo.Column> _columnsContentDetail = new HashMap<String, TableInfo.Column>(8);
        _columnsContentDetail.put("nid", new TableInfo.Column("nid", "TEXT", true, 1));
        _columnsContentDetail.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsContentDetail.put("field_image", new TableInfo.Column("field_image", "TEXT", false, 0));
        _columnsContentDetail.put("field_short_description", new TableInfo.Column("field_short_description", "TEXT", false, 0));
        _columnsContentDetail.put("field_description", new TableInfo.Column("field_description", "TEXT", false, 0));
        _columnsContentDetail.put("field_age_group", new TableInfo.Column("field_age_group", "TEXT", false, 0));
        _columnsContentDetail.put("field_objective", new TableInfo.Column("field_objective", "TEXT", false, 0));
        _columnsContentDetail.put("field_tags", new TableInfo.Column("field_tags", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentDetail = new TableInfo("content_detail", _columnsContentDetail, _foreignKeysContentDetail, _indicesContentDetail);
        final TableInfo _existingContentDetail = TableInfo.read(_db, "content_detail");
        if (!_infoContentDetail.equals(_existingContentDetail)) {
          throw new IllegalStateException("Migration didn't properly handle content_detail(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ContentDetail).\n"
                  + " Expected:\n" + _infoContentDetail + "\n"
                  + " Found:\n" + _existingContentDetail);
        }
        // content_category expects all six columns NOT NULL, with category_id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsContentCategory = new HashMap<String, TableInfo.Column>(6);
        _columnsContentCategory.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1));
        _columnsContentCategory.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsContentCategory.put("description_guide", new TableInfo.Column("description_guide", "TEXT", true, 0));
        _columnsContentCategory.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 0));
        _columnsContentCategory.put("parent_name", new TableInfo.Column("parent_name", "TEXT", true, 0));
        _columnsContentCategory.put("icon_image", new TableInfo.Column("icon_image", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContentCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContentCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContentCategory = new TableInfo("content_category", _columnsContentCategory, _foreignKeysContentCategory, _indicesContentCategory);
        final TableInfo _existingContentCategory = TableInfo.read(_db, "content_category");
        if (!_infoContentCategory.equals(_existingContentCategory)) {
          throw new IllegalStateException("Migration didn't properly handle content_category(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SRHContentCategory).\n"
                  + " Expected:\n" + _infoContentCategory + "\n"
                  + " Found:\n" + _existingContentCategory);
        }
        // service_center_details expects 19 columns. distance comes first and is nullable, and nid
        // still carries key position 1 even though it is not the first entry.
        final HashMap<String, TableInfo.Column> _columnsServiceCenterDetails = new HashMap<String, TableInfo.Column>(19);
        _columnsServiceCenterDetails.put("distance", new TableInfo.Column("distance", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("nid", new TableInfo.Column("nid", "TEXT", true, 1));
        _columnsServiceCenterDetails.put("field_name", new TableInfo.Column("field_name", "TEXT", true, 0));
        _columnsServiceCenterDetails.put("field_address_field_1", new TableInfo.Column("field_address_field_1", "TEXT", true, 0));
        _columnsServiceCenterDetails.put("field_address_field_2", new TableInfo.Column("field_address_field_2", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_country", new TableInfo.Column("field_country", "TEXT", true, 0));
        _columnsServiceCenterDetails.put("field_city", new TableInfo.Column("field_city", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_municipal_region", new TableInfo.Column("field_municipal_region", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_postal_code", new TableInfo.Column("field_postal_code", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_telephone", new TableInfo.Column("field_telephone", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_timezone", new TableInfo.Column("field_timezone", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_hours_of_operation", new TableInfo.Column("field_hours_of_operation", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_service_provided", new TableInfo.Column("field_service_provided", "TEXT", true, 0));
        _columnsServiceCenterDetails.put("field_primary_doctor", new TableInfo.Column("field_primary_doctor", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_primary_nurse", new TableInfo.Column("field_primary_nurse", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_latitude", new TableInfo.Column("field_latitude", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_longitude", new TableInfo.Column("field_longitude", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("field_service_provided_1", new TableInfo.Column("field_service_provided_1", "TEXT", false, 0));
        _columnsServiceCenterDetails.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceCenterDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceCenterDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceCenterDetails = new TableInfo("service_center_details", _columnsServiceCenterDetails, _foreignKeysServiceCenterDetails, _indicesServiceCenterDetails);
        final TableInfo _existingServiceCenterDetails = TableInfo.read(_db, "service_center_details");
        if (!_infoServiceCenterDetails.equals(_existingServiceCenterDetails)) {
          throw new IllegalStateException("Migration didn't properly handle service_center_details(org.telnezo.mhsp.tuneme.database.entity.myserviceentity.ServiceCenterDetailEntity).\n"
                  + " Expected:\n" + _infoServiceCenterDetails + "\n"
                  + " Found:\n" + _existingServiceCenterDetails);
        }
        // my_services expects four required TEXT columns; nid is the key despite being the second
        // entry.
        final HashMap<String, TableInfo.Column> _columnsMyServices = new HashMap<String, TableInfo.Column>(4);
        _columnsMyServices.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsMyServices.put("nid", new TableInfo.Column("nid", "TEXT", true, 1));
        _columnsMyServices.put("body", new TableInfo.Column("body", "TEXT", true, 0));
        _columnsMyServices.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyServices = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyServices = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyServices = new TableInfo("my_services", _columnsMyServices, _foreignKeysMyServices, _indicesMyServices);
        final TableInfo _existingMyServices = TableInfo.read(_db, "my_services");
        if (!_infoMyServices.equals(_existingMyServices)) {
          throw new IllegalStateException("Migration didn't properly handle my_services(org.telnezo.mhsp.tuneme.database.entity.myserviceentity.MyServiceEntity).\n"
                  + " Expected:\n" + _infoMyServices + "\n"
                  + " Found:\n" + _existingMyServices);
        }
        // quiz_request is the only table checked here with a two-column key.
        final HashMap<String, TableInfo.Column> _columnsQuizRequest = new HashMap<String, TableInfo.Column>(3);
        _columnsQuizRequest.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
        // Position 2 marks quizId as the second column of the composite key, after categoryId at
        // position 1.
        _columnsQuizRequest.put("quizId", new TableInfo.Column("quizId", "TEXT", true, 2));
        _columnsQuizRequest.put("jsonQuiz", new TableInfo.Column("jsonQuiz", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizRequest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizRequest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizRequest = new TableInfo("quiz_request", _columnsQuizRequest, _foreignKeysQuizRequest, _indicesQuizRequest);
        final TableInfo _existingQuizRequest = TableInfo.read(_db, "quiz_request");
        if (!_infoQuizRequest.equals(_existingQuizRequest)) {
          throw new IllegalStateException("Migration didn't properly handle quiz_request(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizRequest).\n"
                  + " Expected:\n" + _infoQuizRequest + "\n"
                  + " Found:\n" + _existingQuizRequest);
        }
        // responseId is expected as INTEGER, NOT NULL and at key position 1, matching its
        // AUTOINCREMENT declaration; four of the six columns may be NULL.
        final HashMap<String, TableInfo.Column> _columnsQuizResponse = new HashMap<String, TableInfo.Column>(6);
        _columnsQuizResponse.put("responseId", new TableInfo.Column("responseId", "INTEGER", true, 1));
        _columnsQuizResponse.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 0));
        _columnsQuizResponse.put("quizId", new TableInfo.Column("quizId", "TEXT", false, 0));
        _columnsQuizResponse.put("jsonQuizResponse", new TableInfo.Column("jsonQuizResponse", "TEXT", false, 0));
        _columnsQuizResponse.put("statusSync", new TableInfo.Column("statusSync", "INTEGER", false, 0));
        _columnsQuizResponse.put("result", new TableInfo.Column("result", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuizResponse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuizResponse = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuizResponse = new TableInfo("quiz_response", _columnsQuizResponse, _foreignKeysQuizResponse, _indicesQuizResponse);
        final TableInfo _existingQuizResponse = TableInfo.read(_db, "quiz_response");
        if (!_infoQuizResponse.equals(_existingQuizResponse)) {
          throw new IllegalStateException("Migration didn't properly handle quiz_response(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.QuizResponse).\n"
                  + " Expected:\n" + _infoQuizResponse + "\n"
                  + " Found:\n" + _existingQuizResponse);
        }
        // my_voice expects four NOT NULL TEXT columns keyed by unique_id.
        final HashMap<String, TableInfo.Column> _columnsMyVoice = new HashMap<String, TableInfo.Column>(4);
        _columnsMyVoice.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsMyVoice.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsMyVoice.put("story", new TableInfo.Column("story", "TEXT", true, 0));
        _columnsMyVoice.put("story_mode", new TableInfo.Column("story_mode", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMyVoice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMyVoice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMyVoice = new TableInfo("my_voice", _columnsMyVoice, _foreignKeysMyVoice, _indicesMyVoice);
        final TableInfo _existingMyVoice = TableInfo.read(_db, "my_voice");
        if (!_infoMyVoice.equals(_existingMyVoice)) {
          throw new IllegalStateException("Migration didn't properly handle my_voice(org.telnezo.mhsp.tuneme.database.entity.myvoice.MyVoiceEntity).\n"
                  + " Expected:\n" + _infoMyVoice + "\n"
                  + " Found:\n" + _existingMyVoice);
        }
        // personal_details expects exactly two columns; an extra column added by a migration would
        // make the maps unequal.
        final HashMap<String, TableInfo.Column> _columnsPersonalDetails = new HashMap<String, TableInfo.Column>(2);
        _columnsPersonalDetails.put("unique_id", new TableInfo.Column("unique_id", "TEXT", true, 1));
        _columnsPersonalDetails.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPersonalDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPersonalDetails = new TableInfo("personal_details", _columnsPersonalDetails, _foreignKeysPersonalDetails, _indicesPersonalDetails);
        final TableInfo _existingPersonalDetails = TableInfo.read(_db, "personal_details");
        if (!_infoPersonalDetails.equals(_existingPersonalDetails)) {
          throw new IllegalStateException("Migration didn't properly handle personal_details(org.telnezo.mhsp.tuneme.database.entity.personaldetails.PersonalDetailsEntity).\n"
                  + " Expected:\n" + _infoPersonalDetails + "\n"
                  + " Found:\n" + _existingPersonalDetails);
        }
        // period_master mixes INTEGER and TEXT columns, and the declared type of each must match
        // what the migration produced, along with its NOT NULL flag.
        final HashMap<String, TableInfo.Column> _columnsPeriodMaster = new HashMap<String, TableInfo.Column>(7);
        _columnsPeriodMaster.put("periodId", new TableInfo.Column("periodId", "INTEGER", true, 1));
        _columnsPeriodMaster.put("periodDate", new TableInfo.Column("periodDate", "INTEGER", true, 0));
        _columnsPeriodMaster.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0));
        _columnsPeriodMaster.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0));
        _columnsPeriodMaster.put("periodLength", new TableInfo.Column("periodLength", "INTEGER", true, 0));
        _columnsPeriodMaster.put("avgCycle", new TableInfo.Column("avgCycle", "INTEGER", true, 0));
        _columnsPeriodMaster.put("periodEnded", new TableInfo.Column("periodEnded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeriodMaster = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPeriodMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeriodMaster = new TableInfo("period_master", _columnsPeriodMaster, _foreignKeysPeriodMaster, _indicesPeriodMaster);
        final TableInfo _existingPeriodMaster = TableInfo.read(_db, "period_master");
        if (!_infoPeriodMaster.equals(_existingPeriodMaster)) {
          throw new IllegalStateException("Migration didn't properly handle period_master(org.telnezo.mhsp.tuneme.database.entity.my_health.PeriodTracker).\n"
                  + " Expected:\n" + _infoPeriodMaster + "\n"
                  + " Found:\n" + _existingPeriodMaster);
        }
        // country_office_listing expects 19 columns, with field_health_management_export and
        // field_about the only ones allowed to be NULL.
        final HashMap<String, TableInfo.Column> _columnsCountryOfficeListing = new HashMap<String, TableInfo.Column>(19);
        _columnsCountryOfficeListing.put("field_country", new TableInfo.Column("field_country", "TEXT", true, 1));
        _columnsCountryOfficeListing.put("field_client_code", new TableInfo.Column("field_client_code", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_image", new TableInfo.Column("field_image", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_subtitle", new TableInfo.Column("field_subtitle", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_enable_health_manager", new TableInfo.Column("field_enable_health_manager", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_enable_live_chat", new TableInfo.Column("field_enable_live_chat", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_enable_service_locator", new TableInfo.Column("field_enable_service_locator", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_sms_getway_url", new TableInfo.Column("field_sms_getway_url", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_sms_username", new TableInfo.Column("field_sms_username", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_sms_auth", new TableInfo.Column("field_sms_auth", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_maximum_distance", new TableInfo.Column("field_maximum_distance", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_language", new TableInfo.Column("field_language", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_health_management_export", new TableInfo.Column("field_health_management_export", "TEXT", false, 0));
        _columnsCountryOfficeListing.put("field_contact_number", new TableInfo.Column("field_contact_number", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_country_export", new TableInfo.Column("field_country_export", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_enable_my_voice", new TableInfo.Column("field_enable_my_voice", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_enable_user_tips", new TableInfo.Column("field_enable_user_tips", "TEXT", true, 0));
        _columnsCountryOfficeListing.put("field_about", new TableInfo.Column("field_about", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryOfficeListing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryOfficeListing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryOfficeListing = new TableInfo("country_office_listing", _columnsCountryOfficeListing, _foreignKeysCountryOfficeListing, _indicesCountryOfficeListing);
        final TableInfo _existingCountryOfficeListing = TableInfo.read(_db, "country_office_listing");
        if (!_infoCountryOfficeListing.equals(_existingCountryOfficeListing)) {
          throw new IllegalStateException("Migration didn't properly handle country_office_listing(org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryOfficeSettingEntity).\n"
                  + " Expected:\n" + _infoCountryOfficeListing + "\n"
                  + " Found:\n" + _existingCountryOfficeListing);
        }
        // appointment_reminder expects seven required columns with an INTEGER autoincrement key.
        final HashMap<String, TableInfo.Column> _columnsAppointmentReminder = new HashMap<String, TableInfo.Column>(7);
        _columnsAppointmentReminder.put("appointmentId", new TableInfo.Column("appointmentId", "INTEGER", true, 1));
        _columnsAppointmentReminder.put("appointmentName", new TableInfo.Column("appointmentName", "TEXT", true, 0));
        _columnsAppointmentReminder.put("serviceCenterId", new TableInfo.Column("serviceCenterId", "TEXT", true, 0));
        _columnsAppointmentReminder.put("serviceCenterName", new TableInfo.Column("serviceCenterName", "TEXT", true, 0));
        _columnsAppointmentReminder.put("time", new TableInfo.Column("time", "TEXT", true, 0));
        _columnsAppointmentReminder.put("date", new TableInfo.Column("date", "TEXT", true, 0));
        _columnsAppointmentReminder.put("eventURI", new TableInfo.Column("eventURI", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppointmentReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppointmentReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppointmentReminder = new TableInfo("appointment_reminder", _columnsAppointmentReminder, _foreignKeysAppointmentReminder, _indicesAppointmentReminder);
        final TableInfo _existingAppointmentReminder = TableInfo.read(_db, "appointment_reminder");
        if (!_infoAppointmentReminder.equals(_existingAppointmentReminder)) {
          throw new IllegalStateException("Migration didn't properly handle appointment_reminder(org.telnezo.mhsp.tuneme.database.entity.my_health.AppointmentReminder).\n"
                  + " Expected:\n" + _infoAppointmentReminder + "\n"
                  + " Found:\n" + _existingAppointmentReminder);
        }
        // notification expects ten required columns; the names, including subTitile1 and
        // subTitile2, must match the table exactly.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(10);
        _columnsNotification.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 1));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsNotification.put("subTitile1", new TableInfo.Column("subTitile1", "TEXT", true, 0));
        _columnsNotification.put("subTitile2", new TableInfo.Column("subTitile2", "TEXT", true, 0));
        _columnsNotification.put("timeStr", new TableInfo.Column("timeStr", "TEXT", true, 0));
        _columnsNotification.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsNotification.put("notificationTime", new TableInfo.Column("notificationTime", "TEXT", true, 0));
        _columnsNotification.put("isDisplayed", new TableInfo.Column("isDisplayed", "INTEGER", true, 0));
        _columnsNotification.put("notificationItemId", new TableInfo.Column("notificationItemId", "INTEGER", true, 0));
        _columnsNotification.put("notificationReqId", new TableInfo.Column("notificationReqId", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle notification(org.telnezo.mhsp.tuneme.database.entity.notification.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // country_list expects three required TEXT columns keyed by country_id.
        final HashMap<String, TableInfo.Column> _columnsCountryList = new HashMap<String, TableInfo.Column>(3);
        _columnsCountryList.put("country_id", new TableInfo.Column("country_id", "TEXT", true, 1));
        _columnsCountryList.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0));
        _columnsCountryList.put("countryName", new TableInfo.Column("countryName", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryList = new TableInfo("country_list", _columnsCountryList, _foreignKeysCountryList, _indicesCountryList);
        final TableInfo _existingCountryList = TableInfo.read(_db, "country_list");
        if (!_infoCountryList.equals(_existingCountryList)) {
          throw new IllegalStateException("Migration didn't properly handle country_list(org.telnezo.mhsp.tuneme.database.entity.country_office_listing.CountryList).\n"
                  + " Expected:\n" + _infoCountryList + "\n"
                  + " Found:\n" + _existingCountryList);
        }
        // user_comments expects eleven required TEXT columns keyed by cid.
        final HashMap<String, TableInfo.Column> _columnsUserComments = new HashMap<String, TableInfo.Column>(11);
        _columnsUserComments.put("cid", new TableInfo.Column("cid", "TEXT", true, 1));
        _columnsUserComments.put("subject", new TableInfo.Column("subject", "TEXT", true, 0));
        _columnsUserComments.put("comment_body", new TableInfo.Column("comment_body", "TEXT", true, 0));
        _columnsUserComments.put("comment_type", new TableInfo.Column("comment_type", "TEXT", true, 0));
        _columnsUserComments.put("field_consent_to_publish", new TableInfo.Column("field_consent_to_publish", "TEXT", true, 0));
        _columnsUserComments.put("field_consent_to_share_on_social", new TableInfo.Column("field_consent_to_share_on_social", "TEXT", true, 0));
        _columnsUserComments.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0));
        _columnsUserComments.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0));
        _columnsUserComments.put("pid", new TableInfo.Column("pid", "TEXT", true, 0));
        _columnsUserComments.put("field_unique_identifier", new TableInfo.Column("field_unique_identifier", "TEXT", true, 0));
        _columnsUserComments.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserComments = new TableInfo("user_comments", _columnsUserComments, _foreignKeysUserComments, _indicesUserComments);
        final TableInfo _existingUserComments = TableInfo.read(_db, "user_comments");
        if (!_infoUserComments.equals(_existingUserComments)) {
          throw new IllegalStateException("Migration didn't properly handle user_comments(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.UserComment).\n"
                  + " Expected:\n" + _infoUserComments + "\n"
                  + " Found:\n" + _existingUserComments);
        }
        // submit_comment expects twelve required columns keyed by field_unique_identifier.
        final HashMap<String, TableInfo.Column> _columnsSubmitComment = new HashMap<String, TableInfo.Column>(12);
        _columnsSubmitComment.put("field_unique_identifier", new TableInfo.Column("field_unique_identifier", "TEXT", true, 1));
        _columnsSubmitComment.put("user_comment", new TableInfo.Column("user_comment", "TEXT", true, 0));
        _columnsSubmitComment.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0));
        _columnsSubmitComment.put("parent_comment_id", new TableInfo.Column("parent_comment_id", "TEXT", true, 0));
        _columnsSubmitComment.put("field_consent_to_publish", new TableInfo.Column("field_consent_to_publish", "TEXT", true, 0));
        _columnsSubmitComment.put("field_consent_to_share_on_social", new TableInfo.Column("field_consent_to_share_on_social", "TEXT", true, 0));
        _columnsSubmitComment.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0));
        _columnsSubmitComment.put("field_age_group", new TableInfo.Column("field_age_group", "TEXT", true, 0));
        _columnsSubmitComment.put("field_country", new TableInfo.Column("field_country", "TEXT", true, 0));
        _columnsSubmitComment.put("field_education_level", new TableInfo.Column("field_education_level", "TEXT", true, 0));
        _columnsSubmitComment.put("field_extra_profile_data", new TableInfo.Column("field_extra_profile_data", "TEXT", true, 0));
        _columnsSubmitComment.put("field_gender", new TableInfo.Column("field_gender", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubmitComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubmitComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubmitComment = new TableInfo("submit_comment", _columnsSubmitComment, _foreignKeysSubmitComment, _indicesSubmitComment);
        final TableInfo _existingSubmitComment = TableInfo.read(_db, "submit_comment");
        if (!_infoSubmitComment.equals(_existingSubmitComment)) {
          throw new IllegalStateException("Migration didn't properly handle submit_comment(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.SubmitComment).\n"
                  + " Expected:\n" + _infoSubmitComment + "\n"
                  + " Found:\n" + _existingSubmitComment);
        }
        // report_comment expects three required columns keyed by comment_id.
        final HashMap<String, TableInfo.Column> _columnsReportComment = new HashMap<String, TableInfo.Column>(3);
        _columnsReportComment.put("comment_id", new TableInfo.Column("comment_id", "TEXT", true, 1));
        _columnsReportComment.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0));
        _columnsReportComment.put("comment_report", new TableInfo.Column("comment_report", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReportComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReportComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReportComment = new TableInfo("report_comment", _columnsReportComment, _foreignKeysReportComment, _indicesReportComment);
        final TableInfo _existingReportComment = TableInfo.read(_db, "report_comment");
        if (!_infoReportComment.equals(_existingReportComment)) {
          throw new IllegalStateException("Migration didn't properly handle report_comment(org.telnezo.mhsp.tuneme.database.entity.my_knowledge.ReportComment).\n"
                  + " Expected:\n" + _infoReportComment + "\n"
                  + " Found:\n" + _existingReportComment);
        }
        // user_tips expects seven required TEXT columns keyed by tips_id.
        final HashMap<String, TableInfo.Column> _columnsUserTips = new HashMap<String, TableInfo.Column>(7);
        _columnsUserTips.put("tips_id", new TableInfo.Column("tips_id", "TEXT", true, 1));
        _columnsUserTips.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsUserTips.put("field_consent_to_publish", new TableInfo.Column("field_consent_to_publish", "TEXT", true, 0));
        _columnsUserTips.put("field_consent_to_share_on_social", new TableInfo.Column("field_consent_to_share_on_social", "TEXT", true, 0));
        _columnsUserTips.put("field_user_text", new TableInfo.Column("field_user_text", "TEXT", true, 0));
        _columnsUserTips.put("field_tips_like_count", new TableInfo.Column("field_tips_like_count", "TEXT", true, 0));
        _columnsUserTips.put("created", new TableInfo.Column("created", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTips = new TableInfo("user_tips", _columnsUserTips, _foreignKeysUserTips, _indicesUserTips);
        final TableInfo _existingUserTips = TableInfo.read(_db, "user_tips");
        if (!_infoUserTips.equals(_existingUserTips)) {
          throw new IllegalStateException("Migration didn't properly handle user_tips(org.telnezo.mhsp.tuneme.database.entity.usertips.UserTips).\n"
                  + " Expected:\n" + _infoUserTips + "\n"
                  + " Found:\n" + _existingUserTips);
        }
        // submit_tips expects ten required columns keyed by field_unique_identifier.
        final HashMap<String, TableInfo.Column> _columnsSubmitTips = new HashMap<String, TableInfo.Column>(10);
        _columnsSubmitTips.put("field_unique_identifier", new TableInfo.Column("field_unique_identifier", "TEXT", true, 1));
        _columnsSubmitTips.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsSubmitTips.put("field_user_text", new TableInfo.Column("field_user_text", "TEXT", true, 0));
        _columnsSubmitTips.put("field_consent_to_publish", new TableInfo.Column("field_consent_to_publish", "TEXT", true, 0));
        _columnsSubmitTips.put("field_consent_to_share_on_social", new TableInfo.Column("field_consent_to_share_on_social", "TEXT", true, 0));
        _columnsSubmitTips.put("field_age_group", new TableInfo.Column("field_age_group", "TEXT", true, 0));
        _columnsSubmitTips.put("field_country", new TableInfo.Column("field_country", "TEXT", true, 0));
        _columnsSubmitTips.put("field_education_level", new TableInfo.Column("field_education_level", "TEXT", true, 0));
        _columnsSubmitTips.put("field_extra_profile_data", new TableInfo.Column("field_extra_profile_data", "TEXT", true, 0));
        _columnsSubmitTips.put("field_gender", new TableInfo.Column("field_gender", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubmitTips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubmitTips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubmitTips = new TableInfo("submit_tips", _columnsSubmitTips, _foreignKeysSubmitTips, _indicesSubmitTips);
        final TableInfo _existingSubmitTips = TableInfo.read(_db, "submit_tips");
        if (!_infoSubmitTips.equals(_existingSubmitTips)) {
          throw new IllegalStateException("Migration didn't properly handle submit_tips(org.telnezo.mhsp.tuneme.database.entity.usertips.SubmitTips).\n"
                  + " Expected:\n" + _infoSubmitTips + "\n"
                  + " Found:\n" + _existingSubmitTips);
        }
        // like_tips expects three required columns with tips_id as the sole key.
        final HashMap<String, TableInfo.Column> _columnsLikeTips = new HashMap<String, TableInfo.Column>(3);
        _columnsLikeTips.put("tips_id", new TableInfo.Column("tips_id", "TEXT", true, 1));
        _columnsLikeTips.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0));
        _columnsLikeTips.put("liked_tips", new TableInfo.Column("liked_tips", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikeTips = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikeTips = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLikeTips = new TableInfo("like_tips", _columnsLikeTips, _foreignKeysLikeTips, _indicesLikeTips);
        final TableInfo _existingLikeTips = TableInfo.read(_db, "like_tips");
        if (!_infoLikeTips.equals(_existingLikeTips)) {
          throw new IllegalStateException("Migration didn't properly handle like_tips(org.telnezo.mhsp.tuneme.database.entity.usertips.LikeTips).\n"
                  + " Expected:\n" + _infoLikeTips + "\n"
                  + " Found:\n" + _existingLikeTips);
        }
        // user_survey expects five columns, with only field_srh_survey_question_export nullable.
        final HashMap<String, TableInfo.Column> _columnsUserSurvey = new HashMap<String, TableInfo.Column>(5);
        _columnsUserSurvey.put("nid", new TableInfo.Column("nid", "TEXT", true, 1));
        _columnsUserSurvey.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsUserSurvey.put("field_poll_or_survey", new TableInfo.Column("field_poll_or_survey", "TEXT", true, 0));
        _columnsUserSurvey.put("field_srh_survey_question_export", new TableInfo.Column("field_srh_survey_question_export", "TEXT", false, 0));
        _columnsUserSurvey.put("field_survey_poll_multiple_times", new TableInfo.Column("field_survey_poll_multiple_times", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSurvey = new TableInfo("user_survey", _columnsUserSurvey, _foreignKeysUserSurvey, _indicesUserSurvey);
        final TableInfo _existingUserSurvey = TableInfo.read(_db, "user_survey");
        if (!_infoUserSurvey.equals(_existingUserSurvey)) {
          throw new IllegalStateException("Migration didn't properly handle user_survey(org.telnezo.mhsp.tuneme.database.entity.survey.UserSurvey).\n"
                  + " Expected:\n" + _infoUserSurvey + "\n"
                  + " Found:\n" + _existingUserSurvey);
        }
        // submit_survey expects 13 required columns, with field_survey_poll_reference alone at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsSubmitSurvey = new HashMap<String, TableInfo.Column>(13);
        _columnsSubmitSurvey.put("field_survey_poll_reference", new TableInfo.Column("field_survey_poll_reference", "TEXT", true, 1));
        _columnsSubmitSurvey.put("field_unique_identifier", new TableInfo.Column("field_unique_identifier", "TEXT", true, 0));
        _columnsSubmitSurvey.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsSubmitSurvey.put("field_user_responses", new TableInfo.Column("field_user_responses", "TEXT", true, 0));
        _columnsSubmitSurvey.put("field_user_age_group", new TableInfo.Column("field_user_age_group", "TEXT", true, 0));
        _columnsSubmitSurvey.put("field_country", new TableInfo.Column("field_country", "TEXT", true, 0));
        _columnsSubmitSurvey.put("field_education_level", new TableInfo.Column("field_education_level", "TEXT", true, 0));
        _columnsSubmitSurvey.put("field_extra_profile_data", new TableInfo.Column("field_extra_profile_data", "TEXT", true, 0));
        _columnsSubmitSurvey.put("field_gender", new TableInfo.Column("field_gender", "TEXT", true, 0));
        _columnsSubmitSurvey.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 0));
        _columnsSubmitSurvey.put("userName", new TableInfo.Column("userName", "TEXT", true, 0));
        _columnsSubmitSurvey.put("type", new TableInfo.Column("type", "TEXT", true, 0));
        _columnsSubmitSurvey.put("user_response_option", new TableInfo.Column("user_response_option", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubmitSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubmitSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubmitSurvey = new TableInfo("submit_survey", _columnsSubmitSurvey, _foreignKeysSubmitSurvey, _indicesSubmitSurvey);
        final TableInfo _existingSubmitSurvey = TableInfo.read(_db, "submit_survey");
        if (!_infoSubmitSurvey.equals(_existingSubmitSurvey)) {
          throw new IllegalStateException("Migration didn't properly handle submit_survey(org.telnezo.mhsp.tuneme.database.entity.survey.SubmitSurvey).\n"
                  + " Expected:\n" + _infoSubmitSurvey + "\n"
                  + " Found:\n" + _existingSubmitSurvey);
        }
        // This is the last check: if schedule_med_reminder matches, validateMigration returns
        // normally and the open continues on to onOpen.
        final HashMap<String, TableInfo.Column> _columnsScheduleMedReminder = new HashMap<String, TableInfo.Column>(17);
        _columnsScheduleMedReminder.put("scheduleMedReminderId", new TableInfo.Column("scheduleMedReminderId", "INTEGER", true, 1));
        _columnsScheduleMedReminder.put("medicineName", new TableInfo.Column("medicineName", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("power_mg", new TableInfo.Column("power_mg", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("dose", new TableInfo.Column("dose", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("schedule", new TableInfo.Column("schedule", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("startDate", new TableInfo.Column("startDate", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("dailyRepeatCount", new TableInfo.Column("dailyRepeatCount", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("weekday", new TableInfo.Column("weekday", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("monthlyDay", new TableInfo.Column("monthlyDay", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("alarmTime", new TableInfo.Column("alarmTime", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("withFood", new TableInfo.Column("withFood", "INTEGER", true, 0));
        _columnsScheduleMedReminder.put("otherInfo", new TableInfo.Column("otherInfo", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("alarmDate", new TableInfo.Column("alarmDate", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("medId", new TableInfo.Column("medId", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("workReqId", new TableInfo.Column("workReqId", "TEXT", true, 0));
        _columnsScheduleMedReminder.put("alarmExpired", new TableInfo.Column("alarmExpired", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduleMedReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduleMedReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScheduleMedReminder = new TableInfo("schedule_med_reminder", _columnsScheduleMedReminder, _foreignKeysScheduleMedReminder, _indicesScheduleMedReminder);
        final TableInfo _existingScheduleMedReminder = TableInfo.read(_db, "schedule_med_reminder");
        if (!_infoScheduleMedReminder.equals(_existingScheduleMedReminder)) {
          throw new IllegalStateException("Migration didn't properly handle schedule_med_reminder(org.telnezo.mhsp.tuneme.database.entity.my_health.ScheduleMedReminder).\n"
                  + " Expected:\n" + _infoScheduleMedReminder + "\n"
                  + " Found:\n" + _existingScheduleMedReminder);
        }
      }
    }, "3b2c261da9cc32bc0c1a6ea285558560", "ad459b05acfbceb07dc1e60495fc7858");
    // Wraps the RoomOpenHelper callback in a helper configuration that uses the context and file
    // name from the Room configuration; this callback ties the create, migrate and open steps
    // above to the actual file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory decides the concrete helper implementation; no statement in this
    // method opens the file itself.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker that lets observers learn which of the listed tables have changed.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists all 23 app tables by name; a table left out of this list would not report its changes
    // to observers. room_master_table is not listed.
    return new InvalidationTracker(this, "content_master","content_detail","content_category","service_center_details","my_services","quiz_request","quiz_response","my_voice","personal_details","period_master","country_office_listing","appointment_reminder","notification","country_list","user_comments","submit_comment","report_comment","user_tips","submit_tips","like_tips","user_survey","submit_survey","schedule_med_reminder");
  }

  // Empties every app table in one transaction, then checkpoints and compacts the file. It leaves
  // room_master_table and the table definitions in place, so the schema and its hash survive.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    // Takes the writable connection from the open helper, opening the file first if it is not open
    // yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase's beginTransaction rather than the raw connection, so the
      // database's own transaction bookkeeping sees these deletes.
      super.beginTransaction();
      // A DELETE without WHERE clears the rows, but for the AUTOINCREMENT tables it does not reset
      // SQLite's sequence counters, so new ids continue above the highest one used before.
      _db.execSQL("DELETE FROM `content_master`");
      _db.execSQL("DELETE FROM `content_detail`");
      _db.execSQL("DELETE FROM `content_category`");
      _db.execSQL("DELETE FROM `service_center_details`");
      _db.execSQL("DELETE FROM `my_services`");
      _db.execSQL("DELETE FROM `quiz_request`");
      _db.execSQL("DELETE FROM `quiz_response`");
      _db.execSQL("DELETE FROM `my_voice`");
      _db.execSQL("DELETE FROM `personal_details`");
      _db.execSQL("DELETE FROM `period_master`");
      _db.execSQL("DELETE FROM `country_office_listing`");
      _db.execSQL("DELETE FROM `appointment_reminder`");
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `country_list`");
      _db.execSQL("DELETE FROM `user_comments`");
      _db.execSQL("DELETE FROM `submit_comment`");
      _db.execSQL("DELETE FROM `report_comment`");
      _db.execSQL("DELETE FROM `user_tips`");
      _db.execSQL("DELETE FROM `submit_tips`");
      _db.execSQL("DELETE FROM `like_tips`");
      _db.execSQL("DELETE FROM `user_survey`");
      _db.execSQL("DELETE FROM `submit_survey`");
      _db.execSQL("DELETE FROM `schedule_med_reminder`");
      // Reached only after all 23 deletes succeed; if any execSQL throws, this call is skipped and
      // endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure, committing or rolling back according to whether
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A full write-ahead-log checkpoint copies committed pages back into the main file; the
      // returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still has an
      // outer transaction open around this call, and in that case the file is not compacted.
      if (!_db.inTransaction()) {
        // Rebuilds the file so the space freed by the deletes is reclaimed; this also runs after a
        // failed transaction, before the exception leaves the finally block.
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lazily creates one SRHContentDAO_Impl per database and returns that same object on every later
  // call, using double-checked locking on this database instance.
  @Override
  public SRHContentDAO contentMasterDAO() {
    // Fast path: once the volatile field is set, callers return it without taking the lock.
    if (_sRHContentDAO != null) {
      return _sRHContentDAO;
    } else {
      // Two threads can both see null above, so the lock lets only one of them construct the
      // implementation.
      synchronized(this) {
        // Re-checks inside the lock. For example, if threads A and B race, A builds the DAO, then
        // B enters, finds the field non-null, and both receive A's instance.
        if(_sRHContentDAO == null) {
          _sRHContentDAO = new SRHContentDAO_Impl(this);
        }
        return _sRHContentDAO;
      }
    }
  }

  // The same double-checked pattern for ContentDetailDAO: an unlocked read first, then
  // construction at most once under this database's monitor.
  @Override
  public ContentDetailDAO contentDetailDAO() {
    if (_contentDetailDAO != null) {
      return _contentDetailDAO;
    } else {
      synchronized(this) {
        if(_contentDetailDAO == null) {
          _contentDetailDAO = new ContentDetailDAO_Impl(this);
        }
        return _contentDetailDAO;
      }
    }
  }

  // Returns the single SRHContentCategoryDAO_Impl for this database, building it on the first call
  // while holding the database lock.
  @Override
  public SRHContentCategoryDAO SRHContentCategoryDAO() {
    if (_sRHContentCategoryDAO != null) {
      return _sRHContentCategoryDAO;
    } else {
      synchronized(this) {
        if(_sRHContentCategoryDAO == null) {
          _sRHContentCategoryDAO = new SRHContentCategoryDAO_Impl(this);
        }
        return _sRHContentCategoryDAO;
      }
    }
  }

  // Lazily builds ServiceCenterDetailDAO_Impl; the re-check inside the lock stops two racing
  // callers from each creating one.
  @Override
  public ServiceCenterDetailDAO serviceCenterDetailDAO() {
    if (_serviceCenterDetailDAO != null) {
      return _serviceCenterDetailDAO;
    } else {
      synchronized(this) {
        if(_serviceCenterDetailDAO == null) {
          _serviceCenterDetailDAO = new ServiceCenterDetailDAO_Impl(this);
        }
        return _serviceCenterDetailDAO;
      }
    }
  }

  // Returns the cached MyServiceDAO, creating it once under synchronized(this) when the field is
  // still null.
  @Override
  public MyServiceDAO myServiceDAO() {
    if (_myServiceDAO != null) {
      return _myServiceDAO;
    } else {
      synchronized(this) {
        if(_myServiceDAO == null) {
          _myServiceDAO = new MyServiceDAO_Impl(this);
        }
        return _myServiceDAO;
      }
    }
  }

  // The same lazy, once-only creation for MyVoiceDAO; every caller receives the same instance.
  @Override
  public MyVoiceDAO myVoiceDAO() {
    if (_myVoiceDAO != null) {
      return _myVoiceDAO;
    } else {
      synchronized(this) {
        if(_myVoiceDAO == null) {
          _myVoiceDAO = new MyVoiceDAO_Impl(this);
        }
        return _myVoiceDAO;
      }
    }
  }

  // Builds QuizRequestDAO_Impl on first use; later calls take the lock-free branch.
  @Override
  public QuizRequestDAO quizRequestDAO() {
    if (_quizRequestDAO != null) {
      return _quizRequestDAO;
    } else {
      synchronized(this) {
        if(_quizRequestDAO == null) {
          _quizRequestDAO = new QuizRequestDAO_Impl(this);
        }
        return _quizRequestDAO;
      }
    }
  }

  // Returns the one PersonalDetailsDAO for this database, created on demand under the database
  // monitor.
  @Override
  public PersonalDetailsDAO personalDetailsDAO() {
    if (_personalDetailsDAO != null) {
      return _personalDetailsDAO;
    } else {
      synchronized(this) {
        if(_personalDetailsDAO == null) {
          _personalDetailsDAO = new PersonalDetailsDAO_Impl(this);
        }
        return _personalDetailsDAO;
      }
    }
  }

  // Lazily creates PeriodTrackerDAO_Impl; the null re-check inside the lock keeps it to a single
  // instance.
  @Override
  public PeriodTrackerDAO periodTrackerDAO() {
    if (_periodTrackerDAO != null) {
      return _periodTrackerDAO;
    } else {
      synchronized(this) {
        if(_periodTrackerDAO == null) {
          _periodTrackerDAO = new PeriodTrackerDAO_Impl(this);
        }
        return _periodTrackerDAO;
      }
    }
  }

  // The same double-checked creation for QuizResponseDAO.
  @Override
  public QuizResponseDAO quizResponseDAO() {
    if (_quizResponseDAO != null) {
      return _quizResponseDAO;
    } else {
      synchronized(this) {
        if(_quizResponseDAO == null) {
          _quizResponseDAO = new QuizResponseDAO_Impl(this);
        }
        return _quizResponseDAO;
      }
    }
  }

  // Returns the cached CountryOfficeDAO, building CountryOfficeDAO_Impl once when it is first
  // needed.
  @Override
  public CountryOfficeDAO countryOfficeDAO() {
    if (_countryOfficeDAO != null) {
      return _countryOfficeDAO;
    } else {
      synchronized(this) {
        if(_countryOfficeDAO == null) {
          _countryOfficeDAO = new CountryOfficeDAO_Impl(this);
        }
        return _countryOfficeDAO;
      }
    }
  }

  // Lazily creates AppointmentReminderDAO_Impl, locking on this database only while the field is
  // still null.
  @Override
  public AppointmentReminderDAO appointmentReminderDAO() {
    if (_appointmentReminderDAO != null) {
      return _appointmentReminderDAO;
    } else {
      synchronized(this) {
        if(_appointmentReminderDAO == null) {
          _appointmentReminderDAO = new AppointmentReminderDAO_Impl(this);
        }
        return _appointmentReminderDAO;
      }
    }
  }

  // Returns the single NotificationDAO, created on the first call under the database lock.
  @Override
  public NotificationDAO notificationDAO() {
    if (_notificationDAO != null) {
      return _notificationDAO;
    } else {
      synchronized(this) {
        if(_notificationDAO == null) {
          _notificationDAO = new NotificationDAO_Impl(this);
        }
        return _notificationDAO;
      }
    }
  }

  // The same once-only lazy creation for CountryListDAO.
  @Override
  public CountryListDAO countryListDAO() {
    if (_countryListDAO != null) {
      return _countryListDAO;
    } else {
      synchronized(this) {
        if(_countryListDAO == null) {
          _countryListDAO = new CountryListDAO_Impl(this);
        }
        return _countryListDAO;
      }
    }
  }

  // Builds UserCommentsDAO_Impl on first request; afterwards the volatile field is returned
  // directly.
  @Override
  public UserCommentsDAO userCommentsDAO() {
    if (_userCommentsDAO != null) {
      return _userCommentsDAO;
    } else {
      synchronized(this) {
        if(_userCommentsDAO == null) {
          _userCommentsDAO = new UserCommentsDAO_Impl(this);
        }
        return _userCommentsDAO;
      }
    }
  }

  // Returns the one SubmitCommentsDAO, created under synchronized(this) if it is still absent.
  @Override
  public SubmitCommentsDAO submitCommentsDAO() {
    if (_submitCommentsDAO != null) {
      return _submitCommentsDAO;
    } else {
      synchronized(this) {
        if(_submitCommentsDAO == null) {
          _submitCommentsDAO = new SubmitCommentsDAO_Impl(this);
        }
        return _submitCommentsDAO;
      }
    }
  }

  // Lazily creates ReportCommentsDAO_Impl, with the re-check inside the lock preventing a
  // duplicate.
  @Override
  public ReportCommentsDAO reportCommentsDAO() {
    if (_reportCommentsDAO != null) {
      return _reportCommentsDAO;
    } else {
      synchronized(this) {
        if(_reportCommentsDAO == null) {
          _reportCommentsDAO = new ReportCommentsDAO_Impl(this);
        }
        return _reportCommentsDAO;
      }
    }
  }

  // The same double-checked pattern for UserTipsDAO.
  @Override
  public UserTipsDAO userTipsDAO() {
    if (_userTipsDAO != null) {
      return _userTipsDAO;
    } else {
      synchronized(this) {
        if(_userTipsDAO == null) {
          _userTipsDAO = new UserTipsDAO_Impl(this);
        }
        return _userTipsDAO;
      }
    }
  }

  // Returns the cached SubmitTipsDAO, building it once when the field is null.
  @Override
  public SubmitTipsDAO submitTipsDAO() {
    if (_submitTipsDAO != null) {
      return _submitTipsDAO;
    } else {
      synchronized(this) {
        if(_submitTipsDAO == null) {
          _submitTipsDAO = new SubmitTipsDAO_Impl(this);
        }
        return _submitTipsDAO;
      }
    }
  }

  // Lazily creates LikeTipsDAO_Impl under the database monitor on the first call.
  @Override
  public LikeTipsDAO likeTipsDAO() {
    if (_likeTipsDAO != null) {
      return _likeTipsDAO;
    } else {
      synchronized(this) {
        if(_likeTipsDAO == null) {
          _likeTipsDAO = new LikeTipsDAO_Impl(this);
        }
        return _likeTipsDAO;
      }
    }
  }

  // Returns the single UserSurveyDAO, created on demand.
  @Override
  public UserSurveyDAO userSurveyDAO() {
    if (_userSurveyDAO != null) {
      return _userSurveyDAO;
    } else {
      synchronized(this) {
        if(_userSurveyDAO == null) {
          _userSurveyDAO = new UserSurveyDAO_Impl(this);
        }
        return _userSurveyDAO;
      }
    }
  }

  // The same once-only creation for SubmitSurveyDAO.
  @Override
  public SubmitSurveyDAO submitSurveyDAO() {
    if (_submitSurveyDAO != null) {
      return _submitSurveyDAO;
    } else {
      synchronized(this) {
        if(_submitSurveyDAO == null) {
          _submitSurveyDAO = new SubmitSurveyDAO_Impl(this);
        }
        return _submitSurveyDAO;
      }
    }
  }

  // Lazily creates ScheduleMedReminderDAO_Impl. Because all these accessors lock on this database
  // object, first-time creation of different DAOs takes turns and never runs in parallel.
  @Override
  public ScheduleMedReminderDAO scheduleMedReminderDAO() {
    if (_scheduleMedReminderDAO != null) {
      return _scheduleMedReminderDAO;
    } else {
      synchronized(this) {
        if(_scheduleMedReminderDAO == null) {
          _scheduleMedReminderDAO = new ScheduleMedReminderDAO_Impl(this);
        }
        return _scheduleMedReminderDAO;
      }
    }
  }
}
