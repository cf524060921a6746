package app.ui.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.changedToDown
import androidx.compose.ui.platform.ViewConfiguration
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Reads pointer events on the initial pass for as long as [context] is active and updates the tooltip's
 * press, hover and visibility state, starting and cancelling the jobs that show or hide it.
 */
internal fun VisibilityCollector(
    /**
     * The context whose activity keeps the event loop running.
     */
    context: CoroutineContext,

    /**
     * The job started on press; cancelled on release and on the next press.
     */
    pressJob: Ref.ObjectRef<Job?>,

    /**
     * The job started on release while the tooltip is shown; cancelled on the next press.
     */
    releaseJob: Ref.ObjectRef<Job?>,

    /**
     * The coroutine scope the jobs are launched in.
     */
    scope: CoroutineScope,

    /**
     * The job started when the pointer enters; cancelled on enter and exit.
     */
    hoverJob: Ref.ObjectRef<Job?>,

    /**
     * Passed to the job started on enter; cancelled on enter and exit.
     */
    hoverHideJob: Ref.ObjectRef<Job?>,

    /**
     * True from a press until the following release.
     */
    pressedState: MutableState<Boolean>,

    /**
     * True from the pointer entering until it exits.
     */
    hoveredState: MutableState<Boolean>,

    /**
     * Whether the tooltip is shown.
     */
    shownState: MutableState<Boolean>,

    /**
     * The press or enter event that last started the tooltip.
     */
    triggerEventState: MutableState<PointerEvent?>,

    /**
     * The view configuration handed to the job started on press.
     */
    viewConfiguration: ViewConfiguration,
): suspend AwaitPointerEventScope.() -> Unit = {
    while (context.isActive) {
        // The initial pass delivers events here before the anchor's children see them, so the
        // release consumed below reaches them already consumed.
        val event = awaitPointerEvent(PointerEventPass.Initial)
        when (event.type) {
            PointerEventType.Press -> {
                // A press counts only when every change is a fresh down, so a second pointer
                // landing while one is held does not restart the press.
                if (event.changes.all { it.changedToDown() }) {
                    pressedState.value = true
                    // The position source is replaced only while no hover holds it and the tooltip
                    // is hidden, so a shown tooltip does not jump.
                    if (!hoveredState.value && !shownState.value) {
                        triggerEventState.value = event
                    }
                    // Both pending jobs are cancelled first, so at most one press job runs.
                    pressJob.element?.cancel()
                    releaseJob.element?.cancel()
                    // A press held for the long-press timeout shows the tooltip.
                    pressJob.element = scope.launch {
                        delay(viewConfiguration.longPressTimeoutMillis)
                        shownState.value = true
                    }
                }
            }

            PointerEventType.Release -> {
                pressedState.value = false
                pressJob.element?.cancel()
                // Only a release while shown is consumed and starts the job that ends the tooltip.
                if (shownState.value) {
                    event.changes.forEach { it.consume() }
                    // The tooltip stays for the display time after the release, then hides.
                    releaseJob.element = scope.launch {
                        delay(TOOLTIP_DURATION_MILLIS)
                        shownState.value = false
                    }
                }
            }

            PointerEventType.Enter -> {
                hoveredState.value = true
                if (!pressedState.value && !shownState.value) {
                    triggerEventState.value = event
                }
                // Any earlier hover job and the job it started are cancelled before a new one
                // starts.
                hoverJob.element?.cancel()
                hoverHideJob.element?.cancel()
                // Hovering shows the tooltip at once; the job in hoverHideJob hides it after the display time
                // unless a press holds it.
                hoverJob.element = scope.launch {
                    shownState.value = true
                    hoverHideJob.element = scope.launch {
                        delay(TOOLTIP_DURATION_MILLIS)
                        if (!pressedState.value) shownState.value = false
                    }
                }
            }

            PointerEventType.Exit -> {
                hoveredState.value = false
                hoverJob.element?.cancel()
                hoverHideJob.element?.cancel()
                // A held press keeps the tooltip shown past exit; it is hidden from the release
                // path instead.
                if (!pressedState.value) {
                    shownState.value = false
                }
            }
        }
    }
}

/** How long a tooltip stays shown after a release or a hover. */
private const val TOOLTIP_DURATION_MILLIS = 1500L
