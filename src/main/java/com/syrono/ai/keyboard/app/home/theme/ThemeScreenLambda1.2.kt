package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.frontend.onBoardingKeyboardSettingsPrefs
import com.syrono.ai.keyboard.app.home.typing.NewTypingScreen4
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData

/**
 * classId picks the branch and fixes the argument type: Boolean for 0 to 4, Int for 5 and 6,
 * LazyListIntervalContent for anything else. An argument of the wrong type throws
 * ClassCastException.
 */
class ThemeScreenLambda1(val prefs: CachedPreferenceModel<*>, val classId: Int) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val model = prefs
        when (classId) {
            0 -> {
                val enabled = o as Boolean
                // Theme layout events send the new value as a string, while branches 1 to 4 send
                // the raw Boolean.
                Analytics.track("theme_layout_settings_submitted", mapOf(Pair("theme_borderless", enabled.toString()), Pair("type", "theme_borderless")))
                themeScreenPrefs(model).keyboard.borderLessEnabled.set(enabled, true)
            }
            1 -> {
                val enabled = o as Boolean
                (onBoardingKeyboardSettingsPrefs(model).suggestion.fcmToken as BooleanPreferenceData).set(enabled, true)
                Analytics.track("change_config_auto_correction", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            2 -> {
                val enabled = o as Boolean
                onBoardingKeyboardSettingsPrefs(model).suggestion.isMaturedVersion.set(enabled, true)
                Analytics.track("change_config_suggestions", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            3 -> {
                val enabled = o as Boolean
                (onBoardingKeyboardSettingsPrefs(model).correction.interceptors as BooleanPreferenceData).set(enabled, true)
                Analytics.track("change_config_auto_capitalization", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            4 -> {
                val enabled = o as Boolean
                onBoardingKeyboardSettingsPrefs(model).keyboard.numberRow.set(enabled, true)
                Analytics.track("change_config_number_row", mapOf(Pair("enabled", enabled), Pair("source", "onboarding")))
            }
            5 -> {
                val multiplier = o as Int
                Analytics.track("theme_layout_settings_submitted", mapOf(Pair("font_multiplier", multiplier.toString()), Pair("type", "font_multiplier")))
                themeScreenPrefs(model).keyboard.fontSizeMultiplierPortrait.set(multiplier, true)
            }
            6 -> {
                val multiplier = o as Int
                Analytics.track("theme_layout_settings_submitted", mapOf(Pair("height_multiplier", multiplier.toString()), Pair("type", "height_multiplier")))
                themeScreenPrefs(model).keyboard.heightFactorPortrait.set(multiplier, true)
            }
            else -> {
                // Every classId outside 0 to 6 lands here and appends three list items, built from
                // NewTypingScreen4 with ids 10, 11 and 12.
                val lazyColumn = o as LazyListIntervalContent
                lazyColumn.item(content = ComposableLambdaImpl(NewTypingScreen4(model, 10), true, 863665250))
                lazyColumn.item(content = ComposableLambdaImpl(NewTypingScreen4(model, 11), true, 1596079819))
                lazyColumn.item(content = ComposableLambdaImpl(NewTypingScreen4(model, 12), true, 708042282))
            }
        }
        // Every branch returns Unit, so callers get no result back.
        return Unit
    }
}
