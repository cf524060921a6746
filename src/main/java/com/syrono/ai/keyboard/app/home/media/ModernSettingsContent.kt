package com.syrono.ai.keyboard.app.home.media

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.components.ModernListPreference
import com.syrono.ai.keyboard.app.components.ModernSliderPreference
import com.syrono.ai.keyboard.app.components.ModernSwitchPreference
import com.syrono.ai.keyboard.ime.media.emoji.EmojiSkinTone
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.ui.listPrefEntries

/**
 * The media settings rows (route "settings/media"), as the hand-driven media content lays them out
 * (app/settings/preferences/ComposeSlotLambda kind 9): preferred skin tone, size of the recently used emoji
 * history, spacing between emojis, and emojis in the symbol keyboard.
 */
@Composable
fun ModernSettingsContent(prefs: AppPrefs) {
    val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 2.dp)
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Column(rowModifier) {
            ModernListPreference(
                prefs.media.emojiPreferredSkinTone,
                stringResource(R.string.prefs__media__emoji_preferred_skin_tone),
                listEntries = listPrefEntries {
                    add(EmojiSkinTone.DEFAULT, stringRes(R.string.enum__emoji_skin_tone__default, "emoji" to "\uD83D\uDC4B"))
                    add(EmojiSkinTone.LIGHT_SKIN_TONE, stringRes(R.string.enum__emoji_skin_tone__light_skin_tone, "emoji" to "\uD83D\uDC4B\uD83C\uDFFB"))
                    add(EmojiSkinTone.MEDIUM_LIGHT_SKIN_TONE, stringRes(R.string.enum__emoji_skin_tone__medium_light_skin_tone, "emoji" to "\uD83D\uDC4B\uD83C\uDFFC"))
                    add(EmojiSkinTone.MEDIUM_SKIN_TONE, stringRes(R.string.enum__emoji_skin_tone__medium_skin_tone, "emoji" to "\uD83D\uDC4B\uD83C\uDFFD"))
                    add(EmojiSkinTone.MEDIUM_DARK_SKIN_TONE, stringRes(R.string.enum__emoji_skin_tone__medium_dark_skin_tone, "emoji" to "\uD83D\uDC4B\uD83C\uDFFE"))
                    add(EmojiSkinTone.DARK_SKIN_TONE, stringRes(R.string.enum__emoji_skin_tone__dark_skin_tone, "emoji" to "\uD83D\uDC4B\uD83C\uDFFF"))
                },
                searchTag = "media_settings",
            )
        }
        Column(rowModifier) {
            ModernSliderPreference(
                prefs.media.emojiRecentlyUsedMaxSize,
                stringResource(R.string.prefs__media__emoji_recently_used_max_size),
                stringResource(R.string.maximum_number_of_recently_used_emojis),
                min = 0, max = 120, stepIncrement = 1,
                searchTag = "media_settings",
            )
        }
        Column(rowModifier) {
            ModernSliderPreference(
                prefs.media.emojiSpacing,
                stringResource(R.string.prefs__media__emoji_spacing),
                stringResource(R.string.spacing_between_emoji_characters),
                min = 0f, max = 10f, stepIncrement = 0.5f,
                searchTag = "media_settings",
            )
        }
        Column(rowModifier) {
            ModernSwitchPreference(
                prefs.keyboard.emojisInSymbolKeyboard,
                stringResource(R.string.pref__keyboard__emojis_in_symbol_keyboard__label),
                stringResource(R.string.pref__keyboard__emojis_in_symbol_keyboard__summary),
                searchTag = "keyboard_settings",
            )
        }
    }
}
