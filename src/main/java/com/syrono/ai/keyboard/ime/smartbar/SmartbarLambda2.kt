/*
 * Runs one of thirteen preference actions against a shared CachedPreferenceModel and a
 * MutableState<Boolean>, with classId choosing the action. Branches 1 to 7 pass a fixed list of
 * preference entries to AppPrefs.resetPrefsToDefault and then set the state to false. The
 * clipboard branches instead write the inverse of the current state into a preference and leave
 * the state alone. The offer branches store the current time, record an Analytics event and clear
 * the state, and the last branch turns one preference off. Each branch reads the state before it
 * writes it, so the order of steps within a branch decides which value a preference receives.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.runtime.MutableState
import coil.request.`CachePolicy$EnumUnboxingLocalUtility`
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.home.clipboard.newClipboardScreenPrefs
import com.syrono.ai.keyboard.app.home.gestures.newGesturesScreenPrefs
import com.syrono.ai.keyboard.app.home.keyboard.newInputFeedbackScreenPrefs
import com.syrono.ai.keyboard.app.home.keyboard.newKeyboardScreenPrefs
import com.syrono.ai.keyboard.app.home.media.newMediaScreenPrefs
import com.syrono.ai.keyboard.app.home.typing.newTypingScreenPrefs
import com.syrono.ai.keyboard.app.home.voiceTyping.voiceTypingScreenPrefs
import com.syrono.ai.keyboard.ime.clipboard.clipboardInputLayoutPrefs
import com.syrono.ai.keyboard.ime.text.textInputLayoutPrefs
import dev.patrickgold.jetpref.datastore.CachedPreferenceModel
import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData
import dev.patrickgold.jetpref.datastore.model.CustomPreferenceData
import dev.patrickgold.jetpref.datastore.model.FloatPreferenceData
import dev.patrickgold.jetpref.datastore.model.IntPreferenceData
import dev.patrickgold.jetpref.datastore.model.LongPreferenceData
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import kotlin.jvm.functions.Function0

/**
 * state and model are held for the lambda's lifetime, so each invoke reads the state value current
 * at call time rather than the value at construction.
 */
class SmartbarLambda2(val state: MutableState<Boolean>, val model: CachedPreferenceModel<AppPrefs>, val classId: Int) : Function0<Unit> {

    /**
     * Takes model first and forwards to the primary constructor with the first two arguments
     * swapped.
     */
    constructor(model: CachedPreferenceModel<AppPrefs>, state: MutableState<Boolean>, classId: Int) : this(state, model, classId)

