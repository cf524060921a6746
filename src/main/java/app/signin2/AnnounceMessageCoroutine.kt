/*
 * Announces the stored message through the view's accessibility announcement; the scope argument
 * is never used.
 */
package app.signin2

import android.view.View
import kotlinx.coroutines.CoroutineScope

class AnnounceMessageCoroutine(
    private val view: View,
    private val message: String,
) {
    suspend fun invoke(scope: CoroutineScope) {
        view.announceForAccessibility(message)
    }
}
