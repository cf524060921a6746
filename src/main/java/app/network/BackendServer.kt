package app.network

import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.backend.TrackRequestEvent
import com.syrono.ai.keyboard.backend.TrackRetryEvent

/** What the analytics helpers need of the backend client: its prefs and the tracking calls. */
interface BackendServer {
    val prefs: AppPrefs

    fun trackRequestEvent(event: TrackRequestEvent)

    fun trackRetryEvent(event: TrackRetryEvent)

    fun trackTextReplaceEvent(event: TrackTextReplaceEvent)
}
