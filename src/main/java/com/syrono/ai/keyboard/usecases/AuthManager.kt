/*
 * Answers sign-in questions by combining the current Firebase uid with flags stored in the
 * onboarding prefs, and builds a Google sign-in client that requests an ID token and the email.
 */
package com.syrono.ai.keyboard.usecases

import android.content.Context
import com.syrono.ai.keyboard.florisApplication
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class AuthManager(context: Context) {

    // <--- DI ---> //

    val onBoardingPref by context.florisApplication().onboardingPrefs

    // <--- DI ---> //


    fun isAnonymousSignedIn(): Boolean = userID != null && onBoardingPref.getPrefs()?.getBoolean(
        "isUserSignInAnonymous",
        false)?: false

    fun isVerifiedSignedIn(): Boolean {
        // A null prefs object counts as a V1 user, while prefs that lack the key count as not V1.
        val isV1User = onBoardingPref.getPrefs()?.getBoolean("isV1User", false) ?: true
        return userID != null
                && Firebase.auth.currentUser?.isEmailVerified ?: false
                && isV1User
    }

    companion object {

        /**
         * Read from Firebase on every access, so it is null whenever no user is signed in.
         */
        val userID: String? get() =  Firebase.auth.uid

        fun getGoogleLoginAuth(context: Context): GoogleSignInClient {
            val clientId = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build()
            return GoogleSignIn.getClient(context, options)
        }
    }

}
