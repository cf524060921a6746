/*
 * Shows a horizontally scrolling smartbar row of emoji that, when one is tapped, types it into the
 * editor and records it as recently used. The row observes the recently used emoji preference and
 * the spacing preference, so changes to either re-render it. It shows up to ten recently used
 * emoji, or a fixed default list when there are none. Its background and text color come from the
 * "smartbar-candidates-row" style.
 */
package com.syrono.ai.keyboard.ime.smartbar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.media.emoji.Emoji
import com.syrono.ai.keyboard.ime.media.emoji.EmojiRecentlyUsedHelper
import com.syrono.ai.keyboard.ime.theme.LocalConfig
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.ui.snyggBackground
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.launch

@Composable
fun EmojiRow(modifier: Modifier) {
    val prefs by florisPreferenceModel()
    val keyboardManager by LocalContext.current.keyboardManager()
    val scope = rememberCoroutineScope()

    // The stored preference is read as a plain list of strings, and each string becomes an Emoji
    // with an empty name and no keywords.
    @Suppress("UNCHECKED_CAST")
    val recentlyUsedTexts by (prefs.media.emojiRecentlyUsed as PreferenceData<List<String>>).observeAsState()
    val recentlyUsed = recentlyUsedTexts.map { Emoji(it, "", emptyList()) }
    val buttonSize by prefs.media.emojiSpacing.observeAsState()

    val style = LocalStyle.current.get("smartbar-candidates-row")

    // This color is used only when the style's foreground has no solid color.
    val fallbackColor = if (LocalConfig.current.isNightTheme) Color.White else Color.Black

    val color = style.foreground.solidColor(default = fallbackColor)

    // Default emojis shown until the user has recently used ones
    val emojis = listOf(
        "\ud83d\ude00", "\ud83d\ude02", "\ud83d\ude0d", "\ud83d\ude2d", "\ud83d\ude21",
        "\ud83d\udc4d", "\u2764\ufe0f", "\ud83c\udf89", "\ud83d\udd25", "\ud83d\udcaf"
    ).map { Emoji(it, "", emptyList()) }

    // Recent and default emoji are never mixed: with 3 recent emoji only those 3 show, and with 15
    // only the first 10 show.
    val displayEmojis = if (recentlyUsed.isNotEmpty()) {
        recentlyUsed.take(10)
    } else {
        emojis
    }

    // The gap between emojis is the emoji spacing preference read as dp, so a value of 8 gives 8.dp.
    // Each cell stays 40.dp whatever that value is.
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState())
            .snyggBackground(style)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(buttonSize.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each emoji is drawn as text, so the tap target is the whole 40.dp cell.
        displayEmojis.forEach { emoji ->
            Text(
                text = emoji.value,
                modifier = Modifier
                    .size(40.dp)
                    .padding(4.dp)
                    .clickable {
                        // The text is committed at once on the click. Recording the emoji runs
                        // afterwards in the composition's coroutine scope, which is cancelled if
                        // the row leaves composition.
                        keyboardManager.editorInstance.commitTextWithAutoSpace(emoji.value)
                        scope.launch {
                            EmojiRecentlyUsedHelper.addEmoji(prefs, emoji)
                        }
                    },
                fontSize = 24.sp,
                color = color,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
