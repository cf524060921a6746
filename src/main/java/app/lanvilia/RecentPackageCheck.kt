package app.lanvilia

/**
 * An elapsed time below zero, with nowMs before atMs, never counts as recent.
 */
class RecentPackageCheck(private val packageName: String, private val atMs: Long) {

    // True when pkg matches and no more than 2000 ms have passed since atMs.
    fun isRecentFrom(nowMs: Long, pkg: String?): Boolean =
        pkg == packageName && ((nowMs - atMs) in 0L..<2001L)
}
