package com.syrono.ai.keyboard.app.dictionary

import com.syrono.ai.keyboard.analytics.Analytics

/**
 * Track that the dictionary backup card was viewed for analytics
 */
suspend fun dictionaryBackupCardViewed() {
    // Every call sends one event. Nothing here prevents repeats.
    Analytics.track(
        "dictionary_backup_card_viewed",
        mapOf("component" to "dictionary_backup_card")
    )
}
