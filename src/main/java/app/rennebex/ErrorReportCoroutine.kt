/*
 * Acts only while gen still equals voiceGen. A paywall error logs reason "paywall" and any other
 * error logs "error".
 */
package app.rennebex

import com.syrono.ai.keyboard.app.subscription.VoiceFreeLimitExceeded

internal fun FocusController.errorReport(gen: Int, error: Exception, onError: ((Exception) -> Unit)?) {
    if (gen == voiceGen) {
        RenneBexAnalytics.logVoiceTranscribeFailed(if (error is VoiceFreeLimitExceeded) "paywall" else "error")
        onError?.invoke(error)
    }
}
