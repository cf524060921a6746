package editor

import android.os.SystemClock
import app.referrer.ReferrerThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Runs blocking InputConnection reads on a single background thread and waits for them only
 * up to [timeoutMs].
 *
 * If a read times out, [onTimeout] is invoked and null is returned.
 *
 * **Hold-off:** when a read times out, or succeeds but takes longer than [slowMs], the editor
 * it was made for is held off for [holdMs]. Reads for that same editor return null during that
 * time without touching the connection. While an earlier read is still running, new reads
 * also return null instead of queuing behind it.
 */
class ReadTimeoutGuard(
  private val onTimeout: () -> Unit, // called when a read times out
  private val timeoutMs: Long = 100, // how long to wait for a read
  private val slowMs: Long = 50, // a read slower than this holds the editor off
  private val holdMs: Long = 2000, // hold-off duration in milliseconds
  private val clock: () -> Long = { SystemClock.uptimeMillis() },
) {
  // One thread runs reads one at a time, so a timed-out read keeps it busy and later reads return
  // null until it finishes.
  private val executor: ExecutorService =
    Executors.newSingleThreadExecutor(ReferrerThreadFactory(1))
  private var inFlight: Future<CharSequence?>? = null

  // Reads for heldOffEditor return null until this time.
  private var heldOffUntil = Long.MIN_VALUE
  private var heldOffEditor: String? = null

  companion object

  /**
   * Returns the text produced by [getText], or null if it fails, times out or is held off.
   * When [shouldOmitSurroundingText] is true, [getText] runs directly on the calling thread.
   */
  fun getTextWithTimeout(
    forActualEditorId: String?,
    shouldOmitSurroundingText: Boolean,
    getText: () -> CharSequence?,
  ): CharSequence? {
    // This path skips the timeout, the hold-off and the executor, and any Throwable from getText
    // becomes null.
    if (shouldOmitSurroundingText) {
      try {
        return getText()
      } catch (e: Throwable) {
        return null
      }
    }

    val now = clock()
    // Hold-off applies only to the editor id that caused it; reads for other editors go ahead.
    if (forActualEditorId == heldOffEditor && now < heldOffUntil) {
      return null // this editor is held off
    }

    // If another read is still running, return null instead of queuing behind it.
    inFlight?.let { if (!it.isDone) return null }

    val startTime = clock()
    val readFuture =
      try {
        executor.submit<CharSequence?> { getText() }
      } catch (e: Exception) {
        // The executor did not accept the task.
        return null
      }

    inFlight = readFuture
    try {
      // If getText throws, get wraps the error in ExecutionException, which the last catch turns
      // into null.
      val result = readFuture.get(timeoutMs, TimeUnit.MILLISECONDS)
      val elapsed = clock() - startTime

      // A slow read holds the editor off as well.
      if (elapsed > slowMs) {
        heldOffEditor = forActualEditorId
        heldOffUntil = clock() + holdMs
      }

      return result
    } catch (e: TimeoutException) {
      // A timeout holds the editor off for holdMs, just as a slow read does.
      heldOffEditor = forActualEditorId
      heldOffUntil = clock() + holdMs
      // The read keeps running on the executor's thread.
      onTimeout()
      return null
    } catch (e: Exception) {
      return null
    }
  }
}
