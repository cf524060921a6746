/*
 * Supplies a coroutine body that, once launched, waits 2.6 seconds and then sets the last-result
 * state to null.
 */
package app.torlatia

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import app.richmedia.NameProvider

private suspend fun clearResult(lastResultDelegate: MutableState<NameProvider?>) { delay(2_600); lastResultDelegate.value = null }

internal fun ClearResultCoroutine(lastResultDelegate: MutableState<NameProvider?>): suspend CoroutineScope.() -> Unit = { clearResult(lastResultDelegate) }
