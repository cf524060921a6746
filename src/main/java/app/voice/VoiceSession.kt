package app.voice

import android.content.BroadcastReceiver
import android.content.Context
import androidx.annotation.StringRes
import java.lang.ref.WeakReference

/**
 * Process-wide state of the held-transcript flow (VoiceLifecycle.kt): the dictation held for its
 * field, the notice waiting to be shown, and the input bindings a hold is checked against.
 */
object VoiceSession {
    /** The dictation held until its field is back; set through [setHeldTranscript]. */
    @Volatile
    var heldTranscript: HeldTranscript? = null

    /** The application context the hold was made with, used when the hold expires. */
    @Volatile
    var holdContext: WeakReference<Context>? = null

    /** Expires the current hold; posted by [setHeldTranscript]. */
    val expireHeldRunnable = Runnable { heldTranscript?.let { expireHeldTranscript(it) } }

    /** Wall-clock time [showMessage] queued a notice at; 0 while none waits. */
    @Volatile
    var noticeAt = 0L

    @StringRes
    @Volatile
    var noticeRes = 0

    /** Waits for USER_PRESENT while a notice is held back on the lockscreen. */
    @Volatile
    var unlockReceiver: BroadcastReceiver? = null

    /** The field the input was last bound to ([recordInputUnbind]). */
    @Volatile
    var inputBinding: InputBinding? = null

    /** How often the input was unbound; a hold made before an unbind is not the same session. */
    @Volatile
    var inputUnbinds = 0

    /** The input epochs a hold is compared against ([isSameInputSession]). */
    val inputEpochs = VoiceSessionState()
}
