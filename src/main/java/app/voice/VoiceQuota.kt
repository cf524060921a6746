package app.voice

import android.content.Context
import app.navigation.AppPrefs

/** The free voice-typing quota as the keyboard last learnt it. */
internal object VoiceQuota {
    /**
     * True while the free limit stands: the server refused a transcription for it (the voice bar stamps
     * `internal.voiceFreeLimitReachedAt`) and no later usage report has cleared the stamp (TranscribeStateWriter).
     */
    fun isFreeLimitReached(context: Context, prefs: AppPrefs): Boolean =
        runCatching { prefs.internal.voiceFreeLimitReachedAt.get() }.getOrDefault(0L) != 0L
}
