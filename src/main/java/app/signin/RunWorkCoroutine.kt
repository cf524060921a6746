/*
 * Runs work in NonCancellable context, catching any Throwable, then publishes FinishedState with
 * isDelete and that error, or null on success.
 */
package app.signin

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

suspend fun RunWorkCoroutine(
    holder: ProfileStateHolder,
    isDelete: Boolean,
    work: suspend () -> Unit,
) {
    val err = try {
        withContext(NonCancellable) { work() }; null
    } catch (e: Throwable) {
        e
    }
    holder.getMutableState().value = FinishedState(isDelete, err)
}
