/*
 * Reads and writes one private SharedPreferences file through typed helpers; every public getX or
 * saveX goes straight to a helper that looks the file up again, so the object caches nothing.
 * Module values are keyed by a fixed prefix plus the module code. clearRememberUser removes the
 * listed user keys and every prefixed module key in one edit, while settings such as voice, screen
 * and agreement flags remain. Getters with a non-null String type turn a missing value into "",
 * and nullable ones return null.
 */
package com.prividor.schoolrunning.utils

import android.content.Context
import android.content.SharedPreferences
import com.prividor.common.global.APP

/**
 * The app's settings and the signed-in user's data, kept in SharedPreferences.
 *
 * Java and Kotlin callers use the static getX()/saveX() functions. A few Kotlin screens read
 * SPUtil.x as a property; those properties read the same values (their JVM getters carry a
 * different name so they do not clash with the static functions).
 *
 * The server URL and the per-module base and H5 URLs are settings: the app reaches its backend
 * only through them.
 */
object SPUtil {
    /**
     * Name of the preferences file; every key below lives in it, so renaming it starts over with
     * empty values.
     */
    private const val FILE_NAME = "schoolRunning"

    /** Used while no server URL is stored: a well-formed URL that Retrofit accepts. */
    private const val UNSET_SERVER_URL = "http://localhost/"

    /** Distance between two voice reports in metres when none is chosen. */
    private const val DEFAULT_VOICE_FREQUENCY = 1000

    /**
     * These key strings are what is stored on disk, used exactly as written; changing one leaves
     * the earlier value unread.
     */
    private const val KEY_SERVER_URL = "severUrl"
    /**
     * Prefixes to which the module code is appended: code "A" uses "baseUrl_A", "moduleToken_A"
     * and so on.
     */
    private const val KEY_BASE_URL = "baseUrl_"
    private const val KEY_H5_BASE_URL = "h5BaseUrl_"
    private const val KEY_MODULE_TOKEN = "moduleToken_"
    private const val KEY_MODULE_REFRESH_TOKEN = "moduleRefreshToken_"
    private const val KEY_MODULE_EXPIRES_TIME = "moduleExpiresTime_"

    private const val KEY_TOKEN = "token"
    private const val KEY_REFRESH_TOKEN = "refreshToken"
    private const val KEY_EXPIRES_TIME = "expiresTime"
    private const val KEY_USER_ID = "userId"
    private const val KEY_TENANT_ID = "tenantId"
    private const val KEY_TENANT_NAME = "tenantName"
    private const val KEY_CS_PLATFORM_ID = "csPlatformId"
    private const val KEY_USER_PWD = "userPwd"

    private const val KEY_USER_TYPE = "userType"
    private const val KEY_USER_SEX = "userSex"
    private const val KEY_REVIEW_FLAG = "reviewFlag"
    private const val KEY_PHONE = "phone"
    private const val KEY_NICK_NAME = "nickName"
    private const val KEY_USER_NAME = "userName"
    private const val KEY_USER_CODE = "userCode"
    private const val KEY_AVATAR = "avatar"
    private const val KEY_BINDING_ID = "bindingId"
    private const val KEY_BINDING_NAME = "bindingName"
    private const val KEY_ADDRESS = "address"
    private const val KEY_EMAIL = "email"
    private const val KEY_ID_NUMBER = "idNumber"
    private const val KEY_HEIGHT = "height"
    private const val KEY_WEIGHT = "weight"
    private const val KEY_SCHOOL_ID = "schoolId"
    private const val KEY_SCHOOL_NAME = "schoolName"
    private const val KEY_COLLEGE_ID = "collegeId"
    private const val KEY_COLLEGE_NAME = "collegeName"
    private const val KEY_MAJOR_ID = "majorId"
    private const val KEY_MAJOR_NAME = "majorName"
    private const val KEY_CLASS_ID = "classId"
    private const val KEY_GRADE_CLASS_NAME = "gradeClassName"
    private const val KEY_GRADE_NAME = "gradeName"

    /**
     * Settings keys: none is in USER_KEYS or starts with a module prefix, so all of them survive
     * clearRememberUser.
     */
    private const val KEY_KEEP_SCREEN_ON = "keepScreenOn"
    private const val KEY_PLAY_VOICE = "playVoice"
    private const val KEY_PLAY_VOICE_FREQUENCY = "playVoiceFrequency"
    private const val KEY_SHOW_YSZC = "showYSZC"
    private const val KEY_DOWNLOAD_URL = "downloadUrl"
    private const val KEY_ROPE_DISPLAY_WAY = "ropeDisplayWay"
    private const val KEY_ROPE_START_VOICE = "ropeStartVoice"

