/*
 * Composes one row of a lazy list. It takes the string at the row index from iconRes and shows it
 * in a ChatBubble with the shared palette and mediaItem flag. The click callback hands that exact
 * string to storyItem.
 */
package app.chatprompt

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import style.rules.ColorPalette

class PromptItemContent(
    val iconRes: ArrayList<String>,
    val workflowActivity: ColorPalette,
    val storyItem: Function1<String, Unit>,
    val mediaItem: Boolean
) : Function4<LazyItemScope, Int, Composer?, Int, Unit> {

    override fun invoke(
        p0: LazyItemScope,
        p1: Int,
        p2: Composer?,
        p3: Int
    ) {
        var i3 = p3
        val composer: Composer? = p2
        if ((i3 and 0x30) == 0) {
            i3 = i3 or if ((composer as ComposerImpl).e(p1)) 32 else 16
        }
        val i4 = i3 and 1
        val health = composer as ComposerImpl
        if (health.P(i4, (i3 and 0x91) != 0x90)) {

            // The index must be below iconRes.size, or this throws. PromptItemsContent keeps that
            // rule by using the list size as the item count.
            val storyMediaAttributes = iconRes[p1]

            // Remembered click callback, recreated when the item or the handler changes
            val changed = health.g(storyItem) or health.g(storyMediaAttributes)
            var cam = health.M()
            // Composer.Empty marks a slot with nothing stored yet, so the first composition always
            // builds the lambda even when neither input changed.
            if (changed || cam == Composer.Empty) {
                cam = { storyItem(storyMediaAttributes) }
                health.j0(cam)
            }
            @Suppress("UNCHECKED_CAST")
            ChatBubble(
                workflowActivity,
                storyMediaAttributes,
                cam as () -> Unit,
                mediaItem,
                health,
                0
            )
        } else {
            health.S()
        }
    }
}
