package app.emoji

import android.content.Context
import android.graphics.Paint
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.emoji2.text.EmojiCompat
import app.prefs.PrefsDelegate
import app.torlatia.EmojiMashup
import app.torlatia.KitchenIndexRepository
import app.torlatia.MashupComposables
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.media.emoji.Emoji
import com.syrono.ai.keyboard.ime.media.emoji.EmojiRecentlyUsedHelper
import com.syrono.ai.keyboard.keyboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** The size of one palette cell. */
data class EmojiItemSpec(val size: Dp)

/** The key an emoji's cell is known by. */
fun interface EmojiKeyFactory {
    fun keyOf(emoji: Emoji): String
}

/** A tapped emoji goes into the field ([emojis] is the keyboard manager), the tone picker closes and the pick is recorded. */
fun buildEmojiPanel(
    enabled: Boolean, scope: CoroutineScope, emojis: Lazy<Any>, emojisState: MutableState<EmojiSet?>,
    queryState: MutableState<String>, context: Context, recents: PrefsDelegate,
    recentStore: MutableState<List<ScheduledItem>>, host: OverlayHost, item: ScheduledItem,
) {
    (emojis.value as KeyboardManager).editorInstance.commitTextWithAutoSpace(item.text)
    emojisState.value = null
    if (enabled) rememberRecentlyUsedCallback(scope, recents, recentStore, context)(host, item)
}

/** Puts [item] first in the recently used emojis (pref media__emoji_recently_used) and shows them. */
suspend fun recordRecentlyUsed(item: ScheduledItem, recents: PrefsDelegate, store: MutableState<List<ScheduledItem>>, context: Context) {
    val prefs = recents.getValue(null, null)
    EmojiRecentlyUsedHelper.addEmoji(prefs, Emoji(item.text, "", emptyList()))
    @Suppress("UNCHECKED_CAST")
    store.value = (prefs.media.emojiRecentlyUsed.get() as List<String>).map(::ScheduledItem)
}

/** One cell: the emoji (through EmojiCompat when it is loaded); a tap gives it to [itemContent], a long press to [emptyContent]. */
@Composable
fun EmojiGridItem(
    emoji: Emoji, itemSpec: EmojiItemSpec, keyFactory: EmojiKeyFactory, itemContent: (Any?, Any?) -> Any?,
    emptyContent: (Any?, Any?) -> Any?, paint: Paint, emojiCompat: EmojiCompat?, textColor: Long,
    backgroundColor: Long, textSize: Float,
) {
    val text = runCatching { emojiCompat?.process(emoji.value) }.getOrNull() ?: emoji.value
    Box(
        Modifier.size(itemSpec.size)
            .semantics { contentDescription = keyFactory.keyOf(emoji) }
            .combinedClickable(onLongClick = { emptyContent(emoji, paint) }) { itemContent(emoji, paint) },
        contentAlignment = Alignment.Center,
    ) {
        Text(text.toString(), Modifier.padding(2.dp), color = Color(textColor.toULong()), fontSize = textSize.sp)
    }
}

/**
 * The emoji palette (the media mode's emoji tab): the recently used emojis, then every group, each
 * emoji in the preferred skin tone (from the registry); [query] keeps the emojis whose name has it.
 */
@Composable
fun EmojiPalette(modifier: Modifier, query: String) {
    val context = LocalContext.current
    val keyboardManager = context.keyboardManager()
    val prefs = remember { florisPreferenceModel() }
    val scope = rememberCoroutineScope()
    val groups = remember { EmojiPaletteData.groups(context) }
    val registry = remember { mutableStateOf(EmojiRegistryFactory.get(context)) }
    // The registry loads in the background; until then the emojis show in their own tone.
    LaunchedEffect(Unit) {
        while (registry.value === EmojiRegistry.empty()) {
            delay(100)
            registry.value = EmojiRegistryFactory.get(context)
        }
    }
    val appPrefs = prefs.getValue(null, null)
    val tone = appPrefs.media.emojiPreferredSkinTone.get()
    @Suppress("UNCHECKED_CAST")
    val recentStore = remember { mutableStateOf((appPrefs.media.emojiRecentlyUsed.get() as List<String>).map(::ScheduledItem)) }
    val emojisState = remember { mutableStateOf<EmojiSet?>(null) }
    val queryState = remember { mutableStateOf(query) }
    val onPick = rememberEmojiPanelCallback(true, scope, keyboardManager, emojisState, queryState, context, prefs, recentStore)
    val needle = EmojiTextUtils.simplifyName(query.trim())
    val shown = recentStore.value.map { Emoji(it.text, it.text, emptyList()) } + groups.values.flatten()
        .filter { needle.isEmpty() || it.searchName.contains(needle) }
        .map { Emoji(registry.value.applyTone(it.emojis.first().text, tone), it.name, it.keywords) }
    val color = LocalContentColor.current
    val paint = remember { Paint() }
    // The kitchen strip: the mashups of the last picked emoji; a tapped mashup goes in as a sticker.
    val mashups = remember { mutableStateOf(emptyList<EmojiMashup>()) }
    LazyVerticalGrid(GridCells.Adaptive(44.dp), modifier) {
        if (mashups.value.isNotEmpty()) item("kitchen-strip", { GridItemSpan(maxLineSpan) }) {
            MashupComposables.MashupStrip(mashups.value, color, color.copy(alpha = 0.1f), { mashups.value = emptyList() })
        }
        EmojiGridContent(
            null, shown, EmojiItemSpec(44.dp), EmojiKeyFactory { it.name },
            { emoji, _ ->
                onPick(OverlayHost.RECENTLY_USED, ScheduledItem((emoji as Emoji).value))
                scope.launch { mashups.value = KitchenIndexRepository.getIndexedMashups(context, emoji.value, KITCHEN_MAX) }
            }, { _, _ -> Unit },
            paint, runCatching { EmojiCompat.get() }.getOrNull(), color.value.toLong(), Color.Transparent.value.toLong(), 24f,
        )(this)
    }
}

/** The most mashups the kitchen strip shows. */
private const val KITCHEN_MAX = 60
