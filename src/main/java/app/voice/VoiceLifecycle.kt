/*
 * Holds a dictation that could not be typed in, on shared VoiceSession state. Setting it arms an
 * expiry a little over five minutes later, and both the timer and a lazy check in
 * currentHeldTranscript run the expiry. Expiry hands the text to the clipboard, or reports it
 * lost. The result becomes a notice that is recorded first and shown only once the device is
 * unlocked and interactive. Binding and unbind counts taken at hold time decide whether a held
 * dictation still belongs to the live input session. Saved recording files are checked for
 * staleness and removed.
 */
package app.voice

import timber.log.Timber

import com.syrono.ai.keyboard.analytics.Analytics
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.PowerManager
import android.os.SystemClock
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.clipboard2.ClipTimeRange
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.clipboardManager
import ui.Toasts
import java.io.File

private const val LOG_TAG = "VoiceLifecycle"

/**
 * Returns null if the no-backup directory cannot be read, and callers then skip any file work.
 */
fun getVoiceDir(context: Context): File? =
    runCatching { context.noBackupFilesDir }.getOrNull()?.let { File(it, "voice") }

/**
 * Any pending expiry is cancelled first, so replacing or clearing the held dictation never leaves
 * an old timer running. A non-null value arms a fresh one for 300001 ms.
 */
fun setHeldTranscript(held: HeldTranscript?) {
    VoiceSession.heldTranscript = held
    voiceHandler().removeCallbacks(VoiceSession.expireHeldRunnable)
    if (held != null) {
        voiceHandler().postDelayed(VoiceSession.expireHeldRunnable, 300001L)
    }
}

/**
 * Shows the pending notice once the device is unlocked and interactive; while it is still
 * locked, waits for USER_PRESENT instead.
 */
fun resumeHeldTranscriptIfReady(context: Context) {
    val noticeAt = VoiceSession.noticeAt
    // showMessage sets this field and the shown branch below clears it, so 0 means no notice is
    // waiting.
    if (noticeAt == 0L) return // nothing is waiting
    val km = context.getSystemService(KeyguardManager::class.java)
    // A missing keyguard or power service counts as unlocked and interactive.
    if (km == null || !km.isKeyguardLocked) {
        val pm = context.getSystemService(PowerManager::class.java)
        if (pm == null || pm.isInteractive) {
            // The notice is cleared before the age check, so a stale one is dropped and never
            // retried. A notice recorded six minutes ago gives 360000 > 300000, so it is discarded
            // silently.
            VoiceSession.noticeAt = 0L
            // Too old to still read as a reply to what the user did.
            if (System.currentTimeMillis() - noticeAt > 300000L) return
            runCatching { Toasts.show(context, VoiceSession.noticeRes) }
            return
        }
    }

    // Still on the lockscreen - wait for the user to actually get in.
    if (VoiceSession.unlockReceiver == null) {
        val appContext = context.applicationContext
        val receiver = OneShotReceiver(appContext)
        val registered = runCatching {
            ContextCompat.registerReceiver(
                appContext,
                receiver,
                IntentFilter(Intent.ACTION_USER_PRESENT),
                null,
                null,
                ContextCompat.RECEIVER_NOT_EXPORTED,
            )
        }
        // If registration fails, the field stays null, so the next call tries to register again.
        if (registered.exceptionOrNull() != null) {
            VoiceSession.unlockReceiver = null
        } else {
            VoiceSession.unlockReceiver = receiver
        }
    }
}

/** Records a notice to be shown by [resumeHeldTranscriptIfReady]. */
fun showMessage(@StringRes res: Int) {
    // Only one notice is kept, and a later call overwrites both its time and its text.
    VoiceSession.noticeAt = System.currentTimeMillis()
    VoiceSession.noticeRes = res
}

