/*
 * Decrypts a Base64 blob held in the code with AES-GCM and caches the plaintext key. loadKey is
 * the entry point: it calls decrypt, reports any thrown error or an empty result through
 * RichMediaReporter, and stores whatever came back.
 */
package app.richmedia

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object ApiKeyDecryptor {
    @Volatile private var cached: String? = null
    fun loadKey(): String {
        // An empty string is cached too, so after one failure later calls return it without
        // retrying or reporting again.
        cached?.let { return it }
        val result = runCatching { decrypt() }
        result.exceptionOrNull()?.let { RichMediaReporter.reportCredentialError(it.javaClass.simpleName) }
        val decryptedKey = result.getOrDefault("")
        if (decryptedKey.isEmpty()) {
            RichMediaReporter.reportCredentialError("empty")
        }
        cached = decryptedKey
        return decryptedKey
    }
    fun decrypt(): String {
        val blobBytes = Base64.decode("VVagzCI/J8cP191Om4qz/1fEO5QyDajOHyubEjnt7jSuwIlN1cEk8LmDWVJZE0i7PLUV3mO68hgCfAEBglJcVqPmlI+CXnHyHjjLYAz7HeTuq/f1fT1uNzwCH9Y=", Base64.NO_WRAP)
        if (blobBytes.size <= 12) return ""
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        val md = MessageDigest.getInstance("SHA-256")
        // The AES key is the 32-byte SHA-256 digest of three joined strings, giving AES-256.
        val digest = md.digest((String(charArrayOf('K','E','Y','_','P','A','R','T','_','1')) + String(charArrayOf('K','E','Y','_','P','A','R','T','_','2')) + String(charArrayOf('K','E','Y','_','P','A','R','T','_','3'))).toByteArray(Charsets.UTF_8))
        // The first 12 bytes of the blob are the GCM nonce; the rest is ciphertext plus tag.
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(digest, "AES"),
            GCMParameterSpec(128, blobBytes, 0, 12),
        )
        val plainBytes = cipher.doFinal(blobBytes, 12, blobBytes.size - 12)
        return String(plainBytes, Charsets.UTF_8)
    }
}
