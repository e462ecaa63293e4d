/*
 * Context checks for the app's keyboard setup and for runtime permissions.
 */
package com.renrenor.coreuikit.utils.ext

import android.content.Context
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

/**
 * True when this app's input method is among the enabled ones.
 */
fun Context.isKeyboardEnabled(): Boolean {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The match is by package name, so any input method this app declares counts.
    return inputMethodManager.enabledInputMethodList.any { it.packageName == packageName }
}

/**
 * An empty array gives true, since all() holds for no elements.
 */
fun Context.arePermissionsGranted(permissions: Array<String>): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
}
