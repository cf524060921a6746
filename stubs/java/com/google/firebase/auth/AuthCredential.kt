/* Stand-in for Firebase Auth, which the registry does not serve: see FirebaseAuth.kt. */
package com.google.firebase.auth

import java.util.Base64
import org.json.JSONObject

abstract class AuthCredential internal constructor(val provider: String)

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential(EmailAuthProvider.PROVIDER_ID)

/** The e-mail is read from the Google id token's claims (a JWT); null when it carries none. */
internal class GoogleAuthCredential(idToken: String?) : AuthCredential(GoogleAuthProvider.PROVIDER_ID) {
    val email: String? = runCatching {
        val claims = idToken!!.split('.')[1]
        JSONObject(String(Base64.getUrlDecoder().decode(claims))).optString("email").ifEmpty { null }
    }.getOrNull()
}

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken)
}
