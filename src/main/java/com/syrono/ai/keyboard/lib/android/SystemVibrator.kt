package com.syrono.ai.keyboard.lib.android

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager

/** The device's default vibrator (VibratorManager on API 31+), or null when there is none that can vibrate. */
fun Context.systemVibratorOrNull(): Vibrator? {
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        getSystemService(VibratorManager::class.java)?.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Vibrator::class.java)
    }
    return vibrator?.takeIf { it.hasVibrator() }
}
