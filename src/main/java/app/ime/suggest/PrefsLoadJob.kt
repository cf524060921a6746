/*
 * A suspend block that, once launched in a scope, calls ModelWatcher.watch().
 */
package app.ime.suggest

import kotlinx.coroutines.CoroutineScope

internal val PrefsLoadJob: suspend CoroutineScope.() -> Unit = {
    ModelWatcher.watch()
}
