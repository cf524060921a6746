package app.navigation

import com.syrono.ai.keyboard.app.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Follow-up of [BackStackCollector] when the task could not leave the screen: a task that did not
 * move back is finished, so the host app below it shows again; in split-window mode, where this
 * window stays in view, the screen now on top is reported again.
 */
class MultiWindowRefreshSuspendLambda(
    private val movedToBack: Boolean,
    private val inMultiWindowMode: Boolean,
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!movedToBack) activity.finish()
        else if (inMultiWindowMode) activity.reportCurrentScreen()
    }
}
