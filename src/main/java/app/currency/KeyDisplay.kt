/*
 * Works out what a key shows on a ComputingEvaluator: iconFor maps the key code to a drawable id,
 * labelFor to text, and enterKeyAction to the editor's enter action. Null from iconFor or labelFor
 * means the key shows no icon or no label. Several results depend on evaluator state: the shift
 * state, flag bits tested with state.hasFlag, the keyboard mode, the current subtype and keyboard
 * preferences. iconFor calls enterKeyAction for code 10, so the enter icon follows the same rules
 * that pick the action.
 */
package app.currency

import android.view.inputmethod.EditorInfo
import app.backup.DrawableIds
import app.backup.StringResources
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.input.ShiftState
import app.keyboard.KeyType
import app.pointers.LanguageTag
import app.subtype.LocaleSource
import com.syrono.ai.keyboard.ime.ImeUiMode
import app.support.AppUtils
import editor.ImeAction
import editor.WordBreakUtils
import ime.ChineseInputHelper
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager

/**
 * Resolves the functional icon of a key as a drawable resource id, or null when the key
 * has none. [data] is the key being rendered; [darkTheme] selects the uncoloured variants
 * of the voice and assistant keys.
 */
fun ComputingEvaluator.iconFor(
    data: CharacterKey,
    darkTheme: Boolean,
): Int? {
    // Any code that is not listed falls to else and gets no icon.
    return when (data.code) {
        -7 -> DrawableIds.ic_backspace
        -131 -> DrawableIds.ic_undo
        -132 -> DrawableIds.ic_redo
        -32 -> DrawableIds.ic_content_cut
        -31 -> DrawableIds.ic_content_copy
        -33 -> DrawableIds.ic_content_paste
        -35 -> DrawableIds.ic_select_all
        -38 -> DrawableIds.ic_delete_sweep
        -23 -> DrawableIds.ic_keyboard_arrow_up
        -24 -> DrawableIds.ic_keyboard_arrow_down
        -21 -> DrawableIds.ic_keyboard_arrow_left
        -22 -> DrawableIds.ic_keyboard_arrow_right
        -11 -> {
            // Every shift state other than UNSHIFTED shows the caps-lock icon, not only a locked
            // one.
            if (state.inputShiftState != ShiftState.UNSHIFTED) {
                DrawableIds.ic_keyboard_capslock
            } else {
                DrawableIds.ic_keyboard_arrow_up
            }
        }
        // A null action, returned for fields with no enter action or multi-line fields, falls to
        // else and gives the return icon; GO, NEXT and PREVIOUS share one arrow icon.
        10 -> when (enterKeyAction()) {
            ImeAction.GO -> DrawableIds.ic_arrow_right_alt
            ImeAction.SEARCH -> DrawableIds.ic_search
            ImeAction.SEND -> DrawableIds.ic_send
            ImeAction.NEXT -> DrawableIds.ic_arrow_right_alt
            ImeAction.DONE -> DrawableIds.ic_done
            ImeAction.PREVIOUS -> DrawableIds.ic_arrow_right_alt
            else -> DrawableIds.ic_keyboard_return
        }
        -9710 -> {
            // Resolve by the current kana state.
            if (state.hasFlag(4194304L)) {
                DrawableIds.ic_keyboard_kana_switcher_kata
            } else {
                DrawableIds.ic_keyboard_kana_switcher_hira
            }
        }
        -9701 -> {
            // Resolve by the current character-width state.
            if (state.hasFlag(2097152L)) {
                DrawableIds.ic_keyboard_char_width_switcher_full
            } else {
                DrawableIds.ic_keyboard_char_width_switcher_half
            }
        }
        -9702 -> DrawableIds.ic_keyboard_char_width_switcher_full
        -9703 -> DrawableIds.ic_keyboard_char_width_switcher_half
        // Space shows a bar icon only in the numeric and phone modes; in CHARACTERS mode it gets
        // no icon and labelFor gives it a language name instead.
        32, 12288 -> when (keyboard.mode) {
            KeyboardMode.NUMERIC, KeyboardMode.NUMERIC_ADVANCED,
            KeyboardMode.PHONE, KeyboardMode.PHONE2 -> DrawableIds.ic_space_bar
            else -> null
        }
        12307 -> {
            if (state.hasFlag(KeyboardFlags.FLAG_INCOGNITO)) {
                DrawableIds.ic_incognito
            } else {
                DrawableIds.ic_incognito_off
            }
        }
        -233 ->
            if (darkTheme) DrawableIds.ic_keyboard_voice else DrawableIds.ic_voice_colour
        -213 -> DrawableIds.ic_assignment
        -212 -> DrawableIds.ic_sentiment_satisfied
        -999 -> DrawableIds.ic_close
        -991 -> if (state.hasFlag(72057594037927936L)) DrawableIds.ic_close else null
        -245 -> if (state.hasFlag(8388608L)) DrawableIds.ic_font_download else DrawableIds.ic_font_download_off
        -242 -> DrawableIds.ic_more_horiz

        // A failed preference read counts as "off".
        -246 ->
            if (runCatching {
                    val prefs by florisPreferenceModel()
                    prefs.keyboard.floatingKeyboardEnabled.get()
                }.getOrDefault(false)
            ) DrawableIds.ic_floating_keyboard_disable else DrawableIds.ic_floating_keyboard
        -247 ->
            if (runCatching {
                    val prefs by florisPreferenceModel()
                    prefs.keyboard.splitKeyboardEnabled.get()
                }.getOrDefault(false)
            ) DrawableIds.ic_split_keyboard_disable else DrawableIds.ic_split_keyboard
        -218 ->
            if (darkTheme) DrawableIds.ic_no_color_quickreply else { if (AppUtils.isInPromoWindow()) DrawableIds.lanvilia_xmas else DrawableIds.ic_quickreply }
        -217 ->
            if (darkTheme) DrawableIds.ic_translate_outline else { if (AppUtils.isInPromoWindow()) DrawableIds.translate_xmas else DrawableIds.ic_translate_colour }
        -216 ->
            if (darkTheme) DrawableIds.ic_grammar_no_colour else { if (AppUtils.isInPromoWindow()) DrawableIds.grammar_xmas else DrawableIds.ic_grammar_colour }
        -215 ->
            if (darkTheme) DrawableIds.ic_chatgpt_no_coloured else { if (AppUtils.isInPromoWindow()) DrawableIds.chatgpt_xmas else DrawableIds.ic_chatgpt_coloured }
        -214 ->
            if (darkTheme) DrawableIds.ic_lanlatec_no_coloured else { if (AppUtils.isInPromoWindow()) DrawableIds.lanlatec_xmas else DrawableIds.ic_lanlatec_coloured }
        -302 -> DrawableIds.ic_palette
        -301 -> DrawableIds.ic_settings_outline
        -112, -111 -> DrawableIds.ic_front_hand
        -227 -> DrawableIds.ic_language
        else -> null
    }
}

