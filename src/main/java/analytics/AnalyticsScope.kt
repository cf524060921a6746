package analytics

/** A part of the app whose event names carry its prefix. */
class AnalyticsScope(private val prefix: String) {
    fun prefix(): String = prefix
}
