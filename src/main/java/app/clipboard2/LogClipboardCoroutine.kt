/*
 * Reports a screen view named clipboard to the analytics facade when it runs as a coroutine body.
 */
package app.clipboard2

import app.analytics2.AnalyticsFacade
import kotlinx.coroutines.CoroutineScope

class LogClipboardCoroutine {
    suspend fun invoke(scope: CoroutineScope) {
        AnalyticsFacade.trackScreen("clipboard")
    }
}
