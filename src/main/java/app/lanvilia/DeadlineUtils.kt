package app.lanvilia

import android.content.Context
import android.os.PowerManager
import app.voice.VoiceRecordingViewModel
import app.voice.VoiceSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * SupervisorJob keeps one failed deadline coroutine from cancelling the scope or the others.
 */
val deadlines = CoroutineScope(SupervisorJob() + Dispatchers.Default)

fun shouldDefer(context: Context): Boolean {
    val shown = VoiceRecordingViewModel.isKeyboardWindowShown()

    val binding = VoiceSession.inputBinding

    val powerManager = context.getSystemService(PowerManager::class.java)

    // A missing PowerManager counts as awake.
    val asleep = powerManager != null && !powerManager.isInteractive

    // Defer while the keyboard window is hidden, the screen is off, or the tracked binding
    // has no field yet.
    return !shown || asleep || (binding != null && binding.field == null)
}
