/* Stand-in for Firebase Auth, which the registry does not serve: see FirebaseAuth.kt. */
package com.google.firebase.auth

interface AuthResult {
    val user: FirebaseUser?
    val additionalUserInfo: AdditionalUserInfo?
}

class AdditionalUserInfo(val isNewUser: Boolean)

internal class SignInResult(
    override val user: FirebaseUser?,
    override val additionalUserInfo: AdditionalUserInfo?,
) : AuthResult

class GetTokenResult(val token: String?)

class ActionCodeInfo(val email: String?)

class ActionCodeResult(val info: ActionCodeInfo?)

class ActionCodeSettings private constructor()
