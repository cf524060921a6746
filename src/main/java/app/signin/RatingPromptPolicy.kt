package app.signin

import android.content.Context
import app.backup.AppResolver
import app.navigation.AppPrefs
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.syrono.ai.keyboard.usecases.InAppRatingManager

/**
 * When the app asks for an in-app rating: keeps the usage score and the given rating through
 * [InAppRatingManager], and gates the keyboard's rating prompt on Remote Config (enabled,
 * frequency in days, score limit) and on when the prompt was last shown.
 */
class RatingPromptPolicy(
    private val prefs: AppPrefs,
    private val ratingManager: InAppRatingManager,
) {
    /** Adds [points] to the usage score (a saved profile, a finished task...). */
    fun recordAction(points: Int, happySession: Boolean) {
        ratingManager.updateScore(points, happySession)
    }

    fun recordRatingGiven(rating: Int, source: String?) {
        ratingManager.submitRating(rating, source)
    }

    /** Starts the waiting period again from now (the prompt was just shown). */
    fun resetProfileRatingTimer() {
        prefs.rating.lastShownSyroNoRatingTimestamp.set(System.currentTimeMillis())
    }

    /**
     * Offered only when enabled remotely, no rating was given yet, the frequency in days has passed
     * since it was last shown (never shown counts as long ago) and the score has reached the limit.
     * Any failure reads as "don't show".
     */
    fun shouldShowKeyboardRating(): Boolean = try {
        val config = FirebaseRemoteConfig.getInstance()
        val days = (System.currentTimeMillis() - prefs.rating.lastShownSyroNoRatingTimestamp.get()) / DAY_MILLIS
        config.getBoolean("frc_enabled_in_app_rating_on_keyboard") &&
            prefs.rating.inAppRatingGiven.get() == 0 &&
            days >= config.getLong("frc_in_app_rating_keyboard_frequency_in_days") &&
            prefs.rating.syroNoScore.get() >= config.getLong("frc_in_app_rating_score_limit")
    } catch (e: Exception) {
        false
    }

    companion object {
        private const val DAY_MILLIS = 24L * 60 * 60 * 1000

        fun getInstance(context: Context): RatingPromptPolicy {
            val app = AppResolver.resolveApp(context)
            return RatingPromptPolicy(app.prefs, app.inAppRatingManager.value)
        }
    }
}
