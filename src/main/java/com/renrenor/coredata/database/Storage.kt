/*
 * Holds two one-way flags in a private preferences file. Each setter only ever writes true, and
 * each getter reads false until that setter has run.
 */
package com.renrenor.coredata.database

import android.content.Context
import javax.inject.Inject

/**
 * The app's small settings, kept in SharedPreferences.
 */
class Storage @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isFullVersion(): Boolean = preferences.getBoolean(KEY_FULL_VERSION, false)

    fun setFullVersion() {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getter already sees true.
        preferences.edit().putBoolean(KEY_FULL_VERSION, true).apply()
    }

    fun isOnBoardingPassed(): Boolean = preferences.getBoolean(KEY_ON_BOARDING_PASSED, false)

    fun setOnBoardingPassed() {
        preferences.edit().putBoolean(KEY_ON_BOARDING_PASSED, true).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "storage"
        const val KEY_FULL_VERSION = "full_version"
        const val KEY_ON_BOARDING_PASSED = "on_boarding_passed"
    }
}
