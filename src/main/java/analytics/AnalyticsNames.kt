package analytics

/**
 * Names an event within an [AnalyticsScope]: "<prefix>_<name>", or the bare name when the scope has
 * no prefix.
 */
object AnalyticsNames {
    fun qualify(name: String, prefix: String): String = if (prefix.isEmpty()) name else "${prefix}_$name"
}
