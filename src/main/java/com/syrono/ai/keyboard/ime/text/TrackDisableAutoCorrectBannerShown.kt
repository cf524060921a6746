package com.syrono.ai.keyboard.ime.text

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.fleskiLib.KeyboardSuggestionRepository

/**
 * Track when the banner asking the user to disable auto-correct is shown.
 */
fun trackDisableAutoCorrectBannerShown(keyboardSuggestionRepository: Lazy<KeyboardSuggestionRepository>) {
    // remember when the banner was shown
    keyboardSuggestionRepository.value.prefs.suggestion.lastTimeAutoCorrectionDisableShown.set(System.currentTimeMillis(), true)

    // The timestamp is saved before the event is sent, so a failing track call still leaves it
    // stored.
    Analytics.track("show_disable_auto_correct_banner_shown", null)
}
