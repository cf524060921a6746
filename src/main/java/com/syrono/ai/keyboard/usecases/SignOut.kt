package com.syrono.ai.keyboard.usecases

import android.content.Context

import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.SyroNoServer
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.promptRepository

import com.google.firebase.auth.FirebaseAuth

/**
 * Use case that signs the user out and clears their locally stored account data.
 */
class SignOut(val prefs: AppPrefs, val syroNoServer: SyroNoServer, val blockingPref: OnBoardingPreference, val promptRepository: PromptRepository) {

    val firebaseSignOut: () -> Unit = {
        FirebaseAuth.getInstance().signOut()
    }
    suspend fun execute(fcmToken: String, shouldCancelAllActiveSubscriptions: Boolean) {

        // The server call runs before the Firebase sign-out, and any exception it throws stops
        // every later step.
        if (shouldCancelAllActiveSubscriptions) {
            syroNoServer.deleteAccount(fcmToken)
        }
        firebaseSignOut()
        // Reset plan and email-verification prefs so the next account starts empty; the call
        // timestamp goes back to 0L.
        blockingPref.setSelectedPlan("")
        prefs.emailVerification.email.set("")
        prefs.emailVerification.message.set("")
        prefs.emailVerification.statusCode.set("")
        prefs.emailVerification.httpCallTimeInMillis.set(0L)
        promptRepository.deleteAllPrompt()
    }

    companion object {
        fun create(context: Context): SignOut {
            val prefs by florisPreferenceModel()
            return SignOut(
                prefs = prefs,
                syroNoServer = context.syroNoServer().value,
                blockingPref = context.applicationContext.blockingPref().value,
                promptRepository = context.promptRepository().value
            )
        }
    }
}
