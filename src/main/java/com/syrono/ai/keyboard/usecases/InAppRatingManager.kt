package com.syrono.ai.keyboard.usecases

import android.app.Activity
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.google.android.play.core.review.ReviewManagerFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InAppRatingManager(val prefs: AppPrefs, val planManager: PlansManager, val blockingPref: OnBoardingPreference) {
    var happySession = false

    fun submitRating(rating:Int, source:String?){
        Analytics.track("in_app_rating_given", mapOf(
            "rating" to rating,
            "source" to source,
        ) )
        Analytics.setUserProperty("rating_given", rating.toString())
        prefs.rating.inAppRatingGiven.set(rating)
    }

    /* [scorePoints] is how many points to add to whatever score was in prefs
    */
    fun updateScore(scorePoints:Int, happySessionBoost:Boolean) {
        // The running score is kept in prefs.rating.syroNoScore; a negative scorePoints lowers it.
        // E.g. stored 10 plus 5 gives 15, which goes to analytics and back to prefs.
        val score = prefs.rating.syroNoScore.get()+scorePoints

        // Overwritten on every call, so it reflects only the latest update.
        happySession = happySessionBoost
        Analytics.setUserProperty("syrono_usage_score", "$score");
        Analytics.setSuperProperty("syrono_usage_score", "$score")
        prefs.rating.syroNoScore.set(score)
    }

    /**
     * Runs on the main thread. The review flow is launched only if the review info request
     * succeeds; a failed request is dropped silently.
     */
    suspend fun showInAppRating(activity: Activity, flowId: String) = withContext(Dispatchers.Main) {
        val context = activity.getApplicationContext() ?: activity
        val reviewManager = ReviewManagerFactory.create(context)

        // Once the review info is available, launch the review flow on the activity
        reviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewManager.launchReviewFlow(activity, task.result)
            }
        }
    }
}
