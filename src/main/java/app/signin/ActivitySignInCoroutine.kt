/*
 * Requests a Google credential for an activity, building the sign-in from its application context.
 */
package app.signin

import android.app.Activity

suspend fun requestGoogleCredential(activity: Activity): Any? {
    val signIn = GoogleCredentialSignIn(activity.applicationContext)
    return signIn.requestCredential(activity)
}