    /** What clearRememberUser forgets: the credentials, the session and the user's profile. */
    private val USER_KEYS = arrayOf(
        KEY_TOKEN, KEY_REFRESH_TOKEN, KEY_EXPIRES_TIME, KEY_USER_ID, KEY_TENANT_ID, KEY_CS_PLATFORM_ID,
        KEY_USER_PWD, KEY_USER_TYPE, KEY_USER_SEX, KEY_REVIEW_FLAG, KEY_PHONE, KEY_NICK_NAME,
        KEY_USER_NAME, KEY_USER_CODE, KEY_AVATAR, KEY_BINDING_ID, KEY_BINDING_NAME, KEY_ADDRESS,
        KEY_EMAIL, KEY_ID_NUMBER, KEY_HEIGHT, KEY_WEIGHT, KEY_SCHOOL_ID, KEY_SCHOOL_NAME,
        KEY_COLLEGE_ID, KEY_COLLEGE_NAME, KEY_MAJOR_ID, KEY_MAJOR_NAME, KEY_CLASS_ID,
        KEY_GRADE_CLASS_NAME, KEY_GRADE_NAME
    )
    /**
     * Matched with startsWith in clearRememberUser because module codes are not fixed in advance;
     * removing the base and H5 URLs makes getBaseUrl fall back to the server URL until they are
     * saved again.
     */
    private val MODULE_PREFIXES = arrayOf(
        KEY_MODULE_TOKEN, KEY_MODULE_REFRESH_TOKEN, KEY_MODULE_EXPIRES_TIME, KEY_BASE_URL, KEY_H5_BASE_URL
    )

    /**
     * Looked up on each call; the platform keeps one instance per file name, so all readers and
     * writers share one in-memory map.
     */
    private fun sp(): SharedPreferences =
        APP.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * A key must always be read with the type it was written with; SharedPreferences throws
     * ClassCastException on a mismatch.
     */
    private fun getString(key: String, def: String?): String? = sp().getString(key, def)
    /**
     * putString with null removes the key, so saveX(null) makes the matching getter return its
     * default.
     */
    private fun putString(key: String, value: String?) = sp().edit().putString(key, value).apply()
    private fun getInt(key: String, def: Int): Int = sp().getInt(key, def)
    /**
     * apply updates memory at once and writes to disk in the background, so a read right after a
     * save already sees the new value.
     */
    private fun putInt(key: String, value: Int) = sp().edit().putInt(key, value).apply()
    private fun getLong(key: String, def: Long): Long = sp().getLong(key, def)
    private fun putLong(key: String, value: Long) = sp().edit().putLong(key, value).apply()
    private fun getFloat(key: String, def: Float): Float = sp().getFloat(key, def)
    private fun putFloat(key: String, value: Float) = sp().edit().putFloat(key, value).apply()
    private fun getBoolean(key: String, def: Boolean): Boolean = sp().getBoolean(key, def)
    private fun putBoolean(key: String, value: Boolean) = sp().edit().putBoolean(key, value).apply()

    // ---- server and modules ----

    /** The backend of the user, tenant, notice and feedback services. Always ends with "/". */
    @JvmStatic
    fun getSeverUrl(): String = withSlash(getString(KEY_SERVER_URL, null) ?: UNSET_SERVER_URL)

    @JvmStatic
    fun saveSeverUrl(url: String?) = putString(KEY_SERVER_URL, url)

    /** Base URL of a module's API; the server URL until the module list has been stored. */
    @JvmStatic
    fun getBaseUrl(code: String): String = getString(KEY_BASE_URL + code, null) ?: getSeverUrl()

    /** The stored base URL of a module, or null when the module list gave none. */
    @JvmStatic
    fun getSavedBaseUrl(code: String): String? = getString(KEY_BASE_URL + code, null)

    /**
     * Saved base URLs are returned unchanged, without the slash added to the server URL; saving
     * null removes the entry, so getBaseUrl falls back again.
     */
    @JvmStatic
    fun saveBaseUrl(code: String, url: String?) = putString(KEY_BASE_URL + code, url)

    /**
     * Null when nothing is saved; unlike getBaseUrl, there is no fallback.
     */
    @JvmStatic
    fun getH5BaseUrl(code: String): String? = getString(KEY_H5_BASE_URL + code, null)