fun reportHeldTranscriptDelivered(chatTarget: String?, at: String?) {
    // A null chat target is reported as "stayed".
    val method = if (chatTarget == null) "stayed" else "chat"
    Analytics.track(
        "voice_held_transcript_delivered",
        mapOf("via" to method, "at" to at),
    )
}

fun reportHeldTranscriptLost(reason: String) {
    // The tag applies to the next log call, so it is set right before each message.
    Timber.tag(LOG_TAG)
    Timber.w("dictation lost: $reason")
    Analytics.track("voice_held_transcript_lost", mapOf("reason" to reason))
}

fun reportKeptClipLost(reason: String) {
    Timber.tag(LOG_TAG)
    Timber.w("kept recording lost: $reason")
    Analytics.track("voice_kept_clip_lost", mapOf("reason" to reason))
}

fun expireHeldTranscript(held: HeldTranscript) {
    // The held value is cleared before delivery, so a lookup during delivery sees nothing held.
    VoiceSession.heldTranscript = null
    Timber.tag(LOG_TAG)
    Timber.i("held transcript for ${held.field.packageName} expired")
    val ctx = VoiceSession.holdContext?.get()
    // If the context to deliver with is gone, the text is only reported lost and never reaches the
    // clipboard.
    if (ctx == null) {
        reportHeldTranscriptLost("expired")
        return
    }
    deliverHeldTranscript(ctx, held.text, "expired", held.field)
    // The notice is shown now only while the keyboard window is up. Otherwise it waits for a later
    // resume call.
    if (VoiceRecordingViewModel.keyboardWindowShown) resumeHeldTranscriptIfReady(ctx)
}

/**
 * First tries to add the text to clipboard history. If history is off, it tries the keyboard's own
 * clip instead. The outcome is then turned into a notice, or into a loss report.
 */
fun deliverHeldTranscript(context: Context, text: String, reason: String, from: VoiceField) {
    // Private fields never hand their text to the clipboard or its history.
    if (from.isSensitive) {
        reportHeldTranscriptLost("private_field")
        showMessage(R.string.voice_dictation_discarded_private)
        return
    }

    // A thrown error leaves keepClip null, and that is later reported as "not_kept".
    val keepResult = runCatching { context.clipboardManager().value.addDictation(text) }
    keepResult.exceptionOrNull()?.let { error ->
        Timber.tag(LOG_TAG)
        Timber.e(error, "could not keep the dictation in the clipboard")
    }
    val keepClip = keepResult.getOrNull()
    if (!from.isSensitive && keepClip == ClipTimeRange.HISTORY_OFF) {
        // History is off: try to keep it as the keyboard's own clip instead.
        val keptResult = runCatching { context.clipboardManager().value.setDictationText(text) }
        keptResult.exceptionOrNull()?.let { error ->
            Timber.tag(LOG_TAG)
            Timber.e(error, "could not keep the dictation as the keyboard's clip")
        }
        // A false result or an exception falls through to the general path, which then reports
        // "history_off".
        if (keptResult.getOrDefault(false)) {
            Timber.tag(LOG_TAG)
            Timber.i("held transcript not typed in ($reason): history off, kept as the keyboard's clip")
            Analytics.track(
                "voice_held_transcript_to_clipboard",
                mapOf("reason" to reason, "kept" to true, "where" to "keyboard_clip_history_off"),
            )
            showMessage(R.string.voice_dictation_in_clipboard)
            return
        }
    }
    Timber.tag(LOG_TAG)
    Timber.i("held transcript not typed in ($reason): kept in clipboard=$keepClip")
    val keptText = keepClip != null &&
        (keepClip == ClipTimeRange.NOW || keepClip == ClipTimeRange.WHEN_OPEN)
    Analytics.track(
        "voice_held_transcript_to_clipboard",
        mapOf("reason" to reason, "kept" to keptText),
    )
    // NOW and WHEN_OPEN count as kept. Every other outcome, including null, becomes a loss reason.
    val notice = when (keepClip) {
        null -> "not_kept"
        ClipTimeRange.NOW, ClipTimeRange.WHEN_OPEN -> null
        ClipTimeRange.HISTORY_OFF -> "history_off"
        ClipTimeRange.NOT_OPEN -> "history_not_open"
        ClipTimeRange.BLANK -> "blank"
    }
    if (notice == null) {
        showMessage(R.string.voice_dictation_in_clipboard)
    } else {
        reportHeldTranscriptLost(notice)
        // BLANK and null are reported lost but record no notice.
        val noticeRes = when (keepClip) {
            ClipTimeRange.HISTORY_OFF -> R.string.voice_dictation_discarded_history_off
            ClipTimeRange.NOT_OPEN -> R.string.voice_unsent_dictation_discarded
            else -> null
        }
        if (noticeRes != null) showMessage(noticeRes)
    }
}

