package com.syrono.ai.keyboard.app.home

import android.content.Context
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun launchInAppRating(
    scope: CoroutineScope,
    ctx: Context,
    inAppRatingManager: Lazy<InAppRatingManager>
) {
    // ctx must be a MainActivity; any other Context makes the cast throw inside this coroutine,
    // and nothing here catches it.
    scope.launch(Dispatchers.Default) {
        // The manager decides whether to show the rating and switches to the main thread itself
        inAppRatingManager.value.showInAppRating(ctx as MainActivity, UUID.randomUUID().toString())
    }
}
