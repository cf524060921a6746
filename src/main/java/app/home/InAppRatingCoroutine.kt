package app.home

import android.content.Context
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import java.util.UUID

/**
 * The cast throws unless context is a MainActivity. The manager is created on first access of the
 * Lazy.
 */
suspend fun inAppRatingCoroutine(context: Context, inAppRatingManager: Lazy<InAppRatingManager>) {
    // Each request gets a fresh flow id (as InAppRatingLaunch does); the manager decides whether to show it.
    inAppRatingManager.value.showInAppRating(context as MainActivity, UUID.randomUUID().toString())
}