    @JvmStatic
    fun saveH5BaseUrl(code: String, url: String?) = putString(KEY_H5_BASE_URL + code, url)

    /**
     * Each module keeps its own token, refresh token and expiry under its code, and
     * clearRememberUser removes all three.
     */
    @JvmStatic
    fun getModuleToken(code: String): String? = getString(KEY_MODULE_TOKEN + code, null)

    @JvmStatic
    fun saveModuleToken(code: String, token: String?) = putString(KEY_MODULE_TOKEN + code, token)

    @JvmStatic
    fun getModuleRefreshToken(code: String): String? = getString(KEY_MODULE_REFRESH_TOKEN + code, null)

    @JvmStatic
    fun saveModuleRefreshToken(code: String, token: String?) = putString(KEY_MODULE_REFRESH_TOKEN + code, token)

    /**
     * 0 when nothing is saved for the code.
     */
    @JvmStatic
    fun getModuleExpiresTime(code: String): Long = getLong(KEY_MODULE_EXPIRES_TIME + code, 0L)

    @JvmStatic
    fun saveModuleExpiresTime(code: String, time: Long) = putLong(KEY_MODULE_EXPIRES_TIME + code, time)

    /**
     * Returns "" when nothing is saved; the download URL is kept across clearRememberUser.
     */
    @JvmStatic
    fun getDownloadUrl(): String? = getString(KEY_DOWNLOAD_URL, "")

    @JvmStatic
    fun saveDownloadUrl(url: String?) = putString(KEY_DOWNLOAD_URL, url)

    // ---- session ----

    @JvmStatic
    fun getToken(): String = getString(KEY_TOKEN, null) ?: ""

    /**
     * getToken turns a missing token into "", so callers test for empty rather than null.
     */
    @JvmStatic
    fun saveToken(token: String?) = putString(KEY_TOKEN, token)

    /**
     * The refresh token and expiry are removed with the other session keys by clearRememberUser.
     */
    @JvmStatic
    fun saveRefreshToken(token: String?) = putString(KEY_REFRESH_TOKEN, token)

    @JvmStatic
    fun saveExpiresTime(time: Long) = putLong(KEY_EXPIRES_TIME, time)

    @JvmStatic
    fun getUserId(): String = getString(KEY_USER_ID, null) ?: ""

    @JvmStatic
    fun saveUserId(id: String?) = putString(KEY_USER_ID, id)

    @JvmStatic
    fun getTenantId(): String = getString(KEY_TENANT_ID, null) ?: ""

    @JvmStatic
    fun saveTenantId(id: String?) = putString(KEY_TENANT_ID, id)

    /**
     * The tenant name is not in USER_KEYS, so it is still returned after clearRememberUser.
     */
    @JvmStatic
    fun getTenantName(): String = getString(KEY_TENANT_NAME, null) ?: ""

    @JvmStatic
    fun saveTenantName(name: String?) = putString(KEY_TENANT_NAME, name)

    @JvmStatic
    fun getCSPlatformId(): String = getString(KEY_CS_PLATFORM_ID, null) ?: ""

    @JvmStatic
    fun saveCSPlatformId(id: String?) = putString(KEY_CS_PLATFORM_ID, id)

    @JvmStatic
    fun getUserPwd(): String = getString(KEY_USER_PWD, null) ?: ""

    @JvmStatic
    fun saveUserPwd(pwd: String?) = putString(KEY_USER_PWD, pwd)

