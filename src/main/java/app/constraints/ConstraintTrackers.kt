/*
 * Creates four trackers once per instance, each given the application context and the shared task
 * executor. Three are Edge instances told apart by the integers 0, 1 and 2, and one is an
 * OverlayHost.
 */
package app.constraints

import android.content.Context
import androidx.work.impl.utils.taskexecutor.TaskExecutor
import app.nav.TextCase

class ConstraintTrackers constructor(
    context: Context,
    taskExecutor: TaskExecutor,
) {
    val batteryChargingTracker: TextCase = Edge(
        context.applicationContext, taskExecutor, 0,
    )

    val batteryNotLowTracker: Edge = Edge(
        context.applicationContext, taskExecutor, 1
    )

    val storageNotLowTracker: TextCase = Edge(
        context.applicationContext, taskExecutor, 2
    )

    val networkTracker: TextCase = OverlayHost(
        context.applicationContext,
        taskExecutor
    )
}
