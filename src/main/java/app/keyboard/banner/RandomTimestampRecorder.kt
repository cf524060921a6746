/*
 * Writes the current time to the last-sampled preference only when the millisecond clock modulo 5
 * equals 3, for example at 1003 but not at 1004.
 */
package app.keyboard.banner

import settings.PrefsDelegate

internal class RandomTimestampRecorder(
    private val prefs: PrefsDelegate
) {
    suspend fun run() {
        // Only record on a sample of calls
        if (System.currentTimeMillis() % 5 == 3L) {
            prefs.prefs.timestamps().lastSampledAt()
                .write(System.currentTimeMillis(), true)
        }
    }
}