/** Records the field the input is now bound to; a missing or TYPE_NULL field counts as an unbind. */
fun recordInputUnbind(field: VoiceField?) {
    // The binding is replaced on every call. The unbind counter grows only for a null field or one
    // whose inputType is 0, which is the value isSameInputSession later compares.
    VoiceSession.inputBinding = InputBinding(field, SystemClock.elapsedRealtime())
    if (field != null && field.inputType != 0) return
    VoiceSession.inputUnbinds = VoiceSession.inputUnbinds + 1
}

fun checkKeptClipExpired(dir: File) {
    // Reporting and the notice happen only when the stale-clip check returns true.
    if (!VoiceClipUtils.deleteStaleSavedClip(dir, System.currentTimeMillis())) return
    reportKeptClipLost("ime_destroyed")
    showMessage(R.string.voice_unsent_dictation_discarded)
}

fun scheduleKeptClipCleanup(context: Context) {
    // Nothing is scheduled when the voice directory is unavailable or neither saved file exists.
    val dir = getVoiceDir(context) ?: return
    val hasKeptClip = runCatching {
        File(dir, "voice-saved-clip.json").exists() || File(dir, "voice-saved-clip.m4a").exists()
    }.getOrDefault(false)
    if (hasKeptClip) {
        // Check once right away and once again a little over five minutes later.
        voiceHandler().post(KeptClipTask(dir, 1))
        voiceHandler().postDelayed(KeptClipTask(dir, 2), 301000L)
    }
}

fun currentHeldTranscript(): HeldTranscript? {
    // Expiry is also checked here, so a held dictation past its time is expired on read even if
    // the timer has not fired. That path may write it to the clipboard.
    val held = VoiceSession.heldTranscript ?: return null
    if (VoiceClipUtils.isHeldExpired(held, System.currentTimeMillis())) {
        expireHeldTranscript(held)
        return null
    }
    return held
}

/**
 * Every timer and task in this file is posted to this one handler, so they run on its looper in
 * posting order.
 */
fun voiceHandler(): Handler = VoiceRecordingViewModel.handler

/** Whether [held] was cut in the input session that is still current. */
fun isSameInputSession(held: HeldTranscript): Boolean {
    val stayedEpoch = held.stayedEpoch
    val stayedUnbinds = held.stayedUnbinds
    val stayedUnpinned = held.stayedUnpinned
    // stayedUnpinned picks the raw epoch, and otherwise the effective epoch is used.
    val pinnedEpoch = VoiceSession.inputEpochs.effectiveEpoch
    val unpinnedEpoch = VoiceSession.inputEpochs.epoch
    val epoch = if (stayedUnpinned) unpinnedEpoch else pinnedEpoch
    val unbinds = VoiceSession.inputUnbinds
    // A match needs a recorded epoch, the same epoch now, and no unbinds since the hold. Held at
    // unbinds 2, one recordInputUnbind(null) raises the count to 3, so this returns false.
    return stayedEpoch != null && stayedEpoch == epoch && stayedUnbinds == unbinds
}
