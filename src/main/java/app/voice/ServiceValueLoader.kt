package app.voice

import com.syrono.ai.keyboard.syroNoServer

import android.content.Context

class ServiceValueLoader(
    private val context: Context,
) {
    /** Warms up the client, ignoring any failure. */
    suspend operator fun invoke() {
        // Any failure, including one from voiceClient() itself, is dropped.
        runCatching {
            context.syroNoServer().value.warmUpConnection()
        }
    }
}
