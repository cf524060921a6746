/*
 * Builds a cache key from the video type, a dot and the URL's hashCode in hex.
 */
package app.guide

object VideoCacheKey {
    @JvmStatic
    fun cacheKey(videoType: String, remoteUrl: String): String {
        return "$videoType.${Integer.toHexString(remoteUrl.hashCode())}"
    }
}
