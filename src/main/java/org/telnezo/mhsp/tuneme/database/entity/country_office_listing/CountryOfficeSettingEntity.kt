package org.telnezo.mhsp.tuneme.database.entity.country_office_listing

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One country office: its languages, module switches ("On" enables) and about text.
 */
@Entity(tableName = "country_office_listing")
class CountryOfficeSettingEntity(
    @PrimaryKey
    var field_country: String,
    var field_client_code: String,
    var field_image: String,
    var title: String,
    var field_subtitle: String,
    var field_enable_health_manager: String,
    var field_enable_live_chat: String,
    var field_enable_service_locator: String,
    var field_sms_getway_url: String,
    var field_sms_username: String,
    var field_sms_auth: String,
    var field_maximum_distance: String,
    var field_language: String,
    var field_health_management_export: String?,
    var field_contact_number: String,
    var field_country_export: String,
    var field_enable_my_voice: String,
    var field_enable_user_tips: String,
    var field_about: String?
)
