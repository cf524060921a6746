/*
 * One zero-argument click handler holds two unrelated actions: the constructor called fixes
 * classId and fills ten untyped slots, and invoke casts those slots back to the types that
 * constructor stored. The dictionary path reads and trims the text fields, launches an add or edit
 * coroutine chosen by the bottom-sheet ordinal, and closes the sheet without waiting for that
 * coroutine. The theme path shows a toast for an empty name; otherwise it logs analytics, builds
 * the stylesheet on the calling thread and runs handleSave on the IO dispatcher.
 */
package com.syrono.ai.keyboard.app.dictionary

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController

import app.autocorrect.PredictionManager
import app.dictionary.UserDictionaryWord
import app.userdictionary.UserDictionaryManager

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.home.theme.handleSave
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click action shared by the dictionary screen (save word) and the theme editor (save theme);
 * [classId] selects which of the two actions runs.
 */
class SyroNoDictionaryScreenAction : () -> Unit {
    /**
     * 0 marks the dictionary layout; invoke treats any other value, here 1, as the theme layout.
     */
    val classId: Int
    /**
     * The coroutine scope in both layouts; every launch in invoke uses it.
     */
    val slot0: CoroutineScope
    /**
     * Word field (TextFieldValue) in the dictionary layout, theme name (String) in the theme
     * layout.
     */
    val slot1: MutableState<*>
    /**
     * Shortcut field (TextFieldValue) or local image path (String?).
     */
    val slot2: MutableState<*>
    /**
     * Bottom-sheet type or alpha value, depending on classId.
     */
    val slot3: MutableState<*>
    /**
     * Typed Any? because it holds either a UserDictionaryManager or a Lazy delegate.
     */
    val slot4: Any?
    val slot5: Any?
    val slot6: MutableState<*>
    /**
     * Typed Any? because the theme layout stores a Context, which is not a MutableState.
     */
    val slot7: Any?
    val slot8: Any?
    val slot9: Any?

    constructor(
        context: Context,
        themeName: MutableState<*>,
        localImage: MutableState<*>,
        stylesheetEditor: SnyggStylesheetEditor,
        coroutineScope: CoroutineScope,
        alpha: MutableState<*>,
        firstDelegate: Lazy<*>,
        additionalState: MutableState<*>,
        secondDelegate: Lazy<*>,
        navController: NavHostController
    ) {
        // Slots are filled out of parameter order here, so the theme branch of invoke must read
        // each slot by this mapping, not by argument position.
        this.classId = 1
        this.slot7 = context
        this.slot1 = themeName
        this.slot2 = localImage
        this.slot9 = stylesheetEditor
        this.slot0 = coroutineScope
        this.slot3 = alpha
        this.slot4 = firstDelegate
        this.slot6 = additionalState
        this.slot5 = secondDelegate
        this.slot8 = navController
    }

    constructor(
        coroutineScope: CoroutineScope, 
        word: MutableState<*>, 
        shortcut: MutableState<*>, 
        bottomSheetType: MutableState<*>, 
        dictionaryManager: UserDictionaryManager, 
        predictionManager: PredictionManager, 
        refreshTrigger: MutableState<*>, 
        selectedDictItem: MutableState<*>, 
        keyboardController: SoftwareKeyboardController, 
        showBottomSheet: MutableState<*>
    ) {
        this.classId = 0
        this.slot0 = coroutineScope
        this.slot1 = word
        this.slot2 = shortcut
        this.slot3 = bottomSheetType
        this.slot4 = dictionaryManager
        this.slot5 = predictionManager
        this.slot6 = refreshTrigger
        this.slot7 = selectedDictItem
        this.slot8 = keyboardController
        this.slot9 = showBottomSheet
    }

