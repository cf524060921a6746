/*
 * Runs one of two actions chosen by kind. Kind 0 clears two Compose states; any other kind reads
 * the emoji palette from a Context and returns an EmojiRegistry keyed by emoji text.
 */
package app.emoji

import android.content.Context
import androidx.compose.runtime.MutableState
import java.util.HashMap

class EmojiMapLoader(
    private val kind: Int,
    val first: Any?,
    val second: Any?
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                (first as MutableState<Any?>).value = null
                (second as MutableState<List<Any?>>).value = emptyList()
                return Unit
            }

            else -> {
                // In this branch first is unused, and second must be a Context.
                val context = second as Context
                val all = EmojiPaletteData.get(context).values.flatMap { el ->
                    el as Iterable<EmojiSet>
                }
                // Every emoji of a set with variants maps to its set, with and without the U+FE0F selector
                return EmojiRegistry(
                    all.map {
                        // Sets with a single emoji are dropped, so only sets of two or more emojis
                        // reach the map.
                        it.emojis()
                    }.filter { emojis ->
                        emojis.size >= 2
                    }.fold(HashMap<String, EmojiSet>()) { map, emojiList ->
                        emojiList.forEach { emoji ->
                            map.putIfAbsent(emoji.value(), EmojiSet(emojiList))
                            // putIfAbsent keeps the first set seen for a key, so an emoji shared
                            // by two sets maps to the earlier one in palette order.
                            map.putIfAbsent(emoji.value().replace("\uFE0F", ""), EmojiSet(emojiList))
                        }
                        map
                    }
                )
            }
        }
    }
}
