/*
 * Shows a horizontally scrolling row of emojis in the smartbar. The row holds up to ten recent
 * emojis read from preferences, topped up with fixed defaults. A default is skipped when a recent
 * emoji differs from it only by U+FE0F. Tapping an emoji commits it through the keyboard manager
 * at once, then records it in the emoji history in a coroutine.
 */
package app.ime.suggest

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.core.appPrefs
import app.core.keyboardManager
import app.emoji.Emoji
import app.emoji.EmojiHistoryHelper
import app.ime.feedback.rememberInteractionTracker
import app.ime.feedback.trackInteractions
import app.ime.theme.ImeTheme
import app.ime.theme.solidColor
import app.ime.theme.styleBackground
import app.lib.prefs.observeAsState
import kotlinx.coroutines.launch

/**
 * Ten fixed entries, wrapped as Emoji with an empty string and an empty list for the other fields.
 * The row uses them to fill the space left by recent emojis.
 */
private val DefaultRowEmojis: List<Emoji> = listOf(
    "\ud83d\ude00", "\ud83d\ude02", "\ud83d\ude0d", "\ud83d\ude2d", "\ud83d\ude21",
    "\ud83d\udc4d", "\u2764\ufe0f", "\ud83c\udf89", "\ud83d\udd25", "\ud83d\udcaf",
).map { Emoji(it, "", emptyList()) }

/** Key under which two spellings of the same emoji count as one. */
private fun emojiKey(value: String): String {
    // Drops every U+FE0F code point and keeps all others in order, so X followed by U+FE0F and a
    // bare X give the same key.
    val builder = StringBuilder()
    value.codePoints().forEach { codePoint ->
        if (codePoint != 0xFE0F) {
            builder.appendCodePoint(codePoint)
        }
    }
    return builder.toString()
}

/** Up to ten recent emojis, topped up with defaults that are not already shown. */
internal fun rowEmojis(recents: List<Emoji>, defaults: List<Emoji>): List<Emoji> {
    // With 3 recents, their keys are collected, matching defaults are removed, and 7 fillers are
    // taken, giving 10 items. With 12 recents, only the first 10 are kept and no filler is added.
    // With none, all ten defaults are shown. Duplicates among the recents themselves are kept.
    val recent = recents.take(10)
    val seen = HashSet<String>()
    for (emoji in recent) {
        seen.add(emojiKey(emoji.value))
    }
    // Filtering runs before take, so a skipped duplicate default is replaced by the next default
    // in the list.
    val fillers = defaults.filter { !seen.contains(emojiKey(it.value)) }
    return recent + fillers.take(10 - recent.size)
}

@Composable
fun EmojiRow(modifier: Modifier = Modifier) {
    val prefs by appPrefs()
    val keyboardManager by LocalContext.current.keyboardManager()
    val scope = rememberCoroutineScope()
    val recentEmojis by prefs.emoji.recentEmojis.observeAsState()
    val rowSpacing by prefs.emoji.rowSpacing.observeAsState()
    val rowStyle = ImeTheme.styleSheet().query("smartbar-candidates-row")
    val textColor = rowStyle.foreground.solidColor(ImeTheme.contentColor())
    val tracker = rememberInteractionTracker("emoji_row")
    // Rebuilt on every composition from the current recents.
    val emojis = rowEmojis(recentEmojis, DefaultRowEmojis)
    Row(
        modifier = modifier
            .horizontalScroll(rememberScrollState(), true, false)
            .trackInteractions(tracker)
            .styleBackground(rowStyle)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(rowSpacing.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (emoji in emojis) {
            Text(
                text = emoji.value,
                modifier = Modifier
                    .size(40.dp)
                    .padding(4.dp)
                    .clickable {
                        // The commit happens synchronously in the click. The history write is
                        // launched in the composition's scope, so it is cancelled if the row
                        // leaves composition first.
                        tracker.onClick()
                        keyboardManager.commitEmoji(emoji)
                        scope.launch { EmojiHistoryHelper.markEmojiUsed(prefs, emoji) }
                    },
                color = textColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Normal
            )
        }
    }
}
