/*
 * Stores voice usage in AppPrefs: startPoint as voiceSecondsUsed and endPoint as
 * voiceSecondsLimit, each rounded from a non-negative finite Double, plus two timestamps set to
 * now once startPoint reaches endPoint, else 0. saveTranscribeStateNow records its time in
 * lastTranscribeWriteAt, which saveTranscribeStateThrottled reads to skip near-duplicate writes
 * within a minute. On invalid input the other two saves reset every value, while the immediate
 * save just returns.
 */
package app.signin

import app.navigation.AppPrefs
import kotlin.math.roundToInt

object TranscribeStateWriter {

    @Volatile
    private var lastTranscribeWriteAt: Long = 0L

    fun reset(prefs: AppPrefs) {
        lastTranscribeWriteAt = 0L
        writeValues(prefs, 0, 0, 0L, 0L)
        runCatching { prefs.user.voiceLimitRefreshedAt.set(0L, true) }
    }

    private fun resetWhenBelow(prefs: AppPrefs, startPoint: Double, endPoint: Double) {
        // Clears the free-limit marker only while usage is under a positive limit, e.g. 30 of 60;
        // a limit of 0 leaves it as it is.
        if (endPoint > 0.0 && startPoint < endPoint) {
            runCatching { prefs.internal.voiceFreeLimitReachedAt.set(0L, true) }
        }
    }

    fun minAtOrBefore(prefs: AppPrefs, currentEndTimestamp: Long): Long {
        val firstTs = runCatching { prefs.user.voiceMeterUsedUpAt.get().toLong() }.getOrDefault(0L)
        val lastTs = runCatching { prefs.user.voiceMeterSpentConfirmedAt.get().toLong() }.getOrDefault(0L)

        // Only consider timestamps that are not after the given timestamp.
        // If none qualify, treat as 0 (unknown).
        val candidates = listOf(firstTs, lastTs).filter { it <= currentEndTimestamp }
        // Zeros take part, so an unset timestamp makes the result 0; e.g. 0 and 800 with an end of
        // 1000 give 0.
        return candidates.minOrNull() ?: 0L
    }

    fun saveTranscribeState(prefs: AppPrefs, startPoint: Double?, endPoint: Double?) {
        val nowTimestamp = System.currentTimeMillis()
        // Clearing this makes the next throttled save write, since now minus 0 is far more than a
        // minute.
        lastTranscribeWriteAt = 0L
        val sp = startPoint?.toIntegerOrNull()
        val ep = endPoint?.toIntegerOrNull()
        if (sp != null && ep != null) {
            // Compares the raw doubles, so 59.6 against 60.0 gives 0 even though both round to 60.
            val stamp = if (startPoint!! >= endPoint!!) nowTimestamp else 0L
            writeValues(prefs, sp, ep, stamp, stamp)
            resetWhenBelow(prefs, startPoint, endPoint)
        } else {
            reset(prefs)
        }
    }

    fun saveTranscribeStateThrottled(prefs: AppPrefs, startPoint: Double?, endPoint: Double?) {
        val nowTimestamp = System.currentTimeMillis()
        val sp = startPoint?.toIntegerOrNull()
        val ep = endPoint?.toIntegerOrNull()

        if (sp != null && ep != null) {
            // Skip rewrites within a minute of the last immediate save when the
            // endPoint is unchanged and the startPoint is at most 150 behind
            // the stored one.
            val existingEndPoint = prefs.user.voiceSecondsUsed.get()
            val timeSinceLastWrite = nowTimestamp - lastTranscribeWriteAt
            // existingEndPoint is the stored voiceSecondsUsed. Example: stored 500, same limit, 30
            // s after an immediate save: sp 400 is skipped, sp 300 is written. A negative gap
            // never skips.
            if (timeSinceLastWrite in 0L until 60_000L &&
                ep == prefs.user.voiceSecondsLimit.get() &&
                sp < existingEndPoint &&
                existingEndPoint - sp <= 150
            ) {
                return
            }

            val persistedEndTimestamp = runCatching {
                prefs.user.voiceMeterUsedUpAt.get().toLong()
            }.getOrDefault(0L)

            val stamp = if (startPoint!! >= endPoint!!) nowTimestamp else 0L
            // Keeps the earlier first-reached time: persisted 1000 and now 5000 write 1000 as
            // voiceMeterUsedUpAt and 5000 as voiceMeterSpentConfirmedAt.
            val effectiveStamp =
                if (stamp == 0L || persistedEndTimestamp == 0L) {
                    stamp
                } else {
                    minOf(stamp, persistedEndTimestamp)
                }
            writeValues(prefs, sp, ep, effectiveStamp, stamp)
            resetWhenBelow(prefs, startPoint, endPoint)
        } else {
            reset(prefs)
        }
    }

    /**
     * Immediate save that also records the write time used for throttling.
     */
    fun saveTranscribeStateNow(prefs: AppPrefs, startPoint: Double?, endPoint: Double?) {
        val nowTimestamp = System.currentTimeMillis()
        val sp = startPoint?.toIntegerOrNull() ?: return
        val ep = endPoint?.toIntegerOrNull() ?: return
        val stamp = if (startPoint!! >= endPoint!!) nowTimestamp else 0L
        writeValues(prefs, sp, ep, stamp, stamp)
        lastTranscribeWriteAt = nowTimestamp
    }

    fun Double?.toIntegerOrNull(): Int? {
        // NaN, infinities and negatives give null; roundToInt rounds 2.5 to 3 and clamps values
        // beyond the Int range.
        if (this == null || !this.isFinite() || this < 0.0) return null
        return this.roundToInt()
    }

    private fun writeValues(
        prefs: AppPrefs,
        startPointValue: Int,
        endPointValue: Int,
        firstWriteAt: Long,
        lastWriteAt: Long,
    ) {
        prefs.user.voiceSecondsLimit.set(endPointValue, true)
        prefs.user.voiceSecondsUsed.set(startPointValue, true)
        // Only the timestamp writes are guarded; a failing Int write propagates to the caller.
        runCatching { prefs.user.voiceMeterUsedUpAt.set(firstWriteAt, true) }
        runCatching { prefs.user.voiceMeterSpentConfirmedAt.set(lastWriteAt, true) }
    }
}
