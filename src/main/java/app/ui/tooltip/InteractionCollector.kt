package app.ui.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ViewConfiguration
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Pointer input block that runs [VisibilityCollector] inside `awaitPointerEventScope`, bound to the
 * context of the pointer input coroutine.
 */
internal fun InteractionCollector(
    /**
     * A reference to the job started on press.
     */
    pressJob: Ref.ObjectRef<Job?>,

    /**
     * A reference to the job started on release.
     */
    releaseJob: Ref.ObjectRef<Job?>,

    /**
     * The coroutine scope used to launch jobs.
     */
    scope: CoroutineScope,

    /**
     * A reference to the job started when the pointer enters.
     */
    hoverJob: Ref.ObjectRef<Job?>,

    /**
     * A reference to the job handed to the job started on enter.
     */
    hoverHideJob: Ref.ObjectRef<Job?>,

    /**
     * Mutable state that is true between a press and its release.
     */
    pressedState: MutableState<Boolean>,

    /**
     * Mutable state that is true while the pointer is inside.
     */
    hoveredState: MutableState<Boolean>,

    /**
     * Mutable state telling whether the tooltip is shown.
     */
    shownState: MutableState<Boolean>,

    /**
     * Mutable state holding the event that last started the tooltip.
     */
    triggerEventState: MutableState<PointerEvent?>,

    /**
     * The view configuration handed on to the event loop.
     */
    viewConfiguration: ViewConfiguration,
): suspend PointerInputScope.() -> Unit = {
    awaitPointerEventScope(
        VisibilityCollector(
            coroutineContext,
            pressJob,
            releaseJob,
            scope,
            hoverJob,
            hoverHideJob,
            pressedState,
            hoveredState,
            shownState,
            triggerEventState,
            viewConfiguration,
        )
    )
}
