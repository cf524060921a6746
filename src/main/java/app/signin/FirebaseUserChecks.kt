@file:JvmName("SmartbarDialogs")

package app.signin

import com.google.firebase.auth.FirebaseUser

/**
 * Anonymous users always qualify. An empty providerData list also returns true, because all()
 * holds for an empty list.
 */
fun FirebaseUser.hasOnlyFirebaseProvider(): Boolean {
    return isAnonymous || providerData.all { it.providerId == "firebase" }
}

/** Signed in through a social provider (Google...): neither only Firebase nor an e-mail password. */
fun FirebaseUser.isSocialSignIn(): Boolean =
    providerData.any { it.providerId != "firebase" && it.providerId != "password" }

/**
 * The first matching branch wins. A non-empty stored value equal to incoming is kept before
 * useProvided is consulted. A null useProvided behaves like false. No match yields "", not null.
 * Null is possible only when useProvided is true and current and incoming are both null.
 */
fun resolveStoredValue(
    useProvided: Boolean?,
    stored: String,
    incoming: String?,
    current: String?
): String? =
    when {
        stored.isNotEmpty() && stored == incoming -> stored
        useProvided == true && current == incoming -> incoming
        else -> ""
    }
