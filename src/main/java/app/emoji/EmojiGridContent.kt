/*
 * Builds the body of a lazy emoji grid: the optional header comes first, then one EmojiGridItem
 * per emoji. Every item gets the same shared spec, factory, content lambdas, paint, EmojiCompat
 * instance, colors and text size.
 */
package app.emoji

import android.graphics.Paint
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.emoji2.text.EmojiCompat
import com.syrono.ai.keyboard.ime.media.emoji.Emoji

class EmojiGridContent(
    private val header: (LazyGridScope.() -> Unit)?,
    private val emojis: List<Emoji>,
    private val itemSpec: EmojiItemSpec,
    private val keyFactory: EmojiKeyFactory,
    private val itemContent: (Any?, Any?) -> Any?,
    private val emptyContent: (Any?, Any?) -> Any?,
    private val paint: Paint,
    private val emojiCompat: EmojiCompat?,
    private val textColor: Long,
    private val backgroundColor: Long,
    private val textSize: Float
) : (LazyGridScope) -> Unit {

    override fun invoke(scope: LazyGridScope) {
        this.header?.invoke(scope)
        val emojis = this.emojis
        // Items follow the order of the emojis list. An empty list leaves only the header, or
        // nothing at all when the header is null.
        scope.items(emojis) { emoji ->
            EmojiGridItem(
                emoji,
                itemSpec,
                keyFactory,
                itemContent,
                emptyContent,
                paint,
                emojiCompat,
                textColor,
                backgroundColor,
                textSize
            )
        }
    }
}
