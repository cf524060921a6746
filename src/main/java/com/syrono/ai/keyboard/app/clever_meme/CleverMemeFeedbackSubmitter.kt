/*
 * Sends a meme-screen feedback message to the backend, records it in analytics with the plan and
 * both image-usage counts, sets a tutorial preference flag, and then leaves the screen. submit
 * must be called from a coroutine. The server call and analytics run on the caller's dispatcher,
 * and only the back-stack pop is switched to the main thread.
 */
package com.syrono.ai.keyboard.app.clever_meme

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.backend.SyroNoServer

import dev.patrickgold.jetpref.datastore.CachedPreferenceModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CleverMemeFeedbackSubmitter(
    private val feedback: String,
    private val selectedPlan: String,
    private val totalImagesUsed: MutableState<Long>,
    private val totalImagesUsedInDay: MutableState<Long>,
    private val syroNoServer: Lazy<SyroNoServer>,
    prefsDelegate: CachedPreferenceModel<AppPrefs>,
    private val navController: NavHostController
) {
    private val prefs by prefsDelegate

    suspend fun submit() {
        // A failed server call is swallowed here, so analytics, the preference write and
        // navigation still happen.
        runCatching {
            syroNoServer.value.submitFeedback(
                "CleverVision: $feedback"
            )
        }
        Analytics.track(
            "CleverVision Feedback Submitted",
            mapOf(
                "feedback" to feedback,
                "clever_type_plan" to selectedPlan,
                "total_images_used" to totalImagesUsed.value,
                "total_images_used_in_day" to totalImagesUsedInDay.value
            )
        )
        prefs.guidedTutorial.autoCorrection.set(true)

        // popBackStack is moved onto Dispatchers.Main because submit may be running on another
        // thread.
        withContext(Dispatchers.Main) {
            navController.popBackStack()
        }
    }
}
