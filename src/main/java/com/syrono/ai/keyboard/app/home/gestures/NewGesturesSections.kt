package com.syrono.ai.keyboard.app.home.gestures

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernListPreference
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.ime.text.gestures.SwipeAction
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

// The gestures screen's sections (NewGesturesScreen); the glide rows are prefs of AppPrefs' GlidePrefs, the swipe and
// key gesture rows prefs of its GesturePrefs (all of them in the screen's reset menu).

/** The word-preview row (glide.showPreview); [keyboardMode] is the scaffold's inner padding, which the column already applies. */
@Composable
fun glidePreviewField(keyboardMode: PaddingValues, isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    ModernSwitchPreference(
        prefs.glide.showPreview,
        title = stringRes(R.string.pref__glide__show_preview__label),
        searchTag = "gestures_settings",
        enabledIf = isClickable,
    )
}

/** "Glide typing": the on/off switch (always usable) and, while glide is on, backspace deleting the whole glided word. */
@Composable
fun glideBehaviorSection() {
    val prefs by florisPreferenceModel()
    val glideEnabled by prefs.glide.enabled.observeAsState()
    Text(
        stringRes(R.string.glide_typing),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
        style = MaterialTheme.typography.titleMedium,
    )
    ModernSwitchPreference(
        prefs.glide.enabled,
        title = stringRes(R.string.pref__glide__enabled__label),
        summary = stringRes(R.string.pref__glide__enabled__summary),
        searchTag = "gestures_settings",
    )
    ModernSwitchPreference(
        prefs.glide.immediateBackspaceDeletesWord,
        title = stringRes(R.string.pref__glide__immediate_backspace_deletes_word__label),
        summary = stringRes(R.string.pref__glide__immediate_backspace_deletes_word__summary),
        searchTag = "gestures_settings",
        enabledIf = glideEnabled,
    )
}

/** The glide trail row (glide.showTrail). */
@Composable
fun showTrailsSection(isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    ModernSwitchPreference(
        prefs.glide.showTrail,
        title = stringRes(R.string.pref__glide__show_trail__label),
        summary = stringRes(R.string.pref__glide__show_trail__summary),
        searchTag = "gestures_settings",
        enabledIf = isClickable,
    )
}

/** The label of each swipe action (enum__swipe_action__*). */
private val swipeActionLabels = listOf(
    SwipeAction.NO_ACTION to R.string.enum__swipe_action__no_action,
    SwipeAction.CYCLE_TO_PREVIOUS_KEYBOARD_MODE to R.string.enum__swipe_action__cycle_to_previous_keyboard_mode,
    SwipeAction.CYCLE_TO_NEXT_KEYBOARD_MODE to R.string.enum__swipe_action__cycle_to_next_keyboard_mode,
    SwipeAction.DELETE_CHARACTER to R.string.enum__swipe_action__delete_character,
    SwipeAction.DELETE_CHARACTERS_PRECISELY to R.string.enum__swipe_action__delete_characters_precisely,
    SwipeAction.DELETE_WORD to R.string.enum__swipe_action__delete_word,
    SwipeAction.DELETE_WORDS_PRECISELY to R.string.enum__swipe_action__delete_words_precisely,
    SwipeAction.HIDE_KEYBOARD to R.string.enum__swipe_action__hide_keyboard,
    SwipeAction.INSERT_SPACE to R.string.enum__swipe_action__insert_space,
    SwipeAction.MOVE_CURSOR_UP to R.string.enum__swipe_action__move_cursor_up,
    SwipeAction.MOVE_CURSOR_DOWN to R.string.enum__swipe_action__move_cursor_down,
    SwipeAction.MOVE_CURSOR_LEFT to R.string.enum__swipe_action__move_cursor_left,
    SwipeAction.MOVE_CURSOR_RIGHT to R.string.enum__swipe_action__move_cursor_right,
    SwipeAction.MOVE_CURSOR_START_OF_LINE to R.string.enum__swipe_action__move_cursor_start_of_line,
    SwipeAction.MOVE_CURSOR_END_OF_LINE to R.string.enum__swipe_action__move_cursor_end_of_line,
    SwipeAction.MOVE_CURSOR_START_OF_PAGE to R.string.enum__swipe_action__move_cursor_start_of_page,
    SwipeAction.MOVE_CURSOR_END_OF_PAGE to R.string.enum__swipe_action__move_cursor_end_of_page,
    SwipeAction.SELECT_CHARACTERS_PRECISELY to R.string.enum__swipe_action__select_characters_precisely,
    SwipeAction.SELECT_WORDS_PRECISELY to R.string.enum__swipe_action__select_words_precisely,
    SwipeAction.SHIFT to R.string.enum__swipe_action__shift,
    SwipeAction.REDO to R.string.enum__swipe_action__redo,
    SwipeAction.UNDO to R.string.enum__swipe_action__undo,
    SwipeAction.SHOW_INPUT_METHOD_PICKER to R.string.enum__swipe_action__show_input_method_picker,
    SwipeAction.SWITCH_TO_CLIPBOARD_CONTEXT to R.string.enum__swipe_action__switch_to_clipboard_context,
    SwipeAction.SWITCH_TO_PREV_SUBTYPE to R.string.enum__swipe_action__switch_to_prev_subtype,
    SwipeAction.SWITCH_TO_NEXT_SUBTYPE to R.string.enum__swipe_action__switch_to_next_subtype,
    SwipeAction.SWITCH_TO_PREV_KEYBOARD to R.string.enum__swipe_action__switch_to_prev_keyboard,
    SwipeAction.TOGGLE_SMARTBAR_VISIBILITY to R.string.enum__swipe_action__toggle_smartbar_visibility,
)

