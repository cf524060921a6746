package com.syrono.ai.keyboard.ime.text

import com.syrono.ai.keyboard.app.AppPrefs

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

/**
 * Records the start of a subscription offer call, but only when the current time
 * modulo 5 equals 3, i.e. on roughly one in five invocations.
 */
fun recordSubscriptionOffer(prefsModel: CachedPreferenceModel<AppPrefs>) {
    val prefs by prefsModel
    // update payment offer stats
    val shouldUpdate = System.currentTimeMillis() % 5L == 3L
    // Example: at 1003 ms, 1003 % 5 == 3, so this call is recorded; at 1004 it is skipped.
    if (shouldUpdate) {
        // The clock is read again, so the stored time may differ from the sampled one.
        prefs.subscriptionOffer.lastShownOfferOnKeyboard.set(System.currentTimeMillis(), true)
    }
}
