package app.richmedia

import timber.log.Timber
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyCategoriesEnvelope
import com.syrono.ai.keyboard.ime.media.richcontent.KlipyListEnvelope
import java.util.concurrent.CancellationException
import retrofit2.Response

/**
 * Runs one KLIPY request and folds every failure into the returned [Result].
 *
 * Failures are reported with distinct reasons:
 * - a non-successful response or an empty body → `http_<code>`
 * - the request threw → the exception's class name
 * - KLIPY answered successfully but said `result=false` → `result_false`
 */
internal suspend fun klipyApiCall(
    kind: MediaKind,
    block: suspend () -> Response<*>
): Result<Any?> {
    // A blank key fails before any request is made and is reported as a credential error, not an
    // API error.
    if (ApiKeyDecryptor.loadKey().isBlank()) {
        RichMediaReporter.reportCredentialError("unavailable")
        return Result.failure(IllegalStateException("KLIPY key is not set"))
    }
    return try {
        val response = block()
        val envelope = response.body()
        val http = response
        val code = http.code()
        when {
            // A successful status with a null body still fails, reported under its status code,
            // e.g. http_200.
            http.isSuccessful() && envelope != null -> {
                // KLIPY signals its own failures inside the body, not the status.
                if (((envelope is KlipyListEnvelope) && !envelope.result) ||
                    ((envelope is KlipyCategoriesEnvelope) && !envelope.result)
                ) {
                    RichMediaReporter.reportError("api", "result_false", kind)
                    Result.failure(
                        IllegalStateException("KLIPY returned result=false")
                    )
                } else {
                    Result.success(envelope)
                }
            }
            else -> {
                RichMediaReporter.reportError("api", "http_$code", kind)
                Result.failure(
                    IllegalStateException("HTTP $code")
                )
            }
        }
    } catch (cancelled: CancellationException) {
        // Coroutine cancellation must propagate, never be folded into a failure.
        throw cancelled
    } catch (error: Throwable) {
        Timber.e(error, "KLIPY request failed")
        // The report carries only the simple class name, e.g. SocketTimeoutException; the full
        // error goes to the log.
        RichMediaReporter.reportError("api", error.javaClass.simpleName, kind)
        Result.failure(error)
    }
}
