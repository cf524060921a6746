/*
 * Supplies a coroutine body that jumps the list to its first item without animation.
 */
package app.torlatia

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

private suspend fun scrollToStart(listState: LazyListState) { listState.scrollToItem(0) }

internal fun ScrollToStartCoroutine(listState: LazyListState): suspend CoroutineScope.() -> Unit = { scrollToStart(listState) }
