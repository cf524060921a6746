/*
 * Builds the overflow menus of several settings screens from one Function3 class, where the
 * integer classId picks what gets drawn. The button ids (0, 2, 4, 6, 8, 11 and any id not listed)
 * draw an IconButton with a DropdownMenu. Each menu fills itself by composing a new instance of
 * the same class with its paired item id: 0→9, 2→1, 4→3, 6→5, 8→7, 11→10 and else→12. The item ids
 * draw one Reset entry whose click passes that screen's prefs to resetToDefaults and then closes
 * the menu. Button, menu and item all share one showMenu state, which is what lets a click inside
 * the menu hide it.
 */
package com.syrono.ai.keyboard.app.home.media

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu as MaterialDropdownMenu
import androidx.compose.material.DropdownMenuItem as MaterialDropdownMenuItem
import androidx.compose.material.IconButton as MaterialIconButton
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.navigation.AppPrefs
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import com.syrono.ai.keyboard.app.home.clipboard.`ComposableSingletons$NewClipboardScreenKt`
import com.syrono.ai.keyboard.app.home.gestures.`ComposableSingletons$NewGesturesScreenKt`
import com.syrono.ai.keyboard.app.home.keyboard.`lambda$-1751651078`
import com.syrono.ai.keyboard.app.home.keyboard.`lambda$-643790450`
import com.syrono.ai.keyboard.app.home.keyboard.`lambda$-1530327617`
import com.syrono.ai.keyboard.app.home.keyboard.`lambda$1183518135`
import com.syrono.ai.keyboard.app.home.typing.MenuIcon
import com.syrono.ai.keyboard.app.home.typing.ResetLabel
import com.syrono.ai.keyboard.app.home.voiceTyping.menuIcon
import com.syrono.ai.keyboard.app.home.voiceTyping.resetButtonText

import kotlin.jvm.functions.Function3

/**
 * Holds only the shared prefs, the menu's open flag and the id, and caches nothing, so each call
 * to Content redraws from these three values.
 */
