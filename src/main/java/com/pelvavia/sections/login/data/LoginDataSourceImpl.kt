/*
 * Stores the signed-in user's session locally. User fields and a push-token mapping are keys in
 * one named preference file, reached through a shared preference manager that is rebound to that
 * file before every read or write. A separate signed-in flag is written and read through writeBool
 * and readBool, and setLoggedInData keeps it in step with whether an auth token is present.
 * clearSavedData wipes preference files, database tables and a stored data count together.
 */
package com.pelvavia.sections.login.data

import android.content.Context
import com.pelvavia.database.DatabaseManager
import com.pelvavia.sections.login.domain.model.LoggedInUser
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManager
import com.pelvavia.sharedPreferenceManager.SharedPreferenceManagerTotalDataCount
import com.pelvavia.utility.Utility
import com.pelvavia.utility.readBool
import com.pelvavia.utility.writeBool
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.flow.Flow
import javax.inject.Inject

class LoginDataSourceImpl  @Inject constructor( @ApplicationContext private val applicationContext: Context,private val sharedPreferences: SharedPreferenceManager,private val sharedPreferenceManagerTotalDataCount: SharedPreferenceManagerTotalDataCount, private val databaseManager: DatabaseManager) : LoginLocalDataSource {

    /**
     * Binds the shared manager to its preference file; each get or put below binds it again first,
     * since other classes point it at their own files. clearSavedData deletes this same file by name.
     */
    init {
        bindFile()
    }

    private fun bindFile() {
        sharedPreferences.setSharedPreference(
            applicationContext.getSharedPreferences(
                "NEPALI_PAISA_SHARED_PREFERENCE",
                Context.MODE_PRIVATE
            )
        )
    }

    /**
     * Returns the logged in user.
     * */
    override fun getLoggedInData(): LoggedInUser {
        bindFile()
        // Arguments are positional, so their order (token, user name, email, phone, id, first
        // name, remember-me) must match LoggedInUser's constructor, and clearLoggedInData relies
        // on email being third. Keys that are absent fall back to the defaults given here: empty
        // strings and false.
        return LoggedInUser(
            sharedPreferences.get("logged_user_auth_token", ""),
            sharedPreferences.get("logged_user_name", ""),
            sharedPreferences.get("logged_email", ""),
            sharedPreferences.get("logged_user_phone", ""),
            sharedPreferences.get("logged_user_id", ""),
            sharedPreferences.get("logged_user_first_name", ""),
            sharedPreferences.getBoolean("remenber_me", false)
        )
    }

    /**
     * Saves the logged in user to shared preferences.
     * */
    override suspend fun setLoggedInData(loggedInUser: LoggedInUser) {
        bindFile()
        // Each key must be spelled exactly as in getLoggedInData, including "remenber_me", or a
        // later read returns the default instead of the saved value.
        sharedPreferences.put("logged_user_id", loggedInUser.id)
        sharedPreferences.put("logged_user_first_name", loggedInUser.fullName)
        sharedPreferences.put("logged_email", loggedInUser.email)
        sharedPreferences.put("logged_user_name", loggedInUser.userName)
        sharedPreferences.put("logged_user_auth_token", loggedInUser.authToken)
        sharedPreferences.put("logged_user_phone", loggedInUser.phone)
        sharedPreferences.putBoolean("remenber_me", loggedInUser.isRememberMeEnabled)
        // The signed-in flag mirrors the token: a blank token, as written by clearLoggedInData,
        // stores false, and any non-empty token stores true.
        setUserLoggedIn(loggedInUser.authToken.isNotEmpty())
    }


    /**
     * Clears the logged in user's data when logged out.
     * */
    override suspend fun clearLoggedInData() {
        // Reads before writing so the email and remember-me choice survive. After logout,
        // getLoggedInData still returns them while every other field, including the token, reads
        // empty.
        val savedUser = getLoggedInData()
        // Going through setLoggedInData means the empty token also sets the signed-in flag to
        // false.
        setLoggedInData(
            LoggedInUser(
                "",
                "",
                savedUser.email,
                "",
                "",
                "",
                savedUser.isRememberMeEnabled
            )
        )
    }

    /**
     * Clears all the user specific data including removing the shared preference file
     * and removing all tables.
     * */
    override suspend fun clearSavedData() {
        val fileNamesToRemove : MutableList<String> = mutableListOf()
        fileNamesToRemove.add("shared_pref_user_id")
        fileNamesToRemove.add("networth_summary")
        fileNamesToRemove.add("sector_wise")
        fileNamesToRemove.add("key_my_position")
        fileNamesToRemove.add("realized_sector_wise_summary")
        // This is the file bound in init, so the manager's own store is deleted as well. No rebind
        // happens here because every get or put in this class calls bindFile first.
        fileNamesToRemove.add("NEPALI_PAISA_SHARED_PREFERENCE")

        Utility.deleteSharedPreferenceFiles(applicationContext,fileNamesToRemove)
        // Runs only after the preference files are deleted; an exception from that deletion would
        // skip this step and the count reset.
        databaseManager.removeAllTables()
        sharedPreferenceManagerTotalDataCount.clearRealizedDetailDataCount()
    }

    /**
     * Removes the user id and auth token when logged out.
     * */
    override fun removeUserIdAndAuthToken() {
        bindFile()
        // Only the id, auth token and push-token mapping are blanked. Name, email, phone and
        // remember-me stay, and unlike setLoggedInData the signed-in flag is not changed.
        sharedPreferences.put("logged_user_id","")
        sharedPreferences.put("logged_user_auth_token","")
        sharedPreferences.put("logged_user_fcm_token_mapped","")
    }

    override fun checkLoggedInUserTokenSaved(): String {
        bindFile()
        // Returns an empty string when no token is mapped, including after
        // removeUserIdAndAuthToken.
        return sharedPreferences.get("logged_user_fcm_token_mapped","")
    }

    override fun saveLoggedInUserToken(token: String) {
        bindFile()
        sharedPreferences.put("logged_user_fcm_token_mapped",token)
    }

    override suspend fun setUserLoggedIn(isLoggedIn: Boolean) {
        // Written with writeBool rather than the bound preference manager, so bindFile is not
        // needed here.
        writeBool(applicationContext, "SP_LOGGED_IS_SIGNED_IN", isLoggedIn)
    }

    override suspend fun getIsUserLoggedIn(): Flow<Boolean> {
        return readBool(applicationContext,
            "SP_LOGGED_IS_SIGNED_IN")
    }

}
