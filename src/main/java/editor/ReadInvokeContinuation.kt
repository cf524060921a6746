/*
 * Calls the given read block with the receiving coroutine scope as its receiver and returns its
 * result unchanged.
 */
package editor

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.readInvokeContinuation(
	read: CoroutineScope.() -> Any?
) = read(this)
