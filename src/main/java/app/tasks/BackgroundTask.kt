package app.tasks

/** Work run off the main thread (editor.TextHeuristics.runWithTimeout) that reports a [TaskResult]. */
fun interface BackgroundTask {
    suspend fun execute(): TaskResult
}

/** What a [BackgroundTask] reports. */
interface TaskResult

/** Stands for the result of a task that did not finish in its time. */
object TaskTimedOut : TaskResult
