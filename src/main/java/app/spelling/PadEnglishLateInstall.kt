package app.spelling

import android.content.Context
import android.os.SystemClock
import app.autocorrect.PredictionManager
import app.logging.Logger3
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

/**
 * Watches the English pack after the launch decision. Every 5 s it re-reads the pack state and,
 * when the decision is to install, installs it through [runIfEnglishIdle]. The loop ends once the
 * decision is no longer to keep watching or after 10 minutes. If the pack got installed,
 * [onLateInstall] runs. The outcome is then reported as a "pad_late" event.
 */
suspend fun padEnglishLateInstall(
    context: Context,
    decisionStart: Long,
    engine: PredictionManager,
    runIfEnglishIdle: suspend (suspend () -> Boolean) -> Boolean,
    arm: String,
    onLateInstall: suspend () -> Unit,
) {
    try {
        val error = Ref.ObjectRef<String>()
        error.element = ""
        // Stays -1 if the pack never reports READY. Otherwise it holds the watch time of the first
        // READY check.
        var afterMs = -1L
        var waitedFlag = false
        var lastState: PadPackState
        var watchedMs: Long
        var installed: Ref.BooleanRef
        var action: InstallAction

        do {
            // The wait comes before each check, so the first check happens 5 s after the call.
            // Cancelling the coroutine during the wait skips straight to the finally block.
            delay(5000L)
            lastState = PadEnglish.queryPackState(context, PadCheckTask(2, null))
            watchedMs = SystemClock.uptimeMillis() - decisionStart

            // Only the first READY sighting is kept. Later passes do not move after_ms.
            if (lastState.play == PadLineStatus.READY && afterMs < 0L) {
                afterMs = watchedMs
            }

            // A new flag is created on every pass, so after the loop it shows only whether the
            // final pass installed.
            installed = Ref.BooleanRef()
            val mayInstall = PadEnglish.lateMayInstall
            action = PadDecision.decideAction(
                lastState.play,
                mayInstall,
                PadEnglish.isEnglishInstalled(engine),
                false,
            )
            if (action == InstallAction.INSTALL) {
                val ran = runIfEnglishIdle(AutoCorrectionEntry(engine, context, installed, error, null))
                // English was not idle: decide again and remember that we had to wait.
                if (!ran) {
                    // The pack is re-decided as not installed and busy. If that gives
                    // KEEP_WATCHING, the loop tries again 5 s later.
                    action = PadDecision.decideAction(lastState.play, mayInstall, false, true)
                    waitedFlag = true
                }
            }
        } while (action == InstallAction.KEEP_WATCHING && watchedMs < 600000L)

        if (installed.element) {
            PadEnglish.logEvent(
                context,
                "pack_download",
                mapOf(
                    "language" to "en_US",
                    "outcome" to "downloaded",
                    "ms" to watchedMs,
                    "version" to 2,
                    "source" to "pad",
                    "arm" to arm,
                    "pad_wait_ms" to 0L,
                ) + PadEnglish.buildInstallInfo(context),
            )
            // A failure here is only logged, so the pad_late event is still sent.
            try {
                onLateInstall()
            } catch (caught: Throwable) {
                Logger3.shared.log("PadEnglish: late install: ${caught.message}")
            }
        }

        // The error text is added only when it is non-empty, cut to 200 characters.
        PadEnglish.logEvent(
            context,
            "pad_late",
            mapOf(
                "arm" to arm,
                "outcome" to when {
                    // The loop stopped on a decision, so the outcome is the line status. The other
                    // two cases mean the 10-minute limit ran out.
                    action != InstallAction.KEEP_WATCHING -> lastState.play.name.lowercase()
                    lastState.play == PadLineStatus.READY -> "ready_line_busy"
                    else -> "still_waiting"
                },
                "after_ms" to afterMs,
                "watched_ms" to watchedMs,
                "installed" to installed.element,
                "waited_for_bucket" to waitedFlag,
                "error_code" to lastState.errorCode,
            ) + PadEnglish.buildInstallInfo(context) +
                (if (error.element.isEmpty()) emptyMap() else mapOf("error" to error.element.take(200))),
        )
    } finally {
        // This runs on every exit, including exceptions and cancellation, so the watching flag is
        // always cleared.
        PadEnglish.watching.set(false)
    }
}
