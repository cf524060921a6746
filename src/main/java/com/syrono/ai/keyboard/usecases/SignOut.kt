/*
 * Signs the user out. If asked, it first deletes the server account for the given FCM token. It
 * then signs out of Firebase and blanks the selected plan, the stored email-verification fields
 * and every saved prompt. The companion builds an instance from the context's shared dependencies.
 */
package com.syrono.ai.keyboard.usecases

import android.content.Context

import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.florisPreferenceModel
import app.network.ApiRepository
import app.signin.OnboardingPrefs
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.syroNoServer
import com.syrono.ai.keyboard.promptRepository

import com.google.firebase.auth.FirebaseAuth

class SignOut(val prefs: AppPrefs, val syroNoServer: ApiRepository, val blockingPref: OnboardingPrefs, val promptRepository: PromptRepository) {

    val firebaseSignOut: () -> Unit = {
        FirebaseAuth.getInstance().signOut()
    }
    suspend fun execute(fcmToken: String, shouldCancelAllActiveSubscriptions: Boolean) {

        if (shouldCancelAllActiveSubscriptions) {
            // If this call throws, execute stops here: the user stays signed in and no local data
            // is cleared.
            syroNoServer.deleteAccount(fcmToken)
        }
        firebaseSignOut()
        // Each value is reset to an empty string or 0L, not removed.
        blockingPref.saveSelectedPlan("")
        prefs.emailVerification.email.set("")
        prefs.emailVerification.name.set("")
        prefs.emailVerification.password.set("")
        prefs.emailVerification.lastEmailSendTime.set(0L)
        promptRepository.deleteAllPrompt()
    }

    companion object {
        fun create(context: Context): SignOut {
            // The prefs come through a property delegate, while the other three dependencies come
            // from the context.
            val prefs by florisPreferenceModel()
            return SignOut(
                prefs = prefs,
                syroNoServer = context.syroNoServer().value,
                blockingPref = context.florisApplication().onboardingPrefs.value,
                promptRepository = context.promptRepository().value
            )
        }
    }
}
