package app.chatprompt

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.flow.first

/**
 * Waits until the list has laid out the selected prompt's index, then scrolls to it
 * unless it is already fully inside the viewport. Any failure is ignored.
 */
internal suspend fun ScrollToPromptTask(
    prompts: List<PromptEntity>,
    listState: LazyListState,
    selectedPrompt: PromptEntity?,
) {
    runCatching {
        val target = prompts.indexOfFirst { it.id == selectedPrompt?.id }
        // This return leaves the whole function, because runCatching is inline.
        if (target == -1) return

        // Suspends until the item count passes target, e.g. target 5 needs 6 items.
        snapshotFlow { listState.layoutInfo.totalItemsCount }.first(IndexAboveFilter(target))

        val layout = listState.layoutInfo
        val targetItem = layout.visibleItemsInfo.find { it.index == target }
        // An item that is only partly shown, or not laid out, counts as not visible.
        val fullyVisible =
            targetItem != null && targetItem.offset >= layout.viewportStartOffset &&
                    targetItem.offset + targetItem.size <= layout.viewportEndOffset
        if (fullyVisible) return

        listState.scrollToItem(target, 0)
    }
}
