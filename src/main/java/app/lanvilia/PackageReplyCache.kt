package app.lanvilia

import java.util.HashMap

/**
 * TTL-based per-package cache of the latest content.
 */
class PackageReplyCache {
    /**
     * Plain HashMap with no synchronization.
     */
    private val byPackage = HashMap<String, CachedEntry>()

    fun clear() = byPackage.clear()

    /**
     * Stores new content for a package. Returns true if the content differs from
     * a previously stored (non-expired) value for that package, i.e. it "changed".
     */
    fun storeAndCheckChanged(pkg: String, content: String?, nowMs: Long): Boolean {
        val existing = byPackage[pkg]
        // The new entry replaces the old one before the result is computed, so every call resets
        // the timestamp even when content is unchanged.
        byPackage[pkg] = CachedEntry(content, nowMs)
        // A missing or stale previous entry always counts as changed; two null contents compare
        // equal.
        return existing == null || !existing.isFresh(nowMs) || existing.content != content
    }

    /**
     * Evicts all expired entries from the cache.
     */
    fun evictExpired(nowMs: Long) {
        byPackage.entries.removeIf { !it.value.isFresh(nowMs) }
    }

    /**
     * Returns the cached content for the package if it has not expired, or null otherwise.
     */
    fun getFreshContent(nowMs: Long, pkg: String): String? {
        val entry = byPackage[pkg] ?: return null
        return if (!entry.isFresh(nowMs)) null else entry.content
    }
}
