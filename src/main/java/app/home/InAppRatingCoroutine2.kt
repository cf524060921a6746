/*
 * Starts the in-app rating flow on the IO dispatcher without suspending the caller.
 */
package app.home

import android.content.Context
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun InAppRatingCoroutine2(
    scope: CoroutineScope,
    context: Context,
    inAppRatingManagerDelegate: Lazy<*>
) {

    scope.launch(Dispatchers.IO) {
        // Generics are erased, so this cast is unchecked; a mismatched Lazy fails only when its
        // value is used.
        @Suppress("UNCHECKED_CAST")
        inAppRatingCoroutine(context, inAppRatingManagerDelegate as Lazy<InAppRatingManager>)
    }
}
