package app.torlatia

/** Converts between emoji text and the kitchen index's codepoint keys (lowercase hex, dash-separated). */
internal object EmojiIndex {
    fun codepointToEmoji(codepoint: String): String = buildString {
        codepoint.split('-').forEach { part -> part.toIntOrNull(16)?.let { appendCodePoint(it) } }
    }
}

internal fun String.toCodepointKey(): String = codePoints().toArray().joinToString("-") { Integer.toHexString(it) }
