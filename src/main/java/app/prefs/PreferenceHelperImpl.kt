/*
 * Keeps the app's session, profile, feature-flag and UI-state values in two SharedPreferences
 * files opened at construction: userPrefs for values tied to the signed-in user and appPrefs for
 * values kept across users. Each setter writes one key, or a few, through edit(); each getter
 * reads the same key with a fixed default. An unset value therefore reads as that default, most
 * often -1, null, "", 0 or an AppConstants status. Maps, lists and models are stored as JSON text
 * through a lazily built Gson. The survey methods combine several keys into a show-or-skip
 * decision with a daily cooldown and a show counter, and clearAll empties only userPrefs.
 */
package app.prefs

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.utils.common.helpers.TextHelper
import app.data.model.jwplayer.HelpVideoData
import app.data.model.splash.OrgSettingsResponse
import app.data.model.utm.UtmModel
import app.data.model.videostore.overview.GetOverviewModel
import app.utils.AppConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import java.util.HashSet
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means everything injected from the same component shares one instance and so one
 * pair of SharedPreferences handles. Both files are opened once, in the constructor, and kept for
 * the object's lifetime.
 */
@Singleton

class PreferenceHelperImpl @Inject constructor(
    context: Context,
    userPrefFileName: String?,
    appPrefFileName: String?
) : PreferenceHelper {

    /**
     * Per-user file. clearAll wipes every key written here, including the raw id-based keys used
     * by setCountForId and setVideoValue.
     */
    private val userPrefs: SharedPreferences =
        context.getSharedPreferences(userPrefFileName, Context.MODE_PRIVATE)
    /**
     * Second file, which clearAll does not touch. Date and time formats, currency symbol, session
     * id, contact-us deeplink and the other appPrefs keys therefore survive a clearAll.
     */
    private val appPrefs: SharedPreferences =
        context.getSharedPreferences(appPrefFileName, Context.MODE_PRIVATE)
    /**
     * Gson is built on first access through gson, so a run that never touches a JSON-backed key
     * never creates it. Kotlin's lazy is synchronized by default, so concurrent first calls still
     * share one instance.
     */
    private val gsonLazy = lazy {
        Gson()
    }

    /**
     * Every JSON read and write in this class goes through this accessor.
     */
    val gson: Gson
        get() = gsonLazy.value

    /**
     * Each string here is the literal key inside its file, so renaming a constant orphans data
     * already stored under the old name. Keys are not split per file; the file is chosen only by
     * which SharedPreferences a method uses.
     */
    companion object {
        private const val PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN"
        private const val PREF_KEY_REFRESH_TOKEN = "PREF_KEY_REFRESH_TOKEN"
        private const val PREF_KEY_FCM_DEVICE_ID = "PREF_KEY_FCM_DEVICE_ID"

        private const val PREF_KEY_CURRENT_USER_NAME = "PREF_KEY_CURRENT_USER_NAME"
        private const val PREF_KEY_CURRENT_USER_EMAIL = "PREF_KEY_CURRENT_USER_EMAIL"
        private const val PREF_KEY_CURRENT_USER_BIO = "PREF_KEY_CURRENT_USER_BIO"
        private const val PREF_KEY_CURRENT_USER_IMG_URL = "PREF_KEY_CURRENT_USER_IMG_URL"
        private const val PREF_KEY_CURRENT_USER_DOB = "PREF_KEY_CURRENT_USER_DOB"
        private const val PREF_KEY_CURRENT_USER_ID = "PREF_KEY_CURRENT_USER_ID"
        private const val PREF_KEY_CURRENT_USER_TYPE = "PREF_KEY_CURRENT_USER_TYPE"
        private const val PREF_KEY_CURRENT_PARENT_ID = "PREF_KEY_CURRENT_PARENT_ID"
        private const val PREF_KEY_CURRENT_PARENT_CHILDREN = "PREF_KEY_CURRENT_PARENT_CHILDREN"
        private const val PREF_KEY_CURRENT_STUDENT_PARENTS = "PREF_KEY_CURRENT_STUDENT_PARENTS"
        private const val PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID =
            "PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID"
        private const val PREF_KEY_CURRENT_STUDENT_ID = "PREF_KEY_CURRENT_STUDENT_ID"
        private const val PREF_KEY_FCM_DEVICE_ID_SENT = "PREF_KEY_FCM_DEVICE_ID_SENT"
        private const val PREF_KEY_USER_PERMISSION_ACCEPTED = "PREF_KEY_USER_PERMISSION_ACCEPTED"
        private const val PREF_KEY_LAST_USED_EMAIL_ADDRESS = "PREF_KEY_LAST_USED_EMAIL_ADDRESS"
        private const val PREF_KEY_LAST_USED_MOBILE_NUMBER = "PREF_KEY_LAST_USED_MOBILE_NUMBER"
        private const val PREF_KEY_CURRENT_TUTOR_ID = "PREF_KEY_CURRENT_TUTOR_ID"
        private const val PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY = "PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY"
        private const val PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS = "PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS"
        private const val PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE = "PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE"
        private const val PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO = "PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO"
        private const val PREF_KEY_YOUTUBE_HTML_SCRIPT = "PREF_KEY_YOUTUBE_HTML_SCRIPT"
        private const val PREF_KEY_USER_LOGGED_IN_MODE = "PREF_KEY_USER_LOGGED_IN_MODE"
        private const val PREF_KEY_IS_APP_REVIEWER = "PREF_KEY_IS_APP_REVIEWER"
        private const val PREF_KEY_IS_STORE_ENABLED = "PREF_KEY_IS_STORE_ENABLED"
        private const val PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE =
            "PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE"
        private const val PREF_KEY_TOKEN_EXPIRY_TIME = "PREF_KEY_TOKEN_EXPIRY_TIME"
        private const val PREF_KEY_CURRENT_USER_MOBILE = "PREF_KEY_CURRENT_USER_MOBILE"
        private const val PREF_KEY_CURRENT_FACEBOOK_APP_ID = "PREF_KEY_CURRENT_FACEBOOK_APP_ID"
        private const val PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35 =
            "PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35"

        private const val PREF_KEY_USER_SETTINGS_NOTIFICATIONS =
            "PREF_KEY_USER_SETTINGS_NOTIFICATIONS"
        private const val PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND =
            "PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND"
        private const val PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE =
            "PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE"
        private const val PREF_KEY_USER_SETTINGS_EMAIL = "PREF_KEY_USER_SETTINGS_EMAIL"
        private const val PREF_KEY_USER_SETTINGS_SMS = "PREF_KEY_USER_SETTINGS_SMS"
        private const val PREF_KEY_USER_SETTINGS_CONTENT_STORE =
            "PREF_KEY_USER_SETTINGS_CONTENT_STORE"
        private const val PREF_KEY_NOTIFICATION_FLAG = "PREF_KEY_NOTIFICATION_FLAG"
        private const val PREF_KEY_USER_CREATED_DATE = "PREF_KEY_USER_CREATED_DATE"
        private const val PREF_KEY_IS_GROUP_STUDY_ENABLED = "PREF_KEY_IS_GROUP_STUDY_ENABLED"
        private const val PREF_KEY_APP_DATE_FORMAT = "PREF_KEY_APP_DATE_FORMAT"
        private const val PREF_KEY_APP_TIME_FORMAT = "PREF_KEY_APP_TIME_FORMAT"
        private const val PREF_KEY_DATE_TIME_STAMP = "PREF_KEY_DATE_TIME_STAMP"
        private const val PREF_KEY_WEB_SOCKET_ENABLE = "PREF_KEY_WEB_SOCKET_ENABLE"
        /**
         * ENQUIRY_CARETAKER_TUTOR_ID and CARETAKER_TUTOR_ID are distinct keys, so the two
         * caretaker ids are stored and read independently.
         */
        private const val ENQUIRY_CARETAKER_TUTOR_ID = "ENQUIRY_CARETAKER_TUTOR_ID"

        private const val PREF_KEY_SUBSCRIBER_DATA = "PREF_KEY_SUBSCRIBER_DATA"
        private const val PREF_KEY_IS_SUBSCRIBER_DATA = "PREF_KEY_IS_SUBSCRIBER_DATA"
        private const val PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING = "PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING"
        private const val ATTESTATION_DATA = "ATTESTATION_DATA"
        private const val CARETAKER_TUTOR_ID = "CARETAKER_TUTOR_ID"

        //org settings
        private const val CACHED_ORG_DETAILS = "CACHED_ORG_DETAILS"
        private const val PREF_KEY_CURRENCY_SYMBOL = "PREF_KEY_CURRENCY_SYMBOL"

        private const val PREF_KEY_GUEST_ID = "PREF_KEY_GUEST_ID"
        private const val PREF_KEY_BACKUP_CURRENT_USER_NAME = "PREF_KEY_BACKUP_CURRENT_USER_NAME"
        private const val PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_EMAIL = "PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_EMAIL"
        private const val PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER = "PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER"
        private const val PREF_KEY_GUEST_NOTIF_ENABLED = "PREF_KEY_GUEST_NOTIF_ENABLED"
        private const val PREF_KEY_PIP = "PREF_KEY_PIP"
        private const val PREF_KEY_VOICE_NOTE_FLAG = "PREF_KEY_VOICE_NOTE_FLAG"
        private const val PREF_KEY_GUEST_TOTAL_ORG_STUDENTS = "PREF_KEY_GUEST_TOTAL_ORG_STUDENTS"
        private const val PREF_KEY_REMOVED_GUEST_TOKEN = "PREF_KEY_REMOVED_GUEST_TOKEN"
        private const val PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST = "PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST"
        private const val PREF_KEY_FREE_STUDY_MATERIAL_COUNT = "PREF_KEY_FREE_STUDY_MATERIAL_COUNT"

        private const val PREF_KEY_SEND_SMS_ENABLED_STATUS = "PREF_KEY_SEND_SMS_ENABLED_STATUS"

        private const val PREF_KEY_COURSE_MAX_COUPON = "PREF_KEY_COURSE_MAX_COUPON"
        private const val PREF_KEY_PURCHASE_CANCELED_COURSE_ID = "PREF_KEY_PURCHASE_CANCELED_COURSE_ID"

        private const val PREF_KEY_APP_PERMISSIONS_STATUS = "PREF_KEY_APP_PERMISSIONS_STATUS"
        private const val PREF_KEY_ORG_DRAWER_DATA = "PREF_KEY_ORG_DRAWER_DATA"

        private const val PREF_KEY_UTM_STR = "PREF_KEY_UTM_STR"
        private const val PREF_KEY_UTM_DATA = "PREF_KEY_UTM_DATA"
        private const val PREF_KEY_UTM_DATA_SYNC = "PREF_KEY_UTM_DATA_SYNC"
        private const val PREF_KEY_UXCAM_ENABLE = "PREF_KEY_UXCAM_ENABLE"

        private const val PREF_KEY_NEW_NOTI_COUNT = "PREF_KEY_NEW_NOTI_COUNT"
        private const val PREF_KEY_HELP_VIDEOS = "PREF_KEY_HELP_VIDEOS"
        private const val PREF_KEY_TO_SHOW_INFO_HINT = "PREF_KEY_TO_SHOW_INFO_HINT"
        private const val PREF_KEY_SIGNED_UP_COUNT = "PREF_KEY_SIGNED_UP_COUNT"

    private const val PREF_KEY_TOOLTIP_DATE = "PREF_KEY_TOOLTIP_DATE"
    private const val PREF_KEY_TOOLTIP_COUNT = "PREF_KEY_TOOLTIP_COUNT"

    private const val PREF_KEY_STATE_KEY = "PREF_KEY_STATE_KEY"
    private const val PREF_KEY_STATE_NAME = "PREF_KEY_STATE_NAME"
    private const val PREF_KEY_IS_NEW_LOADER = "PREF_KEY_IS_NEW_LOADER"
    private const val PREF_KEY_APP_ICON = "PREF_KEY_APP_ICON"

    //Home Survey
    private const val PREF_KEY_SM_SURVEY_HASH = "PREF_KEY_SM_SURVEY_HASH"
    private const val PREF_KEY_SM_SURVEY_HASH_TIMESTAMP = "PREF_KEY_SM_SURVEY_HASH_TIMESTAMP"
    private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT"
    private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH = "PREF_KEY_SM_COMPLETED_SURVEY_HASH"
    //Course Survey
    private const val PREF_KEY_SM_SURVEY_HASH_COURSE = "PREF_KEY_SM_SURVEY_HASH_COURSE"
    private const val PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE = "PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE"
    private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE"
    private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE"
    //Batch Survey
    private const val PREF_KEY_SM_SURVEY_HASH_BATCH = "PREF_KEY_SM_SURVEY_HASH_BATCH"
    private const val PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH = "PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH"
    private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH"
    private const val PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH = "PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH"

    //Home, Batch and Store survey hashes by type
    private const val PREF_KEY_SM_SURVEY_HASH_HOME_CP = "PREF_KEY_SM_SURVEY_HASH_HOME_CP"
    /**
     * getSurveyHash and setSurveyHash map type 1 to the HOME_CP key just above, type 2 to this
     * BATCH_CP key and type 3 to the STORE_CP key below.
     */
    private const val PREF_KEY_SM_SURVEY_HASH_BATCH_CP = "PREF_KEY_SM_SURVEY_HASH_BATCH_CP"
    private const val PREF_KEY_SM_SURVEY_HASH_STORE_CP = "PREF_KEY_SM_SURVEY_HASH_STORE_CP"

    private const val PREF_KEY_APP_USAGE_START_DATE = "PREF_KEY_APP_USAGE_START_DATE"
    private const val PREF_KEY_IS_NEW_STORE_UI = "PREF_KEY_IS_NEW_STORE_UI"
    private const val PREF_KEY_CONTACT_US_DEEPLINK = "PREF_KEY_CONTACT_US_DEEPLINK"
    private const val PREF_KEY_RESTRICT_SCREEN_CAST = "PREF_KEY_RESTRICT_SCREEN_CAST"
    private const val PREF_KEY_AMS_SESSION_ID = "PREF_KEY_AMS_SESSION_ID"
    private const val PREF_KEY_ORG_NAME = "PREF_KEY_ORG_NAME"
    private const val PREF_KEY_TUTOR_TAX_AMOUNT = "PREF_KEY_TUTOR_TAX_AMOUNT"
    private const val PREF_KEY_YOUR_SCHEDULE_DOT_HASH_MAP = "PREF_KEY_YOUR_SCHEDULE_DOT_HASH_MAP"
    private const val PREF_KEY_ORG_CREATED_DATE = "PREF_KEY_ORG_CREATED_DATE"
}

    /**
     * The token is stored as plain text. Passing null is treated by SharedPreferences as a remove,
     * after which getAccessToken returns its null default.
     */
    override fun setAccessToken(accessToken: String?) {
        userPrefs.edit().putString(PREF_KEY_ACCESS_TOKEN, accessToken).apply()
    }

    override fun setAttestationData(data: String?) {
        userPrefs.edit().putString(ATTESTATION_DATA, data).apply()
    }

    override fun getAttestationData(): String? {
        return userPrefs.getString(ATTESTATION_DATA, null)
    }

    override fun getAccessToken(): String? {
        return userPrefs.getString(PREF_KEY_ACCESS_TOKEN, null)
    }

    override fun setRefreshToken(refreshToken: String?) {
        userPrefs.edit().putString(PREF_KEY_REFRESH_TOKEN, refreshToken).apply()
    }

    override fun getRefreshToken(): String? {
        return userPrefs.getString(PREF_KEY_REFRESH_TOKEN, null)
    }

    /**
     * Paired with the FCM_DEVICE_ID_SENT flag, which is a separate key, so storing a new id does
     * not reset that flag by itself.
     */
    override fun setFcmDeviceId(fcmDeviceId: String?) {
        userPrefs.edit().putString(PREF_KEY_FCM_DEVICE_ID, fcmDeviceId).apply()
    }

    override fun getFcmDeviceId(): String? {
        return userPrefs.getString(PREF_KEY_FCM_DEVICE_ID, null)
    }

    override fun setUserName(userName: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_USER_NAME, userName).apply()
    }

    /**
     * Written to appPrefs, unlike the user profile keys, so the session id outlives clearAll.
     */
    override fun setAmsSessionId(nJsessionId: String?) {
        appPrefs.edit().putString(PREF_KEY_AMS_SESSION_ID, nJsessionId).apply()
    }

    override fun getAmsSessionId(): String? {
        return appPrefs.getString(PREF_KEY_AMS_SESSION_ID, null)
    }

    /**
     * Reads -1 until the key holds an int; clearAll brings it back to -1.
     */
    override fun getGuestNotifEnabled(): Int {
        return userPrefs.getInt(PREF_KEY_GUEST_NOTIF_ENABLED, -1)
    }

    override fun setNewStoreUi(newStoreUi: Int) {
        appPrefs.edit().putInt(PREF_KEY_IS_NEW_STORE_UI, newStoreUi).apply()
    }

    /**
     * appPrefs key with a -1 default, so the value is kept across clearAll and reads -1 only
     * before its first write.
     */
    override fun getNewStoreUi(): Int {
        return appPrefs.getInt(PREF_KEY_IS_NEW_STORE_UI, -1)
    }

    override fun setVoiceNoteFlag(use_voice_msg: Int) {
        userPrefs.edit().putInt(PREF_KEY_VOICE_NOTE_FLAG, use_voice_msg).apply()
    }

    /**
     * Falls back to AppConstants.STATUS.NO.value, so an unset flag reads the same as an explicit
     * no.
     */
    override fun getVoiceNoteFlag(): Int {
        return userPrefs.getInt(PREF_KEY_VOICE_NOTE_FLAG, AppConstants.STATUS.NO.value)
    }

    override fun getUserName(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_USER_NAME, null)
    }

    override fun setUserEmail(userEmail: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_USER_EMAIL, userEmail).apply()
    }

    override fun getUserEmail(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_USER_EMAIL, null)
    }

    override fun setUserBio(bio: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_USER_BIO, bio).apply()
    }

    override fun getUserBio(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_USER_BIO, null)
    }

    override fun setUserImgUrl(imgUrl: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_USER_IMG_URL, imgUrl).apply()
    }

    override fun getUserImgUrl(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_USER_IMG_URL, null)
    }

    override fun setUserDob(dob: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_USER_DOB, dob).apply()
    }

    override fun getUserDob(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_USER_DOB, null)
    }

    override fun setUserId(userId: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_USER_ID, userId).apply()
    }

    /**
     * -1 marks that no id is stored. Callers that compare it against a real id must treat -1 as
     * absent, and clearAll returns it to -1.
     */
    override fun getUserId(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_USER_ID, -1)
    }

    override fun setUserMobile(mobile: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_USER_MOBILE, mobile).apply()
    }

    override fun getUserMobile(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_USER_MOBILE, null)
    }

    override fun setFacebookAppId(appId: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_FACEBOOK_APP_ID, appId).apply()
    }

    override fun setUserType(userType: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_USER_TYPE, userType).apply()
    }

    override fun setNotificationFlag(notification_flag: Int) {
        userPrefs.edit().putInt(PREF_KEY_NOTIFICATION_FLAG, notification_flag).apply()
    }

    override fun getNotificationFlag(): Int {
        return userPrefs.getInt(PREF_KEY_NOTIFICATION_FLAG, AppConstants.STATUS.NO.value)
    }

    /**
     * Same -1 not-set rule as getUserId, so an unknown type cannot be told apart from a cleared
     * session.
     */
    override fun getUserType(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_USER_TYPE, -1)
    }

    override fun setParentId(parentId: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_PARENT_ID, parentId).apply()
    }

    override fun getParentId(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_PARENT_ID, -1)
    }

    /**
     * The children are kept as one opaque string; parsing, if any, is left to the caller.
     */
    override fun setParentChildren(children: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_PARENT_CHILDREN, children).apply()
    }

    override fun getParentChildren(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_PARENT_CHILDREN, null)
    }

    override fun setStudentParents(parents: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_STUDENT_PARENTS, parents).apply()
    }

    override fun getStudentParents(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_STUDENT_PARENTS, null)
    }

    /**
     * Separate from PREF_KEY_CURRENT_STUDENT_ID, so changing the viewed student does not change
     * the stored student id.
     */
    override fun setViewingStudentId(viewingStudentId: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID,
            viewingStudentId
        ).apply()
    }

    override fun getViewingStudentId(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_PARENT_VIEWING_STUDENT_ID, -1)
    }

    override fun setStudentId(studentId: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_STUDENT_ID, studentId).apply()
    }

    override fun getStudentId(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_STUDENT_ID, -1)
    }

    override fun setTutorId(tutorId: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_ID, tutorId).apply()
    }

    override fun getTutorId(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_TUTOR_ID, -1)
    }

    /**
     * Two separate edits: the key is removed first and then written as a Long. A null expiry
     * throws at the !! after the removal has already been applied, which leaves the key absent;
     * getTutorPremiumExpiry then reads that as 0.
     */
    override fun setTutorPremiumExpiry(expiry: Long?) {
        userPrefs.edit().remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY).apply()
        userPrefs.edit().putLong(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, expiry!!).apply()
    }

    /**
     * getLong throws ClassCastException when the key holds a String, so the value's type is
     * checked through the all map before any typed read.
     */
    override fun getTutorPremiumExpiry(): Long? {
        // An older value may have been stored as a String; drop it
        if (userPrefs.all[PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY] is String){
            userPrefs.edit().remove(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY).apply()
            // A String value is reported as 0, the same result as an unset key, so callers see one
            // sentinel for both.
            return 0L
        }

        return userPrefs.getLong(PREF_KEY_CURRENT_TUTOR_PREMIUM_EXPIRY, 0L)
    }

    override fun setTutorPremiumType(expiry: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE, expiry).apply()
    }

    /**
     * Defaults to "" rather than null, so callers can use string methods on it without a null
     * check when nothing is stored.
     */
    override fun getTutorPremiumType(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_TUTOR_PREMIUM_TYPE, "")
    }

    override fun setTutorUpgradeToPro(txt: String?) {
        userPrefs.edit().putString(PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO, txt).apply()
    }

    override fun getTutorUpgradeToPro(): String? {
        return userPrefs.getString(PREF_KEY_CURRENT_TUTOR_UPGRADE_TO_PRO, null)
    }

    override fun setTutorPremiumStatus(expiry: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, expiry).apply()
    }

    override fun getTutorPremiumStatus(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_TUTOR_PREMIUM_STATUS, -1)
    }

    /**
     * Three separate edits, each applied on its own, so a concurrent reader can see the new name
     * before the email or number. The backup keys are independent of the current-user keys and the
     * last-used email and number keys, and clearAll removes them along with the rest of userPrefs.
     */
    override fun setBackupUser(name: String?, email: String?, mobile: String?) {
        userPrefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_NAME, name).apply()
        userPrefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_EMAIL,
            email
        ).apply()
        userPrefs.edit().putString(PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER,
            mobile
        ).apply()
    }

    override fun getBackupUserName(): String? {
        return userPrefs.getString(PREF_KEY_BACKUP_CURRENT_USER_NAME, null)
    }

    override fun getBackupUserEmail(): String? {
        return userPrefs.getString(PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_EMAIL, null)
    }

    override fun getBackupUserNumber(): String? {
        return userPrefs.getString(PREF_KEY_BACKUP_CURRENT_USER_LAST_USED_NUMBER, null)
    }

    /**
     * -1 means no guest id is stored, matching the other int id keys.
     */
    override fun setGuestId(guestId: Int) {
        userPrefs.edit().putInt(PREF_KEY_GUEST_ID, guestId).apply()
    }

    override fun getGuestId(): Int {
        return userPrefs.getInt(PREF_KEY_GUEST_ID, -1)
    }

    override fun setPip(pip: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_PIP, pip).apply()
    }

    /**
     * An unset key reads as true, so the feature counts as on until it is explicitly set to false.
     */
    override fun isPip(): Boolean {
        return userPrefs.getBoolean(PREF_KEY_PIP, true)
    }

    override fun setFcmDeviceIdSent(isFcmDeviceIdSent: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_FCM_DEVICE_ID_SENT, isFcmDeviceIdSent).apply()
    }

    /**
     * Defaults to false, so after clearAll the device id counts as not yet sent.
     */
    override fun isFcmDeviceIdSent(): Boolean {
        return userPrefs.getBoolean(PREF_KEY_FCM_DEVICE_ID_SENT, false)
    }

    override fun setUserPermissionAccepted(accepted: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_USER_PERMISSION_ACCEPTED, accepted)
            .apply()
    }

    override fun isUserPermissionAccepted(): Boolean {
        return userPrefs.getBoolean(PREF_KEY_USER_PERMISSION_ACCEPTED, false)
    }

    override fun setGuestTotalOrgStudents(students: String?) {
        userPrefs.edit().putString(PREF_KEY_GUEST_TOTAL_ORG_STUDENTS, students).apply()
    }

    override fun getGuestTotalOrgStudents(): String? {
        return userPrefs.getString(PREF_KEY_GUEST_TOTAL_ORG_STUDENTS, null)
    }

    /**
     * Stored in userPrefs, so clearAll removes this token too.
     */
    override fun setRemovedGuestToken(token: String?) {
        userPrefs.edit().putString(PREF_KEY_REMOVED_GUEST_TOKEN, token).apply()
    }

    override fun getRemovedGuestToken(): String? {
        return userPrefs.getString(PREF_KEY_REMOVED_GUEST_TOKEN, null)
    }

    override fun setCurrencySymbol(symbol: String?) {
        appPrefs.edit().putString(PREF_KEY_CURRENCY_SYMBOL, symbol).apply()
    }

    /**
     * appPrefs with a "" default, so an unset symbol renders as nothing rather than null.
     */
    override fun getCurrencySymbol(): String? {
        return appPrefs.getString(PREF_KEY_CURRENCY_SYMBOL, "")
    }

    override fun setLastUsedEmail(lastUsedEmail: String?) {
        userPrefs.edit().putString(PREF_KEY_LAST_USED_EMAIL_ADDRESS, lastUsedEmail).apply()
    }

    override fun setLastUsedMobileNumber(lastUsedMobileNumber: String?) {
        userPrefs.edit().putString(PREF_KEY_LAST_USED_MOBILE_NUMBER, lastUsedMobileNumber).apply()
    }

    /**
     * The last-used email and mobile number default to "", while the current-user email and mobile
     * default to null; callers must check each getter accordingly.
     */
    override fun getLastUsedEmail(): String? {
        return userPrefs.getString(PREF_KEY_LAST_USED_EMAIL_ADDRESS, "")
    }

    override fun getLastUsedMobileNumber(): String? {
        return userPrefs.getString(PREF_KEY_LAST_USED_MOBILE_NUMBER, "")
    }

    /**
     * Kept in appPrefs with a -1 default, so the flag survives clearAll.
     */
    override fun getAppReviewer(): Int {
        return appPrefs.getInt(PREF_KEY_IS_APP_REVIEWER, -1)
    }

    override fun setAppReviewer(appReviewer: Int) {
        appPrefs.edit().putInt(PREF_KEY_IS_APP_REVIEWER, appReviewer).apply()
    }

    /**
     * Unlike the reviewer flag, this one lives in userPrefs and defaults to STATUS.NO.value, so
     * clearAll turns the store off.
     */
    override fun getStoreEnabled(): Int {
        return userPrefs.getInt(PREF_KEY_IS_STORE_ENABLED, AppConstants.STATUS.NO.value)
    }

    override fun setStoreEnabled(storeEnabled: Int) {
        userPrefs.edit().putInt(PREF_KEY_IS_STORE_ENABLED, storeEnabled).apply()
    }

    override fun getGroupStudyEnabled(): Int{
        return userPrefs.getInt(PREF_KEY_IS_GROUP_STUDY_ENABLED, AppConstants.STATUS.NO.value)
    }

    override fun setGroupStudyEnabled(groupStudyEnabled: Int){
        userPrefs.edit().putInt(PREF_KEY_IS_GROUP_STUDY_ENABLED, groupStudyEnabled).apply()
    }

    /**
     * Defaults to STATUS.YES.value, the opposite of the other status flags, so the feature stays
     * on until a NO is stored.
     */
    override fun getWebSocketEnable(): Int {
        return userPrefs.getInt(PREF_KEY_WEB_SOCKET_ENABLE, AppConstants.STATUS.YES.value)
    }

    override fun setWebSocketEnable(webSocketEnable: Int) {
        userPrefs.edit().putInt(PREF_KEY_WEB_SOCKET_ENABLE, webSocketEnable).apply()
    }

    override fun setCaretakerTutorId(caretakerTutorId: Int) {
        userPrefs.edit().putInt(CARETAKER_TUTOR_ID, caretakerTutorId).apply()
    }

    /**
     * Reads CARETAKER_TUTOR_ID, not the enquiry key, and returns -1 when unset.
     */
    override fun getCaretakerTutorId(): Int {
        return userPrefs.getInt(CARETAKER_TUTOR_ID, -1)
    }


    /**
     * -1 when unset, which differs from both the YES and NO status values callers might compare
     * against.
     */
    override fun getUserWatermarkActive(): Int {
        return userPrefs.getInt(PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE, -1)
    }

    override fun setUserWatermarkActive(userWatermarkActive: Int) {
        userPrefs.edit().putInt(PREF_KEY_CURRENT_USER_WATERMARK_ACTIVE, userWatermarkActive)
            .apply()
    }

    override fun setTokenExpiryTime(expiry: String?) {
        userPrefs.edit().putString(PREF_KEY_TOKEN_EXPIRY_TIME, expiry).apply()
    }

    override fun setUserSettingsNotifications(userSettingsNotifications: Int) {
        userPrefs.edit().putInt(PREF_KEY_USER_SETTINGS_NOTIFICATIONS,
            userSettingsNotifications
        ).apply()
    }

    override fun setUserSettingsEmail(userSettingsEmail: Int) {
        userPrefs.edit().putInt(PREF_KEY_USER_SETTINGS_EMAIL, userSettingsEmail).apply()
    }

    /**
     * Email and SMS settings default to -1, while getUserSettingsContentStore defaults to 0, so an
     * unset value differs between these keys.
     */
    override fun getUserSettingsEmail(): Int {
        return userPrefs.getInt(PREF_KEY_USER_SETTINGS_EMAIL, -1)
    }

    override fun setUserSettingsSms(userSettingsSms: Int) {
        userPrefs.edit().putInt(PREF_KEY_USER_SETTINGS_SMS, userSettingsSms).apply()
    }

    override fun getUserSettingsSms(): Int {
        return userPrefs.getInt(PREF_KEY_USER_SETTINGS_SMS, -1)
    }

    override fun setUserSettingsContentStore(userSettingsContentStore: Int) {
        userPrefs.edit().putInt(PREF_KEY_USER_SETTINGS_CONTENT_STORE,
            userSettingsContentStore
        ).apply()
    }

    override fun getUserSettingsContentStore(): Int {
        return userPrefs.getInt(PREF_KEY_USER_SETTINGS_CONTENT_STORE, 0)
    }

    override fun setNotificationsSound(notificationsSound: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND,
            notificationsSound
        ).apply()
    }

    /**
     * Notification sound and vibration both default to true when unset.
     */
    override fun isNotificationsSound(): Boolean {
        return userPrefs.getBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_SOUND, true)
    }

    override fun setNotificationsVibrate(notificationsVibrate: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE,
            notificationsVibrate
        ).apply()
    }

    override fun isNotificationsVibrate(): Boolean {
        return userPrefs.getBoolean(PREF_KEY_USER_SETTINGS_NOTIFICATIONS_VIBRATE, true)
    }

    override fun setCourseMaxCoupon(courseMaxCoupon: String?){
        // Kept in appPrefs as text, so it outlives clearAll.
        appPrefs.edit().putString(PREF_KEY_COURSE_MAX_COUPON, courseMaxCoupon).apply()
    }

    override fun getCourseMaxCoupon(): String? {
        return appPrefs.getString(PREF_KEY_COURSE_MAX_COUPON, null)
    }

    override fun setPurchaseCanceledCourseId(courseId: Int){
        appPrefs.edit().putInt(PREF_KEY_PURCHASE_CANCELED_COURSE_ID, courseId).apply()
    }

    /**
     * -1 when no cancelled purchase is recorded.
     */
    override fun getPurchaseCanceledCourseId(): Int {
        return appPrefs.getInt(PREF_KEY_PURCHASE_CANCELED_COURSE_ID, -1)
    }

    /**
     * commit() writes synchronously on the calling thread and returns whether the disk write
     * succeeded. The result is ignored here, and the annotation silences the CommitPrefEdits lint
     * check. Every other setter uses apply(), which updates memory at once and writes to disk in
     * the background.
     */
    @SuppressLint("CommitPrefEdits")
    override fun setContactUsDeeplink(deeplink: String?) {
        appPrefs.edit().putString(PREF_KEY_CONTACT_US_DEEPLINK, deeplink).commit()
    }

    override fun getContactUsDeeplink(): String? {
        return appPrefs.getString(PREF_KEY_CONTACT_US_DEEPLINK, null)
    }

    /**
     * A null map is ignored and the previously stored JSON stays. A map such as mapOf("camera" to
     * true) is stored as the text {"camera":true}.
     */
    override fun setAppPermissionsStatus(permissions: Map<String, Boolean>?) {
        if (permissions != null) {
            appPrefs.edit().putString(PREF_KEY_APP_PERMISSIONS_STATUS, gson.toJson(permissions))
                .apply()
        }
    }

    /**
     * The TypeToken keeps the Map<String, Boolean> type, which erasure would otherwise lose. With
     * nothing stored, the "" default reaches Gson, which returns null for empty input, so callers
     * get null rather than an empty map. fromJson is not wrapped, so a JsonSyntaxException from
     * malformed text reaches the caller.
     */
    override fun getAppPermissionsStatus(): Map<String, Boolean>? {
        val permissionsType = object : TypeToken<Map<String, Boolean>>() {}.type
        return gson.fromJson<Map<String, Boolean>>(
            appPrefs.getString(
                PREF_KEY_APP_PERMISSIONS_STATUS,
                ""
            ), permissionsType
        )
    }

    override fun setFcmTopicsSubscribed(fcmTopicsSubscribed: Boolean) {
        userPrefs.edit().putBoolean(PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35, fcmTopicsSubscribed)
            .apply()
    }

    /**
     * Defaults to false, so topics count as not subscribed after clearAll.
     */
    override fun isFcmTopicsSubscribed(): Boolean {
        return userPrefs.getBoolean(PREF_FCM_SUBSCRIBE_TOPICS_CHECK_V35, false)

    }

    /**
     * Both keys are set in one editor and committed with one apply(), so the model and its raw
     * string are replaced together. A null model is written as the JSON text "null", which
     * getUtmData turns back into null.
     */
    override fun setUtmData(utmModel: UtmModel?, utmStr: String?) {
        userPrefs.edit().putString(PREF_KEY_UTM_DATA, gson.toJson(utmModel))
            .putString(PREF_KEY_UTM_STR, utmStr).apply()
    }

    /**
     * Parsed with the concrete UtmModel class. An absent key gives "", for which Gson returns
     * null.
     */
    override fun getUtmData(): UtmModel? {
        return gson.fromJson(
            userPrefs.getString(PREF_KEY_UTM_DATA, ""),
            UtmModel::class.java
        )
    }

    override fun getUtmStr(): String? {
        // Raw string counterpart of getUtmData. It defaults to "" rather than null, so an unset
        // string and an empty one read the same.
        return userPrefs.getString(PREF_KEY_UTM_STR, "")
    }

    override fun getAppTimeFormat(): String? {
        // The default is a SimpleDateFormat pattern: 12-hour hour, minutes and an AM/PM marker. It
        // is stored in appPrefs, so a format set here survives clearAll.
        return appPrefs.getString(PREF_KEY_APP_TIME_FORMAT, "hh:mm aa")
    }

    override fun setAppTimeFormat(appTimeFormat: String?) {
        appPrefs.edit().putString(PREF_KEY_APP_TIME_FORMAT, appTimeFormat).apply()
    }

    override fun getAppDateFormat(): String? {
        // The default pattern is a two-digit day, short month name and four-digit year, also in
        // appPrefs.
        return appPrefs.getString(PREF_KEY_APP_DATE_FORMAT, "dd MMM yyyy")
    }

    override fun setAppDateFormat(appDateFormat: String?) {
        appPrefs.edit().putString(PREF_KEY_APP_DATE_FORMAT, appDateFormat).apply()
    }

    /**
     * Null or empty lists are skipped, so the stored list cannot be emptied through this setter;
     * only clearAll removes it.
     */
    override fun setHelpVideos(videoList: ArrayList<HelpVideoData>?) {
        if (!videoList.isNullOrEmpty()) {
            userPrefs.edit().putString(PREF_KEY_HELP_VIDEOS, gson.toJson(videoList)).apply()
        }
    }

    /**
     * The TypeToken preserves the element type; without it Gson would build maps instead of
     * HelpVideoData objects. An absent key yields null, not an empty list.
     */
    override fun getHelpVideos(): ArrayList<HelpVideoData>? {
        val video = object : TypeToken<ArrayList<HelpVideoData>>() {}.type
        return gson.fromJson<ArrayList<HelpVideoData>>(
            userPrefs.getString(
                PREF_KEY_HELP_VIDEOS,
                ""
            ), video
        )
    }

    override fun setNewNotificationCount(count: Int) {
        userPrefs.edit().putInt(PREF_KEY_NEW_NOTI_COUNT, count).apply()
    }

    override fun getNewNotificationCount(): Int {
        // 0 when unset, so a cleared user starts with no new notifications.
        return userPrefs.getInt(PREF_KEY_NEW_NOTI_COUNT, 0)
    }

    override fun setUxcamEnable(enable: Int) {
        userPrefs.edit().putInt(PREF_KEY_UXCAM_ENABLE, enable).apply()
    }

    override fun getUxcamEnable(): Int {
        return userPrefs.getInt(PREF_KEY_UXCAM_ENABLE, AppConstants.STATUS.NO.value)
    }

    /**
     * Stored in appPrefs, so the chosen icon name is not reset by clearAll.
     */
    override fun setAppIcon(name: String?) {
        appPrefs.edit().putString(PREF_KEY_APP_ICON, name).apply()
    }

    override fun setSignedUpCount(count: Int) {
        userPrefs.edit().putInt(PREF_KEY_SIGNED_UP_COUNT, count).apply()
    }

    override fun setInfoHintToShow(infoHint: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_TO_SHOW_INFO_HINT, infoHint).apply()
    }

    override fun isInfoHintToShow(): Boolean {
        return userPrefs.getBoolean(PREF_KEY_TO_SHOW_INFO_HINT, true)
    }

    override fun setSubscriberDataFlag(status: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_IS_SUBSCRIBER_DATA, status).apply()
    }

    /**
     * data is dereferenced with !!, so null throws before anything is written. Non-empty data
     * writes the text and the flag in two separate applies. An empty string removes both keys,
     * after which isSubscriberData reads true and getSubscriberData reads "".
     */
    override fun setSubscriberData(data: String?, isSubscriberData: Boolean) {
        if (data!!.isNotEmpty()){
            userPrefs.edit().putString(PREF_KEY_SUBSCRIBER_DATA, data).apply()
            userPrefs.edit().putBoolean(PREF_KEY_IS_SUBSCRIBER_DATA, isSubscriberData).apply()
        } else {
            userPrefs.edit().remove(PREF_KEY_SUBSCRIBER_DATA).apply()
            userPrefs.edit().remove(PREF_KEY_IS_SUBSCRIBER_DATA).apply()
        }

    }

    override fun isSubscriberData(): Boolean {
        // Defaults to true, so a removed or never-written flag reads as true.
        return userPrefs.getBoolean(PREF_KEY_IS_SUBSCRIBER_DATA, true)
    }

    override fun getSubscriberData(): String {
        // With the "" default, an absent key yields "" rather than null, which is what lets the !!
        // pass.
        return userPrefs.getString(PREF_KEY_SUBSCRIBER_DATA, "")!!
    }

    override fun setUpdateSubscriberLoading(status: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING, status).apply()
    }

    override fun isUpdateSubscriberLoading(): Boolean {
        // Defaults to false, so no loading state is reported after clearAll.
        return userPrefs.getBoolean(PREF_KEY_IS_UPDATE_SUBSCRIBER_LOADING, false)
    }

    override fun setFreeStudyMaterialCount(count: Int) {
        userPrefs.edit().putInt(PREF_KEY_FREE_STUDY_MATERIAL_COUNT, count).apply()
    }

    /**
     * A null response is stored as the text "null", which getOrgSettings passes to Gson, getting
     * null back.
     */
    override fun setOrgSettings(orgSettings: OrgSettingsResponse?) {
        userPrefs.edit().putString(CACHED_ORG_DETAILS, gson.toJson(orgSettings)).apply()
    }

    /**
     * The stored text reaches Gson only when TextHelper.isValid accepts it. Any exception from
     * parsing is logged through Timber and reported as null, so a corrupt cache behaves like an
     * empty one.
     */
    override fun getOrgSettings(): OrgSettingsResponse? {
        val orgDetails = userPrefs.getString(CACHED_ORG_DETAILS, "")
        return try {
            if (TextHelper.isValid(orgDetails)) {
                gson.fromJson(orgDetails, OrgSettingsResponse::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            null
        }
    }

    override fun setSendSmsEnabledStatus(status: Int) {
        appPrefs.edit().putInt(PREF_KEY_SEND_SMS_ENABLED_STATUS, status).apply()
    }

    override fun getSendSmsEnabledStatus(): Int {
        return appPrefs.getInt(PREF_KEY_SEND_SMS_ENABLED_STATUS, -1)
    }

    /**
     * Null or empty sets are skipped, keeping the earlier list. A set is stored as a JSON array
     * such as ["a","b"].
     */
    override fun setShownDialogs(dialogs: HashSet<String>?) {
        if (!dialogs.isNullOrEmpty()) {
            userPrefs.edit().putString(PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST, gson.toJson(dialogs))
                .apply()
        }
    }

    override fun getShownDialogs(): HashSet<String>? {
        val dialogsType = object : TypeToken<HashSet<String>>() {}.type
        // Parsed back into a HashSet, so repeated entries in the stored text collapse into one. An
        // absent key gives null, not an empty set.
        return gson.fromJson<HashSet<String>>(
            userPrefs.getString(
                PREF_KEY_ALREADY_SHOWN_DIALOGS_LIST,
                ""
            ), dialogsType
        )
    }

    override fun setYourScheduleHashMap(hashMap: String?) {
        // Stored as text in appPrefs with a "" default, so it persists across clearAll.
        appPrefs.edit().putString(PREF_KEY_YOUR_SCHEDULE_DOT_HASH_MAP, hashMap).apply()
    }

    override fun getYourScheduleHashMap(): String? {
        return appPrefs.getString(PREF_KEY_YOUR_SCHEDULE_DOT_HASH_MAP, "")
    }

    /**
     * Type 1, 2 or 3 selects the HOME_CP, BATCH_CP or STORE_CP key. Any other type returns ""
     * without reading, so getSurveyHash(4) is "" whatever is stored.
     */
    override fun getSurveyHash(type: Int): String? {
        return when (type){
            1 -> {
                userPrefs.getString(PREF_KEY_SM_SURVEY_HASH_HOME_CP, "")
            }
            2 -> {
                userPrefs.getString(PREF_KEY_SM_SURVEY_HASH_BATCH_CP, "")
            }
            3 -> {
                userPrefs.getString(PREF_KEY_SM_SURVEY_HASH_STORE_CP, "")
            }
            else -> ""
        }
    }

    /**
     * Uses the same 1 to 3 mapping as getSurveyHash; any other type writes nothing.
     */
    override fun setSurveyHash(hash: String?, type: Int) {
        when (type){
            1 -> {
                userPrefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_HOME_CP, hash).apply()
            }
            2 -> {
                userPrefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_BATCH_CP, hash).apply()
            }
            3 -> {
                userPrefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_STORE_CP, hash).apply()
            }
        }
    }

    /**
     * Decides and records in one call. Each true result is counted as a showing, so a call whose
     * true result is not followed by showing the survey still uses up one of the allowed showings.
     */
    override fun shouldShowHomeSurvey(surveyHash: String?): Boolean {
        var shouldShow = false

        // A hash already marked done through setCompletedSurveyHash with "HOME" gives false and
        // leaves every key unchanged.
        if (userPrefs.getString(PREF_KEY_SM_COMPLETED_SURVEY_HASH, "") != surveyHash){
            shouldShow =
                if (userPrefs.getString(PREF_KEY_SM_SURVEY_HASH, "") == surveyHash) {
                    // When this is the hash last shown, it may show again only if at least
                    // 86400000 ms (24 hours) have passed and the count is at most 3. Trace: a new
                    // hash shows and sets the count to 1. Daily repeats at counts 1, 2 and 3 pass
                    // and raise it to 4, after which the check fails, so one hash is shown at most
                    // four times.
                    val currentTime = System.currentTimeMillis()
                    val surveyShownTimestamp = userPrefs.getLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP, 0)

                    val timeDiff = currentTime - surveyShownTimestamp

                    // A timestamp of 0, the default for a missing key, makes timeDiff the whole
                    // current epoch time, so the 24-hour test passes.
                    timeDiff >= (86400000) && userPrefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, 0) <= 3
                } else {
                    // For a new hash the count restarts at 0. apply() updates the in-memory map at
                    // once, so the increment below reads this 0 and stores 1.
                    userPrefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, 0).apply()
                    true
                }
        }

        if (shouldShow){
            // Records the showing as the current time, the hash and the incremented count, each in
            // its own apply().
            userPrefs.edit().putLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP, System.currentTimeMillis()).apply()
            userPrefs.edit().putString(PREF_KEY_SM_SURVEY_HASH, surveyHash).apply()

            val count = userPrefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, 0) + 1
            userPrefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT, count).apply()
        }

        return shouldShow
    }

    /**
     * Same algorithm as shouldShowHomeSurvey, over the _BATCH keys and the "BATCH" completed hash.
     * The home and course counters and timestamps are not touched.
     */
    override fun shouldShowBatchSurvey(surveyHash: String?): Boolean {
        var shouldShow = false

        if (userPrefs.getString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH, "") != surveyHash){
            shouldShow =
                if (userPrefs.getString(PREF_KEY_SM_SURVEY_HASH_BATCH, "") == surveyHash) {
                    val currentTime = System.currentTimeMillis()
                    val surveyShownTimestamp = userPrefs.getLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH, 0)

                    val timeDiff = currentTime - surveyShownTimestamp

                    timeDiff >= (86400000) && userPrefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, 0) <= 3
                } else {
                    userPrefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, 0).apply()
                    true
                }
        }

        if (shouldShow){
            userPrefs.edit().putLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_BATCH, System.currentTimeMillis()).apply()
            userPrefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_BATCH, surveyHash).apply()

            val count = userPrefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, 0) + 1
            userPrefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_BATCH, count).apply()
        }

        return shouldShow
    }

    /**
     * Same algorithm again, over the _COURSE keys and the "COURSE" completed hash, with the same
     * limit of four showings per hash, each at least 24 hours apart.
     */
    override fun shouldShowCourseSurvey(surveyHash: String?): Boolean {
        var shouldShow = false

        if (userPrefs.getString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE, "") != surveyHash){
            shouldShow =
                if (userPrefs.getString(PREF_KEY_SM_SURVEY_HASH_COURSE, "") == surveyHash) {
                    val currentTime = System.currentTimeMillis()
                    val surveyShownTimestamp = userPrefs.getLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE, 0)

                    val timeDiff = currentTime - surveyShownTimestamp

                    timeDiff >= (86400000) && userPrefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, 0) <= 3
                } else {
                    userPrefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, 0).apply()
                    true
                }
        }

        if (shouldShow){
            userPrefs.edit().putLong(PREF_KEY_SM_SURVEY_HASH_TIMESTAMP_COURSE, System.currentTimeMillis()).apply()
            userPrefs.edit().putString(PREF_KEY_SM_SURVEY_HASH_COURSE, surveyHash).apply()

            val count = userPrefs.getInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, 0) + 1
            userPrefs.edit().putInt(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COUNT_COURSE, count).apply()
        }

        return shouldShow
    }

    /**
     * type is matched case-sensitively against "HOME", "BATCH" and "COURSE". Any other value,
     * including null or "home", writes nothing. Once a hash is stored here, the matching
     * shouldShow method returns false for it.
     */
    override fun setCompletedSurveyHash(hash: String?, type: String?) {
        when (type){
            "HOME" -> {
                userPrefs.edit().putString(PREF_KEY_SM_COMPLETED_SURVEY_HASH, hash).apply()
            }
            "BATCH" -> {
                userPrefs.edit().putString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_BATCH, hash).apply()
            }
            "COURSE" -> {
                userPrefs.edit().putString(PREF_KEY_SM_COMPLETED_SURVEY_HASH_COURSE, hash).apply()
            }
        }
    }

    override fun setUserCreatedDate(date: String?) {
        userPrefs.edit().putString(PREF_KEY_USER_CREATED_DATE, date).apply()
    }

    override fun setOrgDrawerData(data: String?) {
        userPrefs.edit().putString(PREF_KEY_ORG_DRAWER_DATA, data).apply()
    }

    override fun getOrgDrawerData(): String? {
        return userPrefs.getString(PREF_KEY_ORG_DRAWER_DATA, null)
    }

    override fun setUtmDataSync(sync: Boolean) {
        userPrefs.edit().putBoolean(PREF_KEY_UTM_DATA_SYNC, sync).apply()
    }

    override fun isUtmDataSync(): Boolean {
        // Defaults to false, so UTM data counts as unsynced after clearAll.
        return userPrefs.getBoolean(PREF_KEY_UTM_DATA_SYNC, false)
    }

    //Tooltip functions
    override fun setTooltipDate(date: String?) {
        // The tooltip date is stored as an opaque string, separately from the count, and both are
        // cleared by clearAll.
        userPrefs.edit().putString(PREF_KEY_TOOLTIP_DATE, date).apply()
    }

    override fun getTooltipDate(): String? {
        return userPrefs.getString(PREF_KEY_TOOLTIP_DATE, null)
    }


    override fun setTooltipCount(count: Int) {
        userPrefs.edit().putInt(PREF_KEY_TOOLTIP_COUNT, count).apply()
    }

    override fun getTooltipCount(): Int {
        return userPrefs.getInt(PREF_KEY_TOOLTIP_COUNT, 0)
    }

    /**
     * The decimal id itself is the key: id 42 writes under "42". These counts therefore share
     * userPrefs with the named keys and with setVideoValue, where a videoId of "42" addresses the
     * same entry.
     */
    override fun setCountForId(id: Int, count: Int) {
        userPrefs.edit().putInt(id.toString(), count).apply()
    }

    override fun getCountForId(id: Int): Int {
        return userPrefs.getInt(id.toString(), 0)
    }

    // The video id itself is used as the preference key
    override fun setVideoValue(videoId: String, value: Int) {
        // getVideoValue reads the same raw key with a 0 default, and clearAll removes these
        // entries with the rest of userPrefs.
        userPrefs.edit().putInt(videoId, value).apply()
    }

    override fun getVideoValue(videoId: String): Int {
        return userPrefs.getInt(videoId, 0)
    }

    override fun setState(key: String?, name: String?) {
        // Key and name are applied separately, so a reader in between can see a new key paired
        // with the old name.
        userPrefs.edit().putString(PREF_KEY_STATE_KEY, key).apply()
        userPrefs.edit().putString(PREF_KEY_STATE_NAME, name).apply()
    }

    /**
     * Returns a fresh States object on every call. Missing keys give "" for both key and name,
     * never null, because the "" default satisfies the !!.
     */
    override fun getStates(): GetOverviewModel.States {
        val states = GetOverviewModel.States()
        userPrefs.getString(PREF_KEY_STATE_KEY, "")!!.apply { states.key = this }
        userPrefs.getString(PREF_KEY_STATE_NAME, "")!!.apply { states.name = this }

        return states
    }

    override fun setNewLoader(newLoader: Int) {
        appPrefs.edit().putInt(PREF_KEY_IS_NEW_LOADER, newLoader).apply()
    }

    override fun getNewLoader(): Int {
        return appPrefs.getInt(PREF_KEY_IS_NEW_LOADER, -1)
    }

    override fun setEnquiryCaretakerTutorId(id: Int) {
        // Separate from CARETAKER_TUTOR_ID; getEnquiryCaretakerTutorId returns -1 until this is
        // set.
        userPrefs.edit().putInt(ENQUIRY_CARETAKER_TUTOR_ID, id).apply()
    }

    override fun getEnquiryCaretakerTutorId(): Int {
        return userPrefs.getInt(ENQUIRY_CARETAKER_TUTOR_ID, -1)
    }

    override fun setYoutubeHtmlScript(scriptData: String?) {
        userPrefs.edit().putString(PREF_KEY_YOUTUBE_HTML_SCRIPT, scriptData).apply()
    }

    override fun getYoutubeHtmlScript(): String? {
        // Defaults to "", so an unset script is handled as empty text rather than null.
        return userPrefs.getString(PREF_KEY_YOUTUBE_HTML_SCRIPT, "")
    }

    override fun setLoggedInMode(mode: AppConstants.LoggedInMode) {
        // Stores the mode's int type rather than its enum name, so getLoggedInMode returns that
        // raw int.
        userPrefs.edit().putInt(PREF_KEY_USER_LOGGED_IN_MODE, mode.type).apply()
    }

    /**
     * An unset key reads as MODE_LOGGED_OUT.type, so after clearAll the user reads as logged out.
     */
    override fun getLoggedInMode() =
        userPrefs.getInt(PREF_KEY_USER_LOGGED_IN_MODE, AppConstants.LoggedInMode.MODE_LOGGED_OUT.type)

    override fun setAppUsageStartDate(date: String?) {
        userPrefs.edit().putString(PREF_KEY_APP_USAGE_START_DATE, date).apply()
    }

    override fun setRestrictScreenCast(restrict: Int) {
        appPrefs.edit().putInt(PREF_KEY_RESTRICT_SCREEN_CAST, restrict).apply()
    }

    override fun getRestrictScreenCast(): Int {
        // appPrefs with a 0 default, so this setting is not reset by clearAll.
        return appPrefs.getInt(PREF_KEY_RESTRICT_SCREEN_CAST, 0)
    }

    /**
     * Null or empty keys are ignored through TextUtils.isEmpty, keeping any key already stored.
     * The key name is an inline literal rather than a companion constant.
     */
    override fun setGoogleApiKey(key: String?) {
        if (!TextUtils.isEmpty(key)) userPrefs.edit().putString("PREF_KEY_GOOGLE_API", key)
            .apply()
    }

    override fun setOrgName(orgName: String?) {
        // Org name goes to appPrefs while org created date goes to userPrefs, so only the name
        // survives clearAll.
        appPrefs.edit().putString(PREF_KEY_ORG_NAME, orgName).apply()
    }

    override fun setOrgCreatedDate(orgCreatedDate: String?) {
        userPrefs.edit().putString(PREF_KEY_ORG_CREATED_DATE, orgCreatedDate).apply()
    }

    override fun setTutorTaxAmount(taxAmount: Float) {
        userPrefs.edit().putFloat(PREF_KEY_TUTOR_TAX_AMOUNT, taxAmount).apply()
    }

    override fun getTutorTaxAmount(): Float {
        // Stored as a Float with -1f as the unset value, so a real tax of 0 stays distinguishable
        // from no value.
        return userPrefs.getFloat(PREF_KEY_TUTOR_TAX_AMOUNT, -1f)
    }

    override fun clearAll() {
        // Clears userPrefs only, leaving every appPrefs key in place. apply() updates memory at
        // once, so reads right after this return the defaults.
        userPrefs.edit().clear().apply()
    }

    /**
     * Uses an inline literal key; -1 when unset.
     */
    override fun getCardsRefreshStatus(): Int = userPrefs.getInt("PREF_KEY_CARDS_REFRESH_STATUS", -1)

    override fun setCardsRefreshStatus(status: Int) {
        userPrefs.edit().putInt("PREF_KEY_CARDS_REFRESH_STATUS", status).apply()
    }

    /**
     * Uses an inline literal key and defaults to STATUS.NO.value.
     */
    override fun getHomeStatus(): Int = userPrefs.getInt("PREF_KEY_HOME_STATUS", AppConstants.STATUS.NO.value)
    /**
     * Kept in appPrefs as an opaque string, so it survives clearAll.
     */
    override fun setDateTimeStamp(dateTimeStamp: String?) {
        appPrefs.edit().putString(PREF_KEY_DATE_TIME_STAMP, dateTimeStamp).apply()
    }
}
