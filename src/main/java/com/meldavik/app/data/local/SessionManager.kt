package com.meldavik.app.data.local

import android.content.Context
import com.google.gson.Gson
import com.meldavik.app.data.model.User

/**
 * Keeps the login token and the signed-in user (as JSON) in SharedPreferences, so a session outlives
 * the process.
 */
class SessionManager(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getToken(): String? = prefs.getString(KEY_TOKEN, null)

    fun saveToken(token: String) {
        prefs.edit().putString(KEY_TOKEN, token).apply()
    }

    fun getUser(): User? = prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, User::class.java) }

    fun saveUser(user: User) {
        prefs.edit().putString(KEY_USER, gson.toJson(user)).apply()
    }

    fun hasToken(): Boolean = !getToken().isNullOrBlank()

    fun clearSession() {
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER).apply()
    }

    // The full Authorization header value that ApiService expects.
    fun bearerToken(): String = "Bearer " + getToken().orEmpty()

    private companion object {
        const val PREFS_NAME = "session"
        const val KEY_TOKEN = "token"
        const val KEY_USER = "user"
    }
}