/**
 * Resolves the text label of a key, or null when the key shows no label.
 */
fun ComputingEvaluator.labelFor(
    data: CharacterKey,
): String? {
    // Plain character keys (other than the space-like ones) and numeric keys show their own text.
    if (data.type == KeyType.CHARACTER &&
        data.code != 32 &&
        data.code != 12288 &&
        data.code != 8204 &&
        data.code != 1600 ||
        data.type == KeyType.NUMERIC
    ) {
        // Because && binds tighter than ||, a NUMERIC key returns here whatever its code, while a
        // CHARACTER key does so only when its code is none of the four excluded ones. Those four
        // go on to the when below, which labels 8204 and 1600 and treats 32 and 12288 as space.
        return data.asString(true)
    }
    return when (data.code) {
        // Both numeric views use one label string; a null context() makes any of these labels
        // null.
        KeyboardManager.KEY_VIEW_NUMERIC_ADVANCED -> context()?.getString(StringResources.key__view_numeric)
        KeyboardManager.KEY_VIEW_NUMERIC -> context()?.getString(StringResources.key__view_numeric)
        KeyboardManager.KEY_VIEW_SYMBOLS -> context()?.getString(StringResources.key__view_symbols)
        KeyboardManager.KEY_VIEW_SYMBOLS2 -> context()?.getString(StringResources.key__view_symbols2)
        KeyboardManager.KEY_VIEW_PHONE -> context()?.getString(StringResources.key__view_phone)
        KeyboardManager.KEY_VIEW_PHONE2 -> context()?.getString(StringResources.key__view_phone2)
        KeyboardManager.KEY_VIEW_CHARACTERS_ALT, KeyboardManager.KEY_VIEW_CHARACTERS -> context()?.getString(StringResources.key__view_characters)
        8204 -> context()?.getString(StringResources.key__view_half_space)
        1600 -> context()?.getString(StringResources.key__view_keshida)
        // Codes 44 and 59 reach this branch only for keys whose type is neither CHARACTER nor
        // NUMERIC, since those types return earlier.
        44 -> context()?.getString(StringResources.key__phone_pause)
        59 -> context()?.getString(StringResources.key__phone_wait)
        // Space shows the subtype's language name on the character layout only.
        32, 12288 -> when (keyboard.mode) {
            KeyboardMode.CHARACTERS -> {
                val subtype = this.subtype
                // The language name is written in its own language under NATIVE_LOCALE and in the
                // system language otherwise; it is worked out before the IPA and Chinese checks
                // but used only on the last path.
                val displayName = subtype.primaryLocale.displayName(
                    if (localeSource() == LocaleSource.NATIVE_LOCALE) subtype.primaryLocale else LanguageTag.system()
                )
                // The IPA subtype always shows the fixed text "IPA", whatever its composer.
                if (subtype.primaryLocale.language == "ipa") {
                    return "IPA"
                }

                val languageTag = subtype.primaryLocale.languageTag()
                // When ChineseInputHelper knows a localized input name for the tag, that name
                // replaces the display name and no transliteration suffix is added.
                if (ChineseInputHelper.localizedInputName(languageTag) != null) {
                    return ChineseInputHelper.localizedInputName(subtype.primaryLocale.languageTag())
                }

                val composerId = subtype.composer.componentId
                // Transliteration composers get a suffix, so a display name s becomes
                // "s · ABC".
                return if (composerId.contains("transliteration")) "$displayName \u00b7 ABC" else displayName
            }

            else -> null
        }
        else -> null
    }
}

/**
 * Emoji search always gets SEARCH, whatever the editor asks for. Otherwise, a field flagged for no
 * enter action or a multi-line input type gets null, and any other field gets the action bits of
 * imeOptions.
 */
fun ComputingEvaluator.enterKeyAction(): ImeAction? {
    if (state.imeUiMode == ImeUiMode.EMOJI_SEARCH) return ImeAction.SEARCH
    val imeOptions = editorInfo.imeOptions
    // A field that asks for no enter action, or a multi-line one, gets the plain return key.
    if ((imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || WordBreakUtils.isMultiLine(editorInfo.inputType)) return null
    // The action bits are masked out before matching. For example, IME_ACTION_SEARCH (3) combined
    // with IME_FLAG_NO_EXTRACT_UI gives 0x10000003, and masking with 0xff leaves 3, so the result
    // is the ImeAction whose value is 3, or null if no ImeAction has that value.
    return ImeAction.values().firstOrNull { it.value == (imeOptions and EditorInfo.IME_MASK_ACTION) }
}
