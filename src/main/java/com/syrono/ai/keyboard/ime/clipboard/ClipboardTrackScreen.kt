/*
 * Reports a screen view named "clipboard" to Analytics when called.
 */
package com.syrono.ai.keyboard.ime.clipboard

import com.syrono.ai.keyboard.analytics.Analytics

suspend fun trackClipboardScreen() : Unit {
    Analytics.trackScreen(
        "clipboard",
    )
}
