/*
 * Builds a readable device name from the build's manufacturer and model. It capitalizes the first
 * letter and leaves out the manufacturer when the model already starts with it.
 */
package com.syrono.ai.keyboard.app.backend.util

import android.os.Build

import java.util.Locale

object DeviceUtils {
    @JvmStatic
    fun capitalize(text: String): String {
        // Empty input returns an empty string, and only the first character changes; for example,
        // "pixel 7" becomes "Pixel 7".
        if (!text.isEmpty()) {
            val first = text.get(0)
            return if (first.isUpperCase()) {
                text
            } else first.uppercaseChar() + text.substring(1)
        }
        return "";
    }


    @JvmStatic
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val manufacturerLowered = manufacturer.lowercase(Locale.getDefault())
        val modelLowered = model.lowercase(Locale.getDefault())

        // The prefix check ignores case.
        return if (modelLowered.startsWith(manufacturerLowered)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }
}
