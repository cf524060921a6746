/*
 * Runs the email verification check but gives up after 90,000 ms. It returns null on timeout and
 * also when the check itself yields null, so callers cannot tell the two apart.
 */
package app.signin2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutCheckCoroutine(
    private val context: Context,
    private val nameState: MutableState<String>,
) {
    suspend fun invoke(scope: CoroutineScope): Enum<*>? {
        return withTimeoutOrNull(90_000) {
            CheckEmailCoroutine(context, nameState).invoke(scope)
        }
    }
}
