/*
 * Formats the current time as an ISO-8601 UTC string and measures whole minutes elapsed since an
 * epoch-millisecond timestamp.
 */
package app.country

import android.icu.text.SimpleDateFormat
import android.icu.util.Calendar
import android.icu.util.TimeZone
import android.os.Build
import app.pointers.LanguageTag
import java.time.Instant
import java.time.format.DateTimeFormatter

object TimeUtils {

    fun getIsoInstant(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        } else {
            // Below API 26 the pattern's Z renders a numeric offset rather than a trailing letter
            // Z.
            ISO_INSTANT.format(Calendar.getInstance(TimeZone.GMT_ZONE, LanguageTag.current().locale))
        }
    }

    private val ISO_INSTANT = SimpleDateFormat(
        /* pattern = */ "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        /* locale = */ LanguageTag.current().locale,
    )

    /**
     * Integer division truncates: 119,999 ms ago gives 1, and a future timestamp gives a negative
     * value.
     */
    fun minutesSince(epochMs: Long): Long = (System.currentTimeMillis() - epochMs) / 60_000
}