@Composable
private fun gestureHeading(title: Int) {
    Text(stringRes(title), modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp), style = MaterialTheme.typography.titleMedium)
}

/** A row picking the swipe action of [pref]. */
@Composable
private fun swipeActionRow(pref: PreferenceData<SwipeAction>, title: Int, enabled: Boolean = true) {
    ModernListPreference(
        pref,
        title = stringRes(title),
        listEntries = listPrefEntries { swipeActionLabels.forEach { (action, label) -> add(action, stringRes(label)) } },
        searchTag = "gestures_settings",
        enabledIf = enabled,
    )
}

/**
 * "General gestures": what a swipe up, down, left or right on a key does. With glide on ([isClickable]) a swipe over
 * the letters glides, so these rows only work while glide is off, as the section's hint says.
 */
@Composable
fun defaultStrokeSection(isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    gestureHeading(R.string.general_gestures)
    Text(stringRes(R.string.this_works_only_when_glide_is_turned_off), modifier = Modifier.padding(horizontal = 20.dp), style = MaterialTheme.typography.bodySmall)
    swipeActionRow(prefs.gestures.swipeUp, R.string.pref__gestures__swipe_up__label, !isClickable)
    swipeActionRow(prefs.gestures.swipeDown, R.string.pref__gestures__swipe_down__label, !isClickable)
    swipeActionRow(prefs.gestures.swipeLeft, R.string.pref__gestures__swipe_left__label, !isClickable)
    swipeActionRow(prefs.gestures.swipeRight, R.string.pref__gestures__swipe_right__label, !isClickable)
}

/** "Space bar gestures": the space bar's swipes and long press, which glide ([isClickable]) leaves alone. */
@Composable
fun showStrokeTileSection(@Suppress("UNUSED_PARAMETER") isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    gestureHeading(R.string.space_bar_gestures)
    swipeActionRow(prefs.gestures.spaceBarSwipeUp, R.string.pref__gestures__space_bar_swipe_up__label)
    swipeActionRow(prefs.gestures.spaceBarSwipeLeft, R.string.pref__gestures__space_bar_swipe_left__label)
    swipeActionRow(prefs.gestures.spaceBarSwipeRight, R.string.pref__gestures__space_bar_swipe_right__label)
    swipeActionRow(prefs.gestures.spaceBarLongPress, R.string.pref__gestures__space_bar_long_press__label)
}

/** "Other gestures": the delete key's swipe left and long press, which glide ([isClickable]) leaves alone. */
@Composable
fun haloSection(@Suppress("UNUSED_PARAMETER") isClickable: Boolean) {
    val prefs by florisPreferenceModel()
    gestureHeading(R.string.other_gestures)
    swipeActionRow(prefs.gestures.deleteKeySwipeLeft, R.string.pref__gestures__delete_key_swipe_left__label)
    swipeActionRow(prefs.gestures.deleteKeyLongPress, R.string.pref__gestures__delete_key_long_press__label)
}
