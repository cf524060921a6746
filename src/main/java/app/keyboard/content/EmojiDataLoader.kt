package app.keyboard.content

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.emoji.loadEmojiLayoutData
import app.richmedia.ContentType
import app.richmedia.MediaKind
import app.richmedia.RichMediaRepository
import kotlinx.coroutines.CoroutineScope
import java.util.EnumMap

/**
 * Loads the emoji layout data and, when rich media is enabled, refreshes the GIF category.
 */
internal suspend fun CoroutineScope.EmojiDataLoader(
    context: Context,
    richMediaEnabled: Boolean,
    activeTab: MutableState<ContentType>,
    emojiLayoutDataMap: MutableState<EnumMap<Pack, CharacterKeyData>?>,
    richMediaRepository: Lazy<RichMediaRepository>,
) {
    // Track the emoji screen when the panel opens on the emoji tab
    if (activeTab.value == ContentType.EMOJI) {
        // A panel that opens on a GIF or sticker tab is not tracked here.
        AnalyticsFacade.trackScreen("emoji")
    }
    // The map stays null until this load finishes.
    emojiLayoutDataMap.value = loadEmojiLayoutData(context)
    if (richMediaEnabled) {
        // The GIF refresh waits for the emoji load, and the repository is never created when rich
        // media is off.
        richMediaRepository.value.refreshCategory(MediaKind.GIF)
    }
}
