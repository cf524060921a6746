package com.syrono.ai.keyboard.lib.android

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration

/** True on a TV: the UI mode is television, or the device declares the leanback feature. */
fun Context.isEffectivelyTv(): Boolean {
    val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
    return uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
        packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}

/** True when the app runs on ChromeOS (its Android runtime declares the ARC features). */
fun isChrome(context: Context): Boolean {
    val pm = context.packageManager
    return pm.hasSystemFeature("org.chromium.arc") || pm.hasSystemFeature("org.chromium.arc.device_management")
}
