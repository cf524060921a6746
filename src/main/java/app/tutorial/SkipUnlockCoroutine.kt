/*
 * Sets the skip flag once the current page index reaches 4, the fifth page; the flag is never
 * cleared here.
 */
package app.tutorial

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class SkipUnlockCoroutine(
    private val currentPage: State<Int>,
    private val skipUnlocked: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (currentPage.value >= 4) {
            skipUnlocked.value = true
        }
    }
}
