package com.syrono.ai.keyboard.backend.encryption

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts prompt payloads for the "Content-Encryption: encrypted" endpoints and decrypts their
 * replies: AES-256-GCM under a key derived with PBKDF2 from the passphrase the backend shares
 * through Remote Config and a fresh salt; ciphertext, tag, iv and salt travel as Base64.
 */
object EncryptionHelper {
    private const val TAG_BYTES = 16

    private fun passphrase(): String =
        FirebaseRemoteConfig.getInstance().getString("frc_prompt_encryption_key")

    private fun key(passphrase: String, salt: ByteArray): SecretKeySpec {
        val spec = PBEKeySpec(passphrase.toCharArray(), salt, 10_000, 256)
        val bytes = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        return SecretKeySpec(bytes, "AES")
    }

    /** Returns the map with the keys ciphertext, tag, iv and salt. */
    fun encrypt(plainText: String, passphrase: String = passphrase()): Map<String, String> {
        val random = SecureRandom()
        val salt = ByteArray(16).also(random::nextBytes)
        val iv = ByteArray(12).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key(passphrase, salt), GCMParameterSpec(TAG_BYTES * 8, iv))
        // GCM appends the tag to the ciphertext; it is sent as its own field.
        val sealed = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))
        val encoder = Base64.getEncoder()
        return mapOf(
            "ciphertext" to encoder.encodeToString(sealed.copyOfRange(0, sealed.size - TAG_BYTES)),
            "tag" to encoder.encodeToString(sealed.copyOfRange(sealed.size - TAG_BYTES, sealed.size)),
            "iv" to encoder.encodeToString(iv),
            "salt" to encoder.encodeToString(salt),
        )
    }

    fun decrypt(ciphertext: String, tag: String, iv: String, salt: String, passphrase: String = passphrase()): String {
        val decoder = Base64.getDecoder()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key(passphrase, decoder.decode(salt)), GCMParameterSpec(TAG_BYTES * 8, decoder.decode(iv)))
        return String(cipher.doFinal(decoder.decode(ciphertext) + decoder.decode(tag)), Charsets.UTF_8)
    }
}
