/*
 * Initializes the lazy InAppRatingManager and stores the current epoch-millisecond time as its
 * last-shown rating timestamp.
 */
package com.syrono.ai.keyboard.ime.text

import com.syrono.ai.keyboard.usecases.InAppRatingManager

fun recordRatingCallsStarted(inAppRatingManager: Lazy<InAppRatingManager>) {
    // update call stats
    inAppRatingManager.value.prefs.rating.lastShownSyroNoRatingTimestamp.set(System.currentTimeMillis(), true)
}