    /**
     * Each `as` cast below throws ClassCastException if a preference entry is not of the named
     * data type, so a changed preference type needs the matching cast changed here.
     */
    override fun invoke() {
        when (classId) {
            0 -> {
                // Only acts while the state is false, setting the animation preference to true;
                // the state itself is never written in this branch.
                if (!state.value) {
                    (smartbarMainRowPrefs(model).smartbar.sharedActionsExpandWithAnimation as BooleanPreferenceData).set(true, true)
                }
            }
            1 -> {
                // m$1 receives the pair "source" and "settings_menu" plus the name of the reset,
                // before any preference changes.
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_clipboard_preferences")
                // newClipboardScreenPrefs(model) is called again for each entry; all nine entries
                // go to resetPrefsToDefault in one list.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(newClipboardScreenPrefs(model).clipboard.historyEnabled as BooleanPreferenceData, newClipboardScreenPrefs(model).clipboard.cleanUpOld as BooleanPreferenceData, newClipboardScreenPrefs(model).clipboard.cleanUpAfter as IntPreferenceData, newClipboardScreenPrefs(model).clipboard.limitHistorySize as BooleanPreferenceData, newClipboardScreenPrefs(model).clipboard.maxHistorySize as IntPreferenceData, newClipboardScreenPrefs(model).clipboard.clearPrimaryClipDeletesLastItem as BooleanPreferenceData, newClipboardScreenPrefs(model).clipboard.useInternalClipboard as BooleanPreferenceData, newClipboardScreenPrefs(model).clipboard.syncToFloris as BooleanPreferenceData, newClipboardScreenPrefs(model).clipboard.syncToSystem as BooleanPreferenceData))
                // Set to false only after the reset call returns; if resetPrefsToDefault throws,
                // the state stays as it was.
                state.value = false
            }
            2 -> {
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_gestures_preferences")
                // Fifteen entries: the glide flags, the swipe and key gesture actions, and the two
                // integer thresholds.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(newGesturesScreenPrefs(model).glide.enabled as BooleanPreferenceData, newGesturesScreenPrefs(model).glide.showTrail as BooleanPreferenceData, newGesturesScreenPrefs(model).glide.immediateBackspaceDeletesWord as BooleanPreferenceData, newGesturesScreenPrefs(model).gestures.swipeUp as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.swipeDown as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.swipeLeft as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.swipeRight as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.spaceBarSwipeUp as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.spaceBarSwipeLeft as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.spaceBarSwipeRight as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.spaceBarLongPress as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.deleteKeySwipeLeft as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.deleteKeyLongPress as CustomPreferenceData<*>, newGesturesScreenPrefs(model).gestures.swipeVelocityThreshold as IntPreferenceData, newGesturesScreenPrefs(model).gestures.swipeDistanceThreshold as IntPreferenceData))
                state.value = false
            }
            3 -> {
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_input_feedback_preferences")
                // These entries are passed without casts, so their declared types must already fit
                // PreferenceData.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(newInputFeedbackScreenPrefs(model).inputFeedback.audioEnabled, newInputFeedbackScreenPrefs(model).inputFeedback.audioActivationMode, newInputFeedbackScreenPrefs(model).inputFeedback.audioVolume, newInputFeedbackScreenPrefs(model).inputFeedback.audioFeatKeyPress, newInputFeedbackScreenPrefs(model).inputFeedback.audioFeatKeyLongPress, newInputFeedbackScreenPrefs(model).inputFeedback.audioFeatKeyRepeatedAction, newInputFeedbackScreenPrefs(model).inputFeedback.hapticEnabled, newInputFeedbackScreenPrefs(model).inputFeedback.hapticActivationMode, newInputFeedbackScreenPrefs(model).inputFeedback.hapticVibrationMode, newInputFeedbackScreenPrefs(model).inputFeedback.hapticVibrationDuration, newInputFeedbackScreenPrefs(model).inputFeedback.hapticVibrationStrength, newInputFeedbackScreenPrefs(model).inputFeedback.hapticFeatKeyPress, newInputFeedbackScreenPrefs(model).inputFeedback.hapticFeatKeyLongPress, newInputFeedbackScreenPrefs(model).inputFeedback.hapticFeatKeyRepeatedAction))
                state.value = false
            }
            4 -> {
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_keys_layout_settings")
                // Mixes keyboard entries with four smartbar entries, so resetting key layout also
                // resets those smartbar settings.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(newKeyboardScreenPrefs(model).keyboard.heightFactorPortrait, newKeyboardScreenPrefs(model).keyboard.heightFactorLandscape, newKeyboardScreenPrefs(model).keyboard.borderLessEnabled, newKeyboardScreenPrefs(model).keyboard.keySpacingVertical, newKeyboardScreenPrefs(model).keyboard.keySpacingHorizontal, newKeyboardScreenPrefs(model).keyboard.numberRow, newKeyboardScreenPrefs(model).keyboard.hintedNumberRowEnabled, newKeyboardScreenPrefs(model).keyboard.hintedSymbolsEnabled, newKeyboardScreenPrefs(model).keyboard.utilityKeyEnabled, newKeyboardScreenPrefs(model).keyboard.utilityKeyAction, newKeyboardScreenPrefs(model).keyboard.spaceBarLanguageDisplayEnabled, newKeyboardScreenPrefs(model).keyboard.fontSizeMultiplierPortrait, newKeyboardScreenPrefs(model).keyboard.fontSizeMultiplierLandscape, newKeyboardScreenPrefs(model).keyboard.popupEnabled, newKeyboardScreenPrefs(model).keyboard.oneHandedMode, newKeyboardScreenPrefs(model).keyboard.oneHandedModeScaleFactor, newKeyboardScreenPrefs(model).smartbar.extendedActionsPlacement as CustomPreferenceData<*>, newKeyboardScreenPrefs(model).smartbar.hideSmartBarToggle as BooleanPreferenceData, newKeyboardScreenPrefs(model).smartbar.aiFeaturesColorEnable as BooleanPreferenceData, newKeyboardScreenPrefs(model).smartbar.voiceTypingEnableToggle as BooleanPreferenceData))
                state.value = false
            }
            5 -> {
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_media_preferences")
                // callsSucceeded, callsStarted and callsFailed are cast to three different data
                // types; a mismatch in any one fails the whole list.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(newMediaScreenPrefs(model).media.callsSucceeded as CustomPreferenceData<*>, newMediaScreenPrefs(model).media.callsStarted as IntPreferenceData, newMediaScreenPrefs(model).media.callsFailed as FloatPreferenceData, newMediaScreenPrefs(model).keyboard.emojisInSymbolKeyboard))
                state.value = false
            }
            6 -> {
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_typing_preferences")
                // Eleven entries drawn from the suggestion, correction and dictionary groups.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(newTypingScreenPrefs(model).suggestion.isMaturedVersion, newTypingScreenPrefs(model).suggestion.fcmToken as BooleanPreferenceData, newTypingScreenPrefs(model).correction.interceptors as BooleanPreferenceData, newTypingScreenPrefs(model).correction.keyers as BooleanPreferenceData, newTypingScreenPrefs(model).correction.mappers as BooleanPreferenceData, newTypingScreenPrefs(model).correction.fetcherFactories as BooleanPreferenceData, newTypingScreenPrefs(model).suggestion.lastTrackedReferrerDataUserID as BooleanPreferenceData, newTypingScreenPrefs(model).suggestion.countryFromIp as CustomPreferenceData<*>, newTypingScreenPrefs(model).suggestion.countryFromCurrency as BooleanPreferenceData, newTypingScreenPrefs(model).dictionary.enabled as BooleanPreferenceData, newTypingScreenPrefs(model).correction.decoderFactories as BooleanPreferenceData))
                state.value = false
            }
            7 -> {
                `CachePolicy$EnumUnboxingLocalUtility`.`m$1`("source", "settings_menu", "reset_voice_typing_preferences")
                // voiceTypingEnableToggle also appears in branch 4, so both resets restore it.
                AppPrefs.resetPrefsToDefault(listOf<PreferenceData<*>>(voiceTypingScreenPrefs(model).smartbar.voiceTypingEnableToggle as BooleanPreferenceData, voiceTypingScreenPrefs(model).smartbar.voiceTypingRetryEnableToggle as BooleanPreferenceData, voiceTypingScreenPrefs(model).smartbar.voiceTypingSelectedLanguage as CustomPreferenceData<*>))
                state.value = false
            }
            8 -> {
                // The event and the preference both get !state.value read before anything changes,
                // so they agree: with state true, is_enable is false and history is set to false.
                // The state itself is not flipped here.
                Analytics.track("clipboard_enabled", mapOf(Pair("is_enable", !state.value)))
                (clipboardInputLayoutPrefs(model).clipboard.historyEnabled as BooleanPreferenceData).set(!state.value, true)
            }
            // Writes the inverse of the state into pinnedSectionExpanded; the state is left
            // unchanged, so any flip of it has to come from the preference side.
            9 -> {
                (clipboardInputLayoutPrefs(model).clipboard.pinnedSectionExpanded as BooleanPreferenceData).set(!state.value, true)
            }
            // Branches 10 and 11 both store System.currentTimeMillis() as a Long in callsStarted,
            // then differ only in the event name and whether the upgrade screen opens.
            10 -> {
                (textInputLayoutPrefs(model).subscriptionOffer.callsStarted as LongPreferenceData).set(System.currentTimeMillis(), true)
                Analytics.track("closed_in_app_offer_keyboard", null)
                state.value = false
            }
            11 -> {
                (textInputLayoutPrefs(model).subscriptionOffer.callsStarted as LongPreferenceData).set(System.currentTimeMillis(), true)
                Analytics.track("click_in_app_offer_keyboard", null)
                // The state is cleared before launchUpgradePlanScreen runs, so it is already false
                // even if that launch throws.
                state.value = false
                FlorisImeService.launchUpgradePlanScreen()
            }
            else -> {
                // Reached for classId 12 and any other unmatched id; clears the state first, then
                // records the event, then sets fcmToken to false.
                state.value = false
                Analytics.track("disable_auto_correct_banner_clicked", null)
                (textInputLayoutPrefs(model).suggestion.fcmToken as BooleanPreferenceData).set(false, true)
            }
        }
    }
}