    /**
     * Each cast below is valid only for the layout that classId names; a mismatch throws
     * ClassCastException.
     */
    override fun invoke() {
        when (this.classId) {
            0 -> {
                val wordState = this.slot1
                // Trimmed, so "  cat " is saved as "cat" and a field of only spaces counts as
                // empty.
                val word = (wordState.value as TextFieldValue).annotatedString.text.trim()
                val shortcutState = this.slot2
                val shortcutValue = (shortcutState.value as TextFieldValue).annotatedString.text.trim()
                // A blank shortcut becomes null, which saveDictionaryItem logs as has_shortcut
                // false with shortcut_length 0.
                val shortcut: String? = if (shortcutValue.length > 0) shortcutValue else null
                // With an empty word nothing is launched and the sheet stays open with its text.
                if (word.length > 0) {
                    // Ordinal 0 adds a new word, 1 edits the selected item; any other ordinal
                    // throws NoWhenBranchMatchedException.
                    val ordinal = (this.slot3.value as BottomSheetType).ordinal
                    val manager = this.slot4 as UserDictionaryManager
                    val predictionManager = this.slot5 as PredictionManager
                    val refreshTrigger = this.slot6
                    val selectedDictItem = this.slot7 as MutableState<*>
                    when (ordinal) {
                        0 -> {
                            this.slot0.launch {
                                saveDictionaryItem(word, shortcut, manager, predictionManager, refreshTrigger)
                            }
                        }
                        1 -> {
                            // With no selected item the edit is skipped silently, yet the sheet
                            // still closes below.
                            val item = selectedDictItem.value as UserDictionaryWord?
                            if (item != null) {
                                this.slot0.launch {
                                    updateDictionaryItem(item, word, shortcut, manager, predictionManager, refreshTrigger)
                                }
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Word and shortcut were copied into locals before launching, so the coroutine
                    // keeps those values while the sheet closes at once.
                    val showBottomSheet = this.slot9 as MutableState<*>
                    closeBottomSheet(
                        this.slot8 as SoftwareKeyboardController,
                        showBottomSheet,
                        wordState,
                        shortcutState,
                        selectedDictItem
                    )
                }
            }
            else -> {
                val themeNameState = this.slot1
                val themeNameLength = (themeNameState.value as String).length
                // In the theme layout slot7 holds the Context.
                val context = this.slot7 as Context
                // Only an empty name is rejected.
                if (themeNameLength == 0) {
                    Toast.makeText(
                        context, 
                        context.getString(R.string.please_enter_theme_name), 
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    val themeName = themeNameState.value as String
                    val themeNamePair = Pair("theme_name", themeName)
                    val alphaState = this.slot3
                    // Any Number is accepted; going through Float yields text such as 1 → "1.0" or
                    // 0.5 → "0.5".
                    val alphaValue = (alphaState.value as Number).toFloat().toString()
                    val alphaPair = Pair("alpha_value", alphaValue)
                    val localImageState = this.slot2
                    val localImage = localImageState.value as String?
                    val localImagePair = Pair("localImage", localImage ?: "")
                    // True only for a non-null, non-empty path, so an empty path counts as no
                    // image.
                    val isImage = !(localImageState.value as CharSequence?).isNullOrEmpty()
                    val isImagePair = Pair("is_image", isImage)
                    Analytics.track(
                        "create_custom_theme_completed", 
                        mapOf(themeNamePair, alphaPair, localImagePair, isImagePair)
                    )
                    // Built on the calling thread before the switch to IO, so handleSave receives
                    // the result rather than the editor.
                    val stylesheet = (this.slot9 as SnyggStylesheetEditor).build()
                    val secondDelegate = this.slot5 as Lazy<*>
                    val navController = this.slot8 as NavHostController
                    val firstDelegate = this.slot4 as Lazy<*>
                    val additionalState = this.slot6
                    // Unlike the dictionary branch this runs on Dispatchers.IO; the unchecked
                    // casts rely on the theme constructor having stored these exact state and
                    // delegate types.
                    this.slot0.launch(Dispatchers.IO) {
                        @Suppress("UNCHECKED_CAST")
                        handleSave(
                            context,
                            stylesheet,
                            localImageState as MutableState<String?>,
                            firstDelegate as Lazy<ThemeManager>,
                            themeNameState as MutableState<String>,
                            alphaState as MutableState<Float>,
                            additionalState as MutableState<Boolean>,
                            secondDelegate as Lazy<InAppRatingManager>,
                            navController
                        )
                    }
                }
            }
        }
    }
}
