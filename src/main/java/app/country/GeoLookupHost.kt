package app.country

import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the geo-IP lookups go. The URLs stay as the code names them; when the "backend.url" system
 * property is set (runs and tests set it to the local stub server), each lookup is sent there
 * instead, as `<backend.url>/geo/<host><path>?<query>`.
 */
object GeoLookupHost {
    fun route(url: String): String {
        val base = System.getProperty("backend.url")?.takeIf { it.isNotBlank() } ?: return url
        val parsed = url.toHttpUrl()
        return base.trimEnd('/') + "/geo/" + parsed.host + parsed.encodedPath +
            (parsed.encodedQuery?.let { "?$it" } ?: "")
    }
}
