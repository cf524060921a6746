/*
 * Holds a coroutine block that warms up the voice engine.
 */
package app.voice

import kotlinx.coroutines.CoroutineScope

internal val warmUpCoroutine: suspend CoroutineScope.() -> Unit = {
    VoiceEngine.warmUp()
}
