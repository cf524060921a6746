/*
 * Renders the keyboard's search panel as a fixed-height column: a search bar, a results area
 * chosen by the active tab, and a bottom row of keys. The labels map holds the typed search text
 * for each tab, and activeTab decides which entry is shown and which results view is built. Clear
 * and search actions, and tab changes, are passed to the view model along with the current tab.
 * Choosing a tab writes activeTab first, then tells the view model about the new tab and the rich
 * media repository.
 */
package app.keyboard.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R
import app.emoji.EmojiSearchResults
import app.icons.KeyIcon
import app.keyboard.KeyboardSizes
import app.keyboard.KeyboardViewModel
import app.keys.ActionKey
import app.keys.ContentTabSelector
import app.richmedia.ContentType
import app.richmedia.MediaKind
import app.richmedia.RichMediaContent
import app.richmedia.RichMediaRepository
import app.search.SearchBar
import java.util.EnumMap

/**
 * Keyboard search panel: search bar, typed results, and bottom navigation.
 */
@Composable
internal fun SearchPanelContent(
    searchBarColor: Color,
    viewModel: Lazy<KeyboardViewModel>,
    labels: MutableState<Map<ContentType, String>>,
    activeTab: MutableState<ContentType>,
    emojiLayoutDataMap: MutableState<EnumMap<Pack, CharacterKeyData>?>,
    showTabSelector: Boolean,
    richMediaRepository: Lazy<RichMediaRepository>
) {
    // Reading through the delegate ties this composable to activeTab, so any tab change recomposes
    // the whole panel.
    val currentTab by activeTab
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(KeyboardSizes.searchPanelHeight())
    ) {
        // A tab with no entry in labels shows an empty bar, for example the first time the GIF tab
        // opens.
        val currentTypedText = labels.value[currentTab] ?: ""
        val searchPlaceholder = stringResource(
            when (currentTab) {
                ContentType.EMOJI -> R.string.search_emoji
                ContentType.GIF, ContentType.STICKER -> R.string.media_search_klipy
            }
        )
        // Both lambdas capture currentTab from this composition, so clear and search act on the
        // tab being shown.
        SearchBar(
            currentTypedText,
            searchPlaceholder,
            searchBarColor,
            { viewModel.value.clearSearchText(currentTab) },
            { viewModel.value.onSearchAction(currentTab) },
            null
        )

        when (currentTab) {
            ContentType.EMOJI -> {
                val emojiSearchText = labels.value[ContentType.EMOJI] ?: ""
                // weight(1f) gives the results whatever height is left between the search bar and
                // the bottom row.
                EmojiSearchResults(
                    emojiLayoutDataMap.value,
                    Modifier.weight(1f),
                    emojiSearchText
                )
            }
            ContentType.GIF -> {
                val gifSearchText = labels.value[ContentType.GIF] ?: ""
                RichMediaContent(
                    MediaKind.GIF,
                    Modifier.weight(1f),
                    gifSearchText
                )
            }
            ContentType.STICKER -> {
                val stickerSearchText = labels.value[ContentType.STICKER] ?: ""
                RichMediaContent(
                    MediaKind.STICKER,
                    Modifier.weight(1f),
                    stickerSearchText
                )
            }
        }

        // The row is 0.8 of a key row, so a 50dp key row gives a 40dp navigation row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(KeyboardSizes.keyRowHeight() * 0.8f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ActionKey(
                null,
                viewModel.value.inputEventDispatcher,
                KeyIcon.keyboard(),
                stringResource(R.string.cd_back_to_keyboard),
                SpecialKey.SEARCH_HIDE
            )
            // This spacer and the one after the selector share the free space equally, which
            // centres the selector; without it, the two keys sit at the edges.
            Spacer(modifier = Modifier.weight(1f))
            if (showTabSelector) {
                ContentTabSelector(currentTab) { tab ->
                    activeTab.value = tab
                    viewModel.value.onContentTabSelected(tab, richMediaRepository.value)
                }
            }
            Spacer(modifier = Modifier.weight(1f))
            ActionKey(
                null,
                viewModel.value.inputEventDispatcher,
                KeyIcon.backspace(),
                stringResource(R.string.action__delete),
                SpecialKey.DELETE
            )
        }
    }
}
