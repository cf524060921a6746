/*
 * Sends a license activation request over HTTPS and turns the HTTP reply into an ActivationResult.
 * A hashed device identifier and the URL-encoded package name are computed lazily, and both are
 * forced when the constructor logs them. postActivation opens a connection and writes the signed
 * request as JSON. It then reads the body from the normal or error stream according to the status
 * code, and classifies the outcome.
 */
package co.quavinia.fleksy.services.activations

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log

import co.quavinia.fleksy.services.activations.models.ActivationRequest
import co.quavinia.fleksy.services.activations.models.ActivationResponse

import com.google.gson.Gson

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.TimeUnit

internal class ActivationRequestManager(private val context: Context) {

  private val gson = Gson()

  /**
   * The package name is URL-encoded as UTF-8, so a name made only of letters, digits and dots
   * comes out unchanged.
   */
  private val appId by lazy {
    URLEncoder.encode(context.packageName, Charsets.UTF_8.name())
  }

  private val clientId by lazy {
    buildAid()
  }

  init {
    Log.i("FleksySDK", "clientId:$clientId, appId:$appId")
  }

  /**
   * Hex-encodes the SHA-1 digest of the Android ID: each of the 20 digest bytes becomes two
   * lowercase hex digits, giving a 40-character string.
   */
  private fun buildAid(): String {
    val algorithm = "SHA-1"
    val md = MessageDigest.getInstance(algorithm)

    val aid = getAndroidId()
    md.update(aid.toByteArray())

    val shaBytes = md.digest()
    // Formatting a Byte with %02x prints negative bytes in byte width, for example -1 as ff, so
    // every byte maps to exactly two characters.
    return shaBytes.joinToString(separator = "") { b: Byte -> "%02x".format(b) }
  }

  @SuppressLint("HardwareIds")
  private fun getAndroidId(): String {
    return Settings.Secure.getString(
      context.contentResolver,
      Settings.Secure.ANDROID_ID
    )
  }

  /**
   * A fresh random UUID is made on each call, so each activation attempt carries a distinct
   * request ID.
   */
  private fun getRequestId(): String {
    return UUID.randomUUID().toString()
  }

  private fun parseResponse(body: String?) =
    gson.fromJson(body, ActivationResponse::class.java)

  @Throws(IOException::class, InvalidKeyException::class, NoSuchAlgorithmException::class)
  fun postActivation(
    licenseKey: String,
    licenseSecret: String,
    version: String
  ): ActivationResult {
    val url = URL("https://api.keyboard-sdk.example/prod/activations")

    (url.openConnection() as HttpURLConnection).run {
      requestMethod = "POST"
      setRequestProperty("Content-Type", "application/json; utf-8")
      setRequestProperty("Accept", "application/json")
      // Both timeouts use the companion's 10-second value, which is 10000 ms; toInt is needed
      // because these setters take an Int.
      connectTimeout = timeoutDuration.toInt()
      readTimeout = timeoutDuration.toInt()
      doOutput = true

      connect()

      val jsonRequest = gson.toJson(
        ActivationRequest(
          requestId = getRequestId(),
          licenseKey = licenseKey,
          clientId = clientId,
          appId = appId,
          secretVersion = version
        ).sign(licenseSecret)
      )

      outputStream.use { it.write(jsonRequest.toByteArray()) }

      // Reading responseCode sends the request and waits for the status line.
      val resultCode = responseCode

      // Statuses 100-399 are read from inputStream and all others from errorStream, because
      // HttpURLConnection's inputStream throws for error statuses.
      val body =
        if (resultCode in 100..399)
          inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        else
          errorStream.use { it.readBytes().toString(Charsets.UTF_8) }

      disconnect()

      // For example, 201 gives Success with the parsed body, 302 or 404 give ClientError with the
      // raw text, and 503 or any code below 200 gives ServerError.
      return when (resultCode) {
        in 200..299 -> ActivationResult.Success(parseResponse(body))
        in 300..499 -> ActivationResult.ClientError(body)
        else -> ActivationResult.ServerError(body)
      }
    }
  }

  companion object {
    private val timeoutDuration = TimeUnit.SECONDS.toMillis(10)
  }
}
