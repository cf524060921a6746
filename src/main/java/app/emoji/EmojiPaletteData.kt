package app.emoji

import android.content.Context

/**
 * The emoji palette's data (assets/ime/media/emoji/emoji.txt, made by tools/emoji-data.py from the
 * Unicode emoji list): each palette group's emojis, with their names and skin-tone forms.
 */
object EmojiPaletteData {
    @Volatile
    private var groups: Map<String, List<EmojiGroup>>? = null

    fun groups(context: Context): Map<String, List<EmojiGroup>> = groups ?: synchronized(this) {
        groups ?: context.assets.open("ime/media/emoji/emoji.txt").bufferedReader().useLines { lines ->
            lines.map { it.split('\t') }.groupBy({ it[0] }) { EmojiGroup(it[1], it.drop(2).map(::ScheduledItem), emptyList()) }
        }.also { groups = it }
    }

    fun get(context: Context): Map<String, List<EmojiSet>> = groups(context).mapValues { it.value.map(EmojiGroupMapper) }
}
