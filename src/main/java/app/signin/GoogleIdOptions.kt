package app.signin

import com.google.android.libraries.identity.googleid.GetGoogleIdOption

/**
 * The Credential Manager option for Google sign-in: any Google account on the device (not only
 * ones used before), tokens issued for the app's web client, as AuthManager.getGoogleLoginAuth
 * asks them of the older sign-in client.
 */
fun buildGoogleIdOption(): GetGoogleIdOption =
    GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(false)
        .setServerClientId("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
        .build()
