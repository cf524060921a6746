package app.emoji

/** Where an emoji was picked; a pick from the palette counts as recently used. */
enum class OverlayHost { RECENTLY_USED }
