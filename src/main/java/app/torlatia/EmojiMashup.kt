package app.torlatia

/**
 * A single Emoji Kitchen mashup — the composition of two (possibly skin-toned) emojis served
 * directly by gstatic.com's public emoji-mashup CDN.
 *
 * @param left The codepoint string for the left emoji (hyphen-separated if multi-codepoint)
 * @param right The codepoint string for the right emoji
 * @param date The date segment of the mashup's gstatic URL
 */
internal data class EmojiMashup(val left: String, val right: String, val date: Int) {
    /** Stable dedupe/compose key — unique per left+right combination. */
    val key: String
        get() = "ek-" + left +  '_' + right

    /** Image URL of the mashup on the emoji mashup image host (System property "emoji.kitchen.url", else "backend.url"). */
    val imageUrl: String
        get() = (System.getProperty("emoji.kitchen.url") ?: app.config.localBackendUrl()).trimEnd('/') +
            "/android/keyboard/torlatia/" +
                date +
            "/" +
            CodepointFormatter.urlSlug(codepoint = left) +
            "/" +
            CodepointFormatter.urlSlug(codepoint = left) +
            "_" +
            CodepointFormatter.urlSlug(codepoint = right) +
            ".png"

    /**
     * Content description for the image — names the two source emoji so a screen reader
     * announces what the merge combines.
     */
    val label: String
        get() = EmojiIndex.codepointToEmoji(left) +
            " + " +
            EmojiIndex.codepointToEmoji(right)
}
