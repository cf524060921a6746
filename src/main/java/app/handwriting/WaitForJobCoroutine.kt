/*
 * Joins any running job before passing the current model tag to closeRecognizersExcept.
 */
package app.handwriting

import kotlinx.coroutines.Job

internal suspend fun waitForJobCoroutine(running: Job?) {
    if (running != null) {
        running.join()
    }

    val modelTag = ImeSettings.getModelTag()

    HandwritingRecognizerManager.closeRecognizersExcept(modelTag)
}
