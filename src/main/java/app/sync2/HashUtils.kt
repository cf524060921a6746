package app.sync2

import java.io.File
import java.security.MessageDigest

object HashUtils {

    /** Computes the SHA-256 hash of file contents, returning a lowercase hex string. */
    fun sha256OfFile(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(65536)
            var bytesRead: Int
            // read returns -1 only at end of stream. A zero-byte read adds nothing to the digest.
            while (input.read(buffer).also { bytesRead = it } >= 0) {
                digest.update(buffer, 0, bytesRead)
            }
        }
        return digest.digest().toHexString()
    }

    /** Computes the SHA-256 hash of a string, returning a lowercase hex string. */
    fun sha256OfText(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        // Kotlin's toByteArray defaults to UTF-8, so equal text always hashes equally.
        return digest.digest(text.toByteArray()).toHexString()
    }

    /**
     * A negative byte prints unsigned, so -1 gives "ff". A SHA-256 digest gives 64 characters.
     */
    fun ByteArray.toHexString(): String =
        joinToString("") { String.format("%02x", it) }
}