    /** Forgets the signed-in user (credentials, session, profile, module tokens); settings stay. */
    @JvmStatic
    fun clearRememberUser() {
        // One editor collects every removal, so the single apply at the end commits all of them
        // together.
        val editor = sp().edit()
        for (key in USER_KEYS) {
            editor.remove(key)
        }
        // Keys are read from the stored map, and removals staged on the editor take effect only at
        // apply, so this scan still sees every key. E.g. "moduleToken_A" and "baseUrl_A" are
        // removed, while "playVoice" is kept.
        for (key in sp().all.keys) {
            if (MODULE_PREFIXES.any { key.startsWith(it) }) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    // ---- profile ----

    /** 0 = not signed in, 1 student, 2 teacher, 3 other staff, 4 counsellor. */
    @JvmStatic
    fun getUserType(): Int = getInt(KEY_USER_TYPE, 0)

    @JvmStatic
    fun saveUserType(type: Int) = putInt(KEY_USER_TYPE, type)

    /**
     * 0 when nothing is saved.
     */
    @JvmStatic
    fun getUserSex(): Int = getInt(KEY_USER_SEX, 0)

    @JvmStatic
    fun saveUserSex(sex: Int) = putInt(KEY_USER_SEX, sex)

    @JvmStatic
    fun getReviewFlag(): Int = getInt(KEY_REVIEW_FLAG, 0)

    @JvmStatic
    fun saveReviewFlag(flag: Int) = putInt(KEY_REVIEW_FLAG, flag)

    /**
     * Writes the same key as saveReviewFlag, so either name may be used.
     */
    @JvmStatic
    fun setReviewFlag(flag: Int) = saveReviewFlag(flag)

    @JvmStatic
    fun getPhone(): String = getString(KEY_PHONE, null) ?: ""

    @JvmStatic
    fun savePhone(phone: String?) = putString(KEY_PHONE, phone)

    /**
     * Nullable, unlike getUserName and getUserCode, which turn a missing value into "".
     */
    @JvmStatic
    fun getNickName(): String? = getString(KEY_NICK_NAME, null)

    @JvmStatic
    fun saveNickName(name: String?) = putString(KEY_NICK_NAME, name)

    @JvmStatic
    fun getUserName(): String = getString(KEY_USER_NAME, null) ?: ""

    @JvmStatic
    fun saveUserName(name: String?) = putString(KEY_USER_NAME, name)

    @JvmStatic
    fun getUserCode(): String = getString(KEY_USER_CODE, null) ?: ""

    @JvmStatic
    fun saveUserCode(code: String?) = putString(KEY_USER_CODE, code)

    /**
     * Null when no avatar is saved.
     */
    @JvmStatic
    fun getAvatar(): String? = getString(KEY_AVATAR, null)

    @JvmStatic
    fun saveAvatar(avatar: String?) = putString(KEY_AVATAR, avatar)

    /** Id of the student or teacher record the account is bound to; "" when none. */
    @JvmStatic
    fun getBindingId(): String = getString(KEY_BINDING_ID, null) ?: ""

    /**
     * Cleared by clearRememberUser together with the binding name.
     */
    @JvmStatic
    fun saveBindingId(id: String?) = putString(KEY_BINDING_ID, id)

    @JvmStatic
    fun saveBindingName(name: String?) = putString(KEY_BINDING_NAME, name)

    @JvmStatic
    fun getAddress(): String? = getString(KEY_ADDRESS, null)

    @JvmStatic
    fun saveAddress(address: String?) = putString(KEY_ADDRESS, address)

    @JvmStatic
    fun getEmail(): String? = getString(KEY_EMAIL, null)

    @JvmStatic
    fun saveEmail(email: String?) = putString(KEY_EMAIL, email)

    @JvmStatic
    fun getIdNumber(): String? = getString(KEY_ID_NUMBER, null)

    @JvmStatic
    fun saveIdNumber(idNumber: String?) = putString(KEY_ID_NUMBER, idNumber)

    /** Height in cm; 0 when unknown. */
    @JvmStatic
    fun getHeight(): Float = getFloat(KEY_HEIGHT, 0f)

    /**
     * Stored as a float and read back with getFloat by getHeight; weight works the same way.
     */
    @JvmStatic
    fun saveHeight(height: Float) = putFloat(KEY_HEIGHT, height)

    /** Weight in kg; 0 when unknown. */
    @JvmStatic
    fun getWeight(): Float = getFloat(KEY_WEIGHT, 0f)

    @JvmStatic
    fun saveWeight(weight: Float) = putFloat(KEY_WEIGHT, weight)

    /**
     * Nullable, so callers must handle a missing school id or name.
     */
    @JvmStatic
    fun getSchoolId(): String? = getString(KEY_SCHOOL_ID, null)

    @JvmStatic
    fun saveSchoolId(id: String?) = putString(KEY_SCHOOL_ID, id)

    @JvmStatic
    fun getSchoolName(): String? = getString(KEY_SCHOOL_NAME, null)

    @JvmStatic
    fun saveSchoolName(name: String?) = putString(KEY_SCHOOL_NAME, name)

    @JvmStatic
    fun saveCollegeId(id: String?) = putString(KEY_COLLEGE_ID, id)

    @JvmStatic
    fun getCollegeName(): String? = getString(KEY_COLLEGE_NAME, null)

    @JvmStatic
    fun saveCollegeName(name: String?) = putString(KEY_COLLEGE_NAME, name)

    @JvmStatic
    fun saveMajorId(id: String?) = putString(KEY_MAJOR_ID, id)

    @JvmStatic
    fun getMajorName(): String? = getString(KEY_MAJOR_NAME, null)

    @JvmStatic
    fun saveMajorName(name: String?) = putString(KEY_MAJOR_NAME, name)

    @JvmStatic
    fun saveClassId(id: String?) = putString(KEY_CLASS_ID, id)

    @JvmStatic
    fun getGradeClassName(): String? = getString(KEY_GRADE_CLASS_NAME, null)

    @JvmStatic
    fun saveGradeClassName(name: String?) = putString(KEY_GRADE_CLASS_NAME, name)

    /**
     * Null when no grade name is saved.
     */
    @JvmStatic
    fun getGradeName(): String? = getString(KEY_GRADE_NAME, null)

    // ---- settings ----

    @JvmStatic
    fun getKeepScreenOn(): Boolean = getBoolean(KEY_KEEP_SCREEN_ON, false)

    /**
     * Off by default until the user turns it on.
     */
    @JvmStatic
    fun saveKeepScreenOn(on: Boolean) = putBoolean(KEY_KEEP_SCREEN_ON, on)

    /**
     * Voice reports are on by default, both on a fresh install and after the key has been removed.
     */
    @JvmStatic
    fun getPlayVoice(): Boolean = getBoolean(KEY_PLAY_VOICE, true)

    @JvmStatic
    fun savePlayVoice(play: Boolean) = putBoolean(KEY_PLAY_VOICE, play)

    /** Metres run between two voice reports; never 0. */
    @JvmStatic
    fun getPlayVoiceFrequency(): Int {
        // A saved 0 or negative value reads back as 1000, while a saved 500 reads as 500.
        val frequency = getInt(KEY_PLAY_VOICE_FREQUENCY, DEFAULT_VOICE_FREQUENCY)
        return if (frequency > 0) frequency else DEFAULT_VOICE_FREQUENCY
    }

    /**
     * Any value is stored as given, and the getter corrects non-positive ones on read.
     */
    @JvmStatic
    fun savePlayVoiceFrequency(frequency: Int) = putInt(KEY_PLAY_VOICE_FREQUENCY, frequency)

    /** Whether the user has accepted the agreement and privacy policy. */
    @JvmStatic
    fun getShowYSZC(): Boolean = getBoolean(KEY_SHOW_YSZC, false)

    /**
     * Not a user key, so the acceptance stays after clearRememberUser.
     */
    @JvmStatic
    fun saveShowYSZC(accepted: Boolean) = putBoolean(KEY_SHOW_YSZC, accepted)

    /** 1 = ranking list, otherwise cards. */
    @JvmStatic
    fun getRopeDisplayWay(): Int = getInt(KEY_ROPE_DISPLAY_WAY, 0)

    @JvmStatic
    fun saveRopeDisplayWay(way: Int) = putInt(KEY_ROPE_DISPLAY_WAY, way)

    /**
     * 0 when nothing is saved.
     */
    @JvmStatic
    fun getRopeStartVoice(): Int = getInt(KEY_ROPE_START_VOICE, 0)

    @JvmStatic
    fun saveRopeStartVoice(voice: Int) = putInt(KEY_ROPE_START_VOICE, voice)

    // ---- property-style reads used by Kotlin screens ----

    val severUrl: String @JvmName("severUrlProp") get() = getSeverUrl()
    /**
     * Each property calls its getter on every read, so a value saved later is seen on the next
     * access.
     */
    val userType: Int @JvmName("userTypeProp") get() = getUserType()
    val userSex: Int @JvmName("userSexProp") get() = getUserSex()
    val reviewFlag: Int @JvmName("reviewFlagProp") get() = getReviewFlag()
    val nickName: String? @JvmName("nickNameProp") get() = getNickName()
    val userName: String @JvmName("userNameProp") get() = getUserName()
    val userCode: String @JvmName("userCodeProp") get() = getUserCode()
    val avatar: String? @JvmName("avatarProp") get() = getAvatar()
    val bindingId: String @JvmName("bindingIdProp") get() = getBindingId()
    val schoolName: String? @JvmName("schoolNameProp") get() = getSchoolName()
    val gradeClassName: String? @JvmName("gradeClassNameProp") get() = getGradeClassName()
    /**
     * Reads the class id key directly and gives "" when it is unset, matching what saveClassId
     * writes.
     */
    val classId: String @JvmName("classIdProp") get() = getString(KEY_CLASS_ID, null) ?: ""

    private fun withSlash(url: String): String = if (url.endsWith("/")) url else "$url/"
}
