/*
 * Gives ThemeImageSync a suspend block that returns the current value of appFlow for its context.
 */
package app.sync2

import app.backup.appFlow
import kotlinx.coroutines.CoroutineScope

val ThemeImageSync.readCachedVersion: suspend CoroutineScope.() -> Any?
    get() = { appFlow(context).value }
