/*
 * Sends install referral parameters to the app's server at most once per signed-in user id.
 * storeAppReferralParams serializes them, tries an upload and saves the string, and
 * trackAppReferral retries from that saved copy. The user id is recorded only after the server
 * call returns, so a failed upload is tried again on the next call.
 */
package com.syrono.ai.keyboard.utils

import android.content.Context
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.authManager
import com.syrono.ai.keyboard.usecases.AuthManager
import com.syrono.ai.keyboard.syroNoServer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SendAppReferralToServer(context: Context) {

    private val prefs by florisPreferenceModel()

    private val authManager by context.authManager()
    private val syroNoServer by context.syroNoServer()

    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())



    /**
     * Entries keep the map's insertion order, so {a=1, b=2} becomes a===1|||b===2. An empty map
     * gives an empty string, which is saved but never sent.
     */
    fun storeAppReferralParams(params: LinkedHashMap<String, String>) {

        try {
            // to string like: key1===value1|||key2===value2
            val serializedString =
                params.entries
                    .map { entry -> "${entry.key}===${entry.value}" }
                    .joinToString(separator = "|||")



            // This coroutine runs alongside the save below, so the saved copy exists even when
            // this attempt stops early or fails.
            ioScope.launch {
                try {

                    if (serializedString.isEmpty()) return@launch

                    // Nothing is sent before a user id exists or once this user has been recorded;
                    // in those cases only the saved copy remains for trackAppReferral.
                    val userId = AuthManager.userID ?: return@launch
                    if (prefs.device.lastTrackedReferrerDataUserID.get() == userId) return@launch

                    val isAnonymousSignIn = authManager.isAnonymousSignedIn()
                    val isVerifiedSignIn = authManager.isVerifiedSignedIn()

                    if (!isAnonymousSignIn && !isVerifiedSignIn) return@launch


                    syroNoServer.trackReferrerParams(serializedString)

                    // Store for current user, so we don't send the same referral again
                    prefs.device.lastTrackedReferrerDataUserID.set(userId)

                } catch (_: Throwable) {
                    // Ignore errors
                }
            }


            // Store for fallback
            prefs.device.referrerData.set(serializedString)


        } catch (t: Throwable) {
            // Only failures outside the coroutine land here, such as the preference write; errors
            // inside it are silently dropped.
            FirebaseCrashlytics.getInstance().recordException(t)
        }
    }



    /**
     * Reads the saved string on the calling thread, then applies the same guards as
     * storeAppReferralParams in the background.
     */
    fun trackAppReferral() {

        val serializedString = prefs.device.referrerData.get()




        ioScope.launch {
            try {

            if (serializedString.isEmpty()) return@launch
            val userId = AuthManager.userID ?: return@launch
            if (prefs.device.lastTrackedReferrerDataUserID.get() == userId) return@launch

            val isAnonymousSignIn = authManager.isAnonymousSignedIn()
            val isVerifiedSignIn = authManager.isVerifiedSignedIn()

            if (!isAnonymousSignIn && !isVerifiedSignIn) return@launch


                syroNoServer.trackReferrerParams(serializedString)

                // Store for current user, so we don't send the same referral again
                prefs.device.lastTrackedReferrerDataUserID.set(userId)

            } catch (_: Throwable) { }
        }
    }

}
