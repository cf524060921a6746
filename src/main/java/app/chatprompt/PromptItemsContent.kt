/*
 * Adds one lazy-list item for each string in iconRes, with no keys and one shared content type.
 * Each item is rendered through PromptItemContent with the same palette, handler and media flag.
 */
package app.chatprompt

import androidx.compose.foundation.lazy.LazyListScope
import style.rules.ColorPalette

class PromptItemsContent(
    val iconRes: ArrayList<String>,
    val workflowActivity: ColorPalette,
    val storyItem: Function1<String, Unit>,
    val mediaItem: Boolean
) : Function1<LazyListScope, Unit> {
    override fun invoke(p0: LazyListScope) {
        p0.items(
            count = iconRes.size,
            key = null,
            contentType = K.o_2.c,
            itemContent = PromptItemContent(
                iconRes = iconRes,
                workflowActivity = workflowActivity,
                storyItem = storyItem,
                mediaItem = mediaItem,
            )
        )
    }
}