class `NewMediaScreenKt$NewMediaScreen$2$2`(val prefs: AppPrefs, val showMenu: MutableState<Boolean> , val classId: Int) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Takes the same three values with the first two swapped and forwards them, so callers may
     * pass showMenu before prefs; the two signatures differ only in that order.
     */
    constructor(showMenu: MutableState<Boolean>, prefs: AppPrefs, classId: Int) : this(prefs, showMenu, classId)

    /**
     * Lets callers invoke the class as a plain three-argument function. p2 and p3 must be the
     * Composer and the changed flags, or the casts throw ClassCastException before anything is
     * drawn.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) :Any? {
        val composer = p2 as Composer
        // The changed bits go to the inner lambda unmodified; p3 may be any Number, and toInt
        // drops a fraction or the high bits of a Long.
        val changed = (p3 as Number).toInt()
        // p1 is the top bar's RowScope or the menu's ColumnScope; the content doesn't use it
        val content: @Composable () -> Unit = { Content() }
        // The cast relies on a @Composable lambda taking the Composer and the changed Int as extra
        // parameters at run time; those argument types are erased and can't be checked, hence the
        // suppression.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
        // Unit is returned only to fill Function3's Any? result; callers get nothing else back.
        return Unit
    }

    @Composable
    internal fun Content() {
        // Ids map to screens in pairs, with each button case building its menu from the item case
        // named in it. For example, 4 draws the gestures button, and its open menu composes id 3,
        // whose click resets 15 prefs. Ids 1, 3, 5, 7, 9, 10 and 12 draw bare menu items with no
        // button of their own.
        when(classId) {
            0 ->{
                // Media screen button. The Box wraps the button and the menu together, so the
                // DropdownMenu opens anchored to the button's spot.
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // Toggling rather than setting true lets a second tap on the button close an
                    // open menu.
                    IconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = { NewMediaScreenComposables.OverflowButtonThreeDotsVertical() }
                    )

                    // onDismissRequest only ever sets false, so a tap outside or a back press
                    // closes the menu without touching any pref.
                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        // The nested instance gets the same showMenu object, so when the item's
                        // onClick writes false, this menu sees it and collapses; id 9 is the media
                        // reset item.
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 9).Content()
                    }
                }
            }
            // Resets the clipboard screen's prefs to their defaults.
            1 ->{
                // Nine clipboard prefs are reset, and then showMenu is set false in the same
                // click, so the menu closes only after the reset has run.
                DropdownMenuItem(
                    text = `ComposableSingletons$NewClipboardScreenKt`.`lambda$-1805420842`,
                    onClick = { resetToDefaults(prefs.clipboard.historyEnabled, prefs.clipboard.cleanUpOld, prefs.clipboard.cleanUpAfter, prefs.clipboard.limitHistorySize, prefs.clipboard.maxHistorySize, prefs.clipboard.clearPrimaryClipDeletesLastItem, prefs.clipboard.useInternalClipboard, prefs.clipboard.syncToFloris, prefs.clipboard.syncToSystem); showMenu.value = false },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // Clipboard screen button, drawn with the same toggle, dismiss and background rules as
            // case 0.
            2 ->{
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = `ComposableSingletons$NewClipboardScreenKt`.`lambda$-1519838770`
                    )

                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        // The inner classId is fixed to 1, so this button can only ever show the
                        // clipboard reset item.
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 1).Content()
                    }
                }
            }
            // Resets the gestures screen's prefs (glide and swipe actions) to their defaults, then closes the menu.
            3 ->{
                // The reset runs before the menu closes, and the 15 prefs are reset in the order
                // listed, the three glide ones first.
                DropdownMenuItem(
                    text = `ComposableSingletons$NewGesturesScreenKt`.`lambda$313018260`,
                    onClick = {
                        resetToDefaults(prefs.glide.enabled, prefs.glide.showTrail, prefs.glide.immediateBackspaceDeletesWord, prefs.gestures.swipeUp, prefs.gestures.swipeDown, prefs.gestures.swipeLeft, prefs.gestures.swipeRight, prefs.gestures.spaceBarSwipeUp, prefs.gestures.spaceBarSwipeLeft, prefs.gestures.spaceBarSwipeRight, prefs.gestures.spaceBarLongPress, prefs.gestures.deleteKeySwipeLeft, prefs.gestures.deleteKeyLongPress, prefs.gestures.swipeVelocityThreshold, prefs.gestures.swipeDistanceThreshold)
                        showMenu.value = false
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // Gestures screen button; its menu composes id 3.
            4 ->{
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = `ComposableSingletons$NewGesturesScreenKt`.`lambda$1894139804`
                    )

                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 3).Content()
                    }
                }
            }
            // This item and the button in case 6 use the Material 2 components, which take their
            // label through content rather than text; 14 prefs are reset here.
            5 ->{
                // Resets the input feedback screen's prefs (sound and vibration) to their defaults, then closes the menu.
                MaterialDropdownMenuItem(
                    onClick = {
                        resetToDefaults(prefs.inputFeedback.audioEnabled, prefs.inputFeedback.audioActivationMode, prefs.inputFeedback.audioVolume, prefs.inputFeedback.audioFeatKeyPress, prefs.inputFeedback.audioFeatKeyLongPress, prefs.inputFeedback.audioFeatKeyRepeatedAction, prefs.inputFeedback.hapticEnabled, prefs.inputFeedback.hapticActivationMode, prefs.inputFeedback.hapticVibrationMode, prefs.inputFeedback.hapticVibrationDuration, prefs.inputFeedback.hapticVibrationStrength, prefs.inputFeedback.hapticFeatKeyPress, prefs.inputFeedback.hapticFeatKeyLongPress, prefs.inputFeedback.hapticFeatKeyRepeatedAction)
                        showMenu.value = false
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    content = { `lambda$-643790450`() }
                )
            }
            // Input feedback button, built from the Material 2 IconButton and DropdownMenu to hold
            // the Material 2 item of case 5, with the same toggle and dismiss rules as the other
            // buttons.
            6 ->{
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    MaterialIconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = `lambda$-1751651078`
                    )

                    // The Material 2 menu gets the same white rounded background and the same
                    // dismiss-to-false rule as the Material 3 menus.
                    MaterialDropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 5).Content()
                    }
                }
            }
            // Resets the keyboard screen's prefs (layout, keys and smartbar toggles) to their defaults.
            7 ->{
                // Resets 20 prefs. voiceTypingEnableToggle is among them, and the voice typing
                // item in case 12 resets it too, so either menu puts that toggle back to its
                // default.
                DropdownMenuItem(
                    text = `lambda$1183518135`,
                    onClick = {
                        resetToDefaults(prefs.keyboard.heightFactorPortrait, prefs.keyboard.heightFactorLandscape, prefs.keyboard.borderLessEnabled, prefs.keyboard.keySpacingVertical, prefs.keyboard.keySpacingHorizontal, prefs.keyboard.numberRow, prefs.keyboard.hintedNumberRowEnabled, prefs.keyboard.hintedSymbolsEnabled, prefs.keyboard.utilityKeyEnabled, prefs.keyboard.utilityKeyAction, prefs.keyboard.spaceBarLanguageDisplayEnabled, prefs.keyboard.fontSizeMultiplierPortrait, prefs.keyboard.fontSizeMultiplierLandscape, prefs.keyboard.popupEnabled, prefs.keyboard.oneHandedMode, prefs.keyboard.oneHandedModeScaleFactor, prefs.smartbar.extendedActionsPlacement, prefs.smartbar.hideSmartBarToggle, prefs.smartbar.aiFeaturesColorEnable, prefs.smartbar.voiceTypingEnableToggle)
                        showMenu.value = false
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // Keyboard screen button; its menu composes id 7.
            8 ->{
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = `lambda$-1530327617`
                    )

                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 7).Content()
                    }
                }
            }
            // Resets the media screen's prefs (emoji skin tone, history size, spacing, emojis in symbols) to their defaults.
            9 ->{
                // Four prefs are reset here, and one of them sits under prefs.keyboard rather than
                // prefs.media, so this item also changes a keyboard setting.
                DropdownMenuItem(
                    text = { NewMediaScreenComposables.ResetButtonLabel() },
                    onClick = {
                        resetToDefaults(prefs.media.emojiPreferredSkinTone, prefs.media.emojiRecentlyUsedMaxSize, prefs.media.emojiSpacing, prefs.keyboard.emojisInSymbolKeyboard)
                        showMenu.value = false
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // Resets the typing screen's prefs (suggestions, corrections, user dictionary) to their defaults.
            10 ->{
                // The ten prefs span the suggestion, dictionary and correction groups; the menu
                // closes only after all of them are reset.
                DropdownMenuItem(
                    text = ResetLabel,
                    onClick = {
                        resetToDefaults(prefs.suggestion.enabled, prefs.suggestion.clipboardContentEnabled, prefs.suggestion.displayMode, prefs.suggestion.autoCorrection, prefs.suggestion.undoAutoCorrectOnBackSpace, prefs.dictionary.enableFlorisUserDictionary, prefs.correction.autoCapitalization, prefs.correction.doubleSpacePeriod, prefs.correction.autoSpacePunctuation, prefs.correction.rememberCapsLockState)
                        showMenu.value = false
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            // Typing screen button; its menu composes id 10.
            11 ->{
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = MenuIcon
                    )

                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        // The shared showMenu lets the typing reset item close this menu after it
                        // runs.
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 10).Content()
                    }
                }
            }
            // Resets the voice typing screen's prefs (button, retry, language) to their defaults.
            12 ->{
                // Three smartbar prefs; the first is also reset by the keyboard item in case 7.
                DropdownMenuItem(
                    text = resetButtonText,
                    onClick = {
                        resetToDefaults(prefs.smartbar.voiceTypingEnableToggle, prefs.smartbar.voiceTypingRetryEnableToggle, prefs.smartbar.voiceTypingSelectedLanguage)
                        showMenu.value = false
                    },
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
            else ->{
                // Any id not matched above, including negatives and ids over 12, falls here and
                // draws the voice typing button.
                Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
                    IconButton(
                        onClick = { showMenu.value = !showMenu.value },
                        modifier = Modifier.padding(end = 8.dp),
                        content = menuIcon
                    )

                    DropdownMenu(
                        expanded = showMenu.value,
                        onDismissRequest = { showMenu.value = false },
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(8.dp))
                    ) {
                        // Id 12 is the voice typing reset item, so every unmatched id ends up
                        // showing that same menu entry.
                        `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showMenu, 12).Content()
                    }
                }
            }
        }
    }
}

/** Puts each pref back to its default: the screens' "Reset" menu items (the same pref lists SmartbarLambda2 kinds 1-7 reset). */
private fun resetToDefaults(vararg prefs: PreferenceData<*>) = prefs.forEach { it.reset() }
