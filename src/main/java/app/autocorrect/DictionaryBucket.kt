package app.autocorrect

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DictionaryBucket {

    // ── Credentials ───────────────────────────────────────────────────────────────
    // Call setCredentials() once before your first fetch() call.
    // Credentials are not persisted — they must be set each app session.

    @Volatile
    private var credentials: Credentials? = null

    /**
     * A blank id or secret is ignored and any earlier credentials stay in place; accepted values
     * are stored trimmed.
     */
    fun setCredentials(accessId: String, secret: String) {
        if (accessId.isBlank()) return
        if (secret.isBlank()) return
        credentials = Credentials(accessId.trim(), secret.trim())
    }

    // ── Public API ────────────────────────────────────────────────────────────────

    /**
     * Builds and returns a presigned GCS URL valid for 1 hour.
     * Throws IllegalStateException if setCredentials() has not been called.
     */
    fun createSignedUrl(objectName: String): String {
        // Read the volatile field once so the id and secret both come from the same setCredentials
        // call.
        val creds = credentials
        if (creds == null) {
            throw IllegalStateException("DictionaryBucket.setCredentials was never called")
        }
        val accessId = creds.accessId
        val secret = creds.secret
        val now = System.currentTimeMillis()
        val dateFmt = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US)
        // The format ends in a literal Z, and the scope date is cut from it, so both must be UTC.
        dateFmt.timeZone = TimeZone.getTimeZone("UTC")
        val timestamp = dateFmt.format(Date(now))
        // The first 8 characters are the yyyyMMdd part, which the scope and the key chain use.
        val datestamp = timestamp.substring(0, 8)
        val region = "auto"
        val service = "storage"
        val scope = "$datestamp/$region/$service/goog4_request"
        val credential = "$accessId/$scope"

        // Canonical query parameters
        val params = TreeMap<String, String>().apply {
            put("X-Goog-Algorithm", "GOOG4-HMAC-SHA256")
            put("X-Goog-Credential", credential)
            put("X-Goog-Date", timestamp)
            put("X-Goog-Expires", "3600")
            put("X-Goog-SignedHeaders", "host")
        }
        val canonicalQuery = params.entries.joinToString("&") {
            "${percentEncode(it.key, false)}=${percentEncode(it.value, false)}"
        }
        val path = "/dictionary_v2/${percentEncode(objectName, true)}"
        // Lines are the method, path, query, the header block (which ends with a blank line), the
        // signed header names and the payload marker.
        val canonicalRequest = "GET\n$path\n$canonicalQuery\nhost:storage.googleapis.com\n\nhost\nUNSIGNED-PAYLOAD"
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(canonicalRequest.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
        val stringToSign = "GOOG4-HMAC-SHA256\n$timestamp\n$scope\n$digest"
        // Signing key chain
        var k = ("GOOG4$secret").toByteArray(Charsets.UTF_8)
        for (part in listOf(datestamp, region, service, "goog4_request")) {
            k = hmacSha256(part, k)
        }
        val signature = hmacSha256(stringToSign, k)
            .joinToString("") { "%02x".format(it) }

        // The signature is appended after the signed query, so it is not part of what it signs.
        return "${endpoint()}$path?$canonicalQuery&X-Goog-Signature=$signature"
    }

    /**
     * The bucket's address. A run points it at the local stub server with the
     * "dictionary.bucket.url" system property.
     */
    private fun endpoint(): String =
        System.getProperty("dictionary.bucket.url")?.trimEnd('/') ?: "https://storage.googleapis.com"

    /** The presigned URL of [objectName] (see [createSignedUrl]). */
    fun resolveUrl(objectName: String): String = createSignedUrl(objectName)

    /**
     * Opens an HTTP GET on a presigned URL for the given object and returns the open response.
     *
     * The caller is responsible for closing the returned Response.
     */
    fun fetch(client: OkHttpClient, objectName: String): Response {
        val request = Request.Builder()
            .url(createSignedUrl(objectName))
            .build()
        return client.newCall(request).execute()
    }

    /**
     * Resumes the download of [objectName] at byte [bytesRead]. An open-ended Range asks for every
     * byte from bytesRead onward ("bytes=1024-"); a server may ignore it and send the full body.
     */
    fun fetchRange(client: OkHttpClient, objectName: String, bytesRead: Long): Response {
        val request = Request.Builder()
            .url(resolveUrl(objectName))
            .header("Range", "bytes=$bytesRead-")
            .build()
        return client.newCall(request).execute()
    }

    // ── Internals ─────────────────────────────────────────────────────────────────

    fun hmacSha256(data: String, key: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(data.toByteArray(Charsets.UTF_8))
    }

    /**
     * Percent-encodes a string.
     * @param encodeSlash true for GCS object names — keeps "/" unescaped
     */
    fun percentEncode(s: String, encodeSlash: Boolean): String {
        return buildString {
            for (b in s.toByteArray(Charsets.UTF_8)) {
                val i = b.toInt() and 0xFF
                val c = i.toChar()
                val unreserved = (c in 'A'..'Z') || (c in 'a'..'z') || (c in '0'..'9') ||
                        (c in "-._~")
                if (unreserved || (encodeSlash && c == '/')) {
                    append(c)
                } else {
                    append('%')
                    append(String.format(Locale.ROOT, "%02X", i))
                }
            }
        }
    }
}
