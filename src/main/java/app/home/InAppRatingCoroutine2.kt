package app.home

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun InAppRatingCoroutine2(
    scope: CoroutineScope,
    context: Context,
    inAppRatingManagerDelegate: Lazy<*>
) {

    // Returns at once. The work runs on Dispatchers.IO and is cancelled with scope.
    scope.launch(Dispatchers.IO) {
        InAppRatingCoroutine(context, inAppRatingManagerDelegate)
    }
}
