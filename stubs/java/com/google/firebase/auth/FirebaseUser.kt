/* Stand-in for Firebase Auth, which the registry does not serve: see FirebaseAuth.kt. */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

interface UserInfo {
    val uid: String
    val providerId: String
    val email: String?
    val displayName: String?
    val isEmailVerified: Boolean
}

/** A signed-in account of the in-memory [FirebaseAuth]; providerData lists "firebase" and each linked provider. */
class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    override val uid: String,
    email: String?,
    isAnonymous: Boolean,
) : UserInfo {
    override var email: String? = email
        internal set
    var isAnonymous: Boolean = isAnonymous
        internal set
    override var isEmailVerified: Boolean = false
        internal set
    override var displayName: String? = null
        internal set
    override val providerId: String get() = "firebase"

    private val providers = CopyOnWriteArrayList<String>()

    val providerData: List<UserInfo>
        get() = (listOf("firebase") + providers).map { id ->
            object : UserInfo {
                override val uid = this@FirebaseUser.uid
                override val providerId = id
                override val email = this@FirebaseUser.email
                override val displayName = this@FirebaseUser.displayName
                override val isEmailVerified = this@FirebaseUser.isEmailVerified
            }
        }

    internal fun addProvider(providerId: String) {
        if (providerId !in providers) providers += providerId
    }

    internal fun removeProvider(providerId: String) = providers.remove(providerId)

    internal fun hasProviders() = providers.isNotEmpty()

    /** An unsigned JWT-shaped token naming this user (user_id, sub, email), as the backend reads it. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val claims = JSONObject().put("user_id", uid).put("sub", uid).put("email", email ?: JSONObject.NULL)
            .put("iat", System.currentTimeMillis() / 1000)
        return Tasks.forResult(GetTokenResult(header + "." + encoder.encodeToString(claims.toString().toByteArray()) + "."))
    }

    fun reload(): Task<Void> = Tasks.forResult(null)

    fun delete(): Task<Void> {
        auth.remove(this)
        return Tasks.forResult(null)
    }

    fun sendEmailVerification(): Task<Void> {
        val address = email ?: return Tasks.forException(
            FirebaseAuthInvalidUserException("ERROR_INVALID_EMAIL", "This user has no e-mail address."),
        )
        auth.mail(address, "VERIFY_EMAIL")
        return Tasks.forResult(null)
    }

    fun updateProfile(request: UserProfileChangeRequest): Task<Void> {
        request.displayName?.let { displayName = it }
        return Tasks.forResult(null)
    }

    fun reauthenticate(credential: AuthCredential): Task<Void> = when {
        credential is EmailAuthCredential && credential.email.equals(email, ignoreCase = true) &&
            auth.passwordMatches(this, credential.password) -> Tasks.forResult(null)
        credential is GoogleAuthCredential && credential.email.equals(email, ignoreCase = true) -> Tasks.forResult(null)
        else -> Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The credential does not match this user."))
    }

    /** Drops a linked provider ("password", "google.com"); with none left the account is anonymous again. */
    fun unlink(provider: String): Task<AuthResult> {
        val error = auth.unlink(this, provider)
        return if (error != null) Tasks.forException(error) else Tasks.forResult(SignInResult(this, AdditionalUserInfo(false)))
    }

    fun linkWithCredential(credential: AuthCredential): Task<AuthResult> {
        val error = when (credential) {
            is EmailAuthCredential -> auth.link(this, credential.email, credential.password)
            is GoogleAuthCredential -> if (credential.email != null) auth.link(this, credential.email, null)
                else FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The Google id token carries no e-mail.")
            else -> FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Unsupported credential.")
        }
        return if (error != null) Tasks.forException(error) else Tasks.forResult(SignInResult(this, AdditionalUserInfo(false)))
    }
}
