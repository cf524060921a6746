package app.home

import android.content.Context
import com.syrono.ai.keyboard.app.MainActivity
import core.InAppRatingManager

/**
 * The cast throws unless context is a MainActivity. The manager is created on first access of the
 * Lazy.
 */
suspend fun inAppRatingCoroutine(context: Context, inAppRatingManager: Lazy<InAppRatingManager>) {
    inAppRatingManager.value.requestReview(context as MainActivity)
}
