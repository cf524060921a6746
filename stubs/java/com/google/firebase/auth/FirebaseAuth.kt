/* Stand-in for Firebase Auth, which the registry doesn't serve: accounts (anonymous, e-mail/password and
 * Google credential) are kept in memory for the process; nothing is sent anywhere. E-mail actions
 * (verification, password reset) are not mailed: their codes wait in [FirebaseAuth.outbox]. Tasks are
 * the served play-services Tasks, already complete when returned. Only the members the app calls. */
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    /** One e-mail the stand-in would have sent: a verification or password-reset action code. */
    class Mail(val email: String, val kind: String, val code: String)

    private val users = LinkedHashMap<String, FirebaseUser>()
    private val passwords = HashMap<String, String>()
    private val codes = HashMap<String, Mail>()
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()
    private var language: String? = null

    /** What would have been mailed, oldest first. */
    val outbox: MutableList<Mail> = CopyOnWriteArrayList()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    val uid: String? get() = currentUser?.uid

    fun setLanguageCode(languageCode: String?) {
        language = languageCode
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    fun signInAnonymously(): Task<AuthResult> = synchronized(this) {
        val user = FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""), null, isAnonymous = true)
        users[user.uid] = user
        signedIn(user, isNewUser = true)
    }

    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        checkNewAccount(email, password, except = null)?.let { return Tasks.forException(it) }
        val user = FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""), email, isAnonymous = false)
        user.addProvider("password")
        users[user.uid] = user
        passwords[user.uid] = password
        signedIn(user, isNewUser = true)
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = synchronized(this) {
        val user = byEmail(email)
            ?: return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for $email."))
        if (passwords[user.uid] != password) {
            return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."))
        }
        signedIn(user, isNewUser = false)
    }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = synchronized(this) {
        when (credential) {
            is EmailAuthCredential -> signInWithEmailAndPassword(credential.email, credential.password)
            is GoogleAuthCredential -> {
                val email = credential.email
                    ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The Google id token carries no e-mail."))
                val existing = byEmail(email)
                val user = existing ?: FirebaseUser(this, UUID.randomUUID().toString().replace("-", ""), email, isAnonymous = false)
                    .also { users[it.uid] = it }
                user.addProvider(GoogleAuthProvider.PROVIDER_ID)
                user.isEmailVerified = true
                signedIn(user, isNewUser = existing == null)
            }
            else -> Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Unsupported credential."))
        }
    }

    fun signOut() {
        currentUser = null
        notifyListeners()
    }

    fun updateCurrentUser(user: FirebaseUser): Task<Void> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(null)
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = synchronized(this) {
        if (byEmail(email) == null) {
            return Tasks.forException(FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "There is no user record for $email."))
        }
        mail(email, "PASSWORD_RESET")
        Tasks.forResult(null)
    }

    /** A sign-in link carries mode=signIn and an oobCode, as Firebase's links do. */
    fun isSignInWithEmailLink(link: String): Boolean = link.contains("mode=signIn") && link.contains("oobCode=")

    fun checkActionCode(code: String): Task<ActionCodeResult> = synchronized(this) {
        val mail = codes[code]
            ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE", "The action code is invalid."))
        Tasks.forResult(ActionCodeResult(ActionCodeInfo(mail.email)))
    }

    fun applyActionCode(code: String): Task<Void> = synchronized(this) {
        val mail = codes.remove(code)
            ?: return Tasks.forException(FirebaseAuthInvalidCredentialsException("ERROR_INVALID_ACTION_CODE", "The action code is invalid."))
        if (mail.kind == "VERIFY_EMAIL") byEmail(mail.email)?.isEmailVerified = true
        Tasks.forResult(null)
    }

    internal fun mail(email: String, kind: String) {
        val mail = Mail(email, kind, UUID.randomUUID().toString())
        codes[mail.code] = mail
        outbox += mail
    }

    internal fun passwordMatches(user: FirebaseUser, password: String) = passwords[user.uid] == password

    /**
     * Links [user] to an e-mail and password, or to a Google account when [password] is null; null
     * when that is allowed, else the error.
     */
    internal fun link(user: FirebaseUser, email: String, password: String?): Exception? = synchronized(this) {
        checkNewAccount(email, password ?: "google-account", except = user)?.let { return it }
        user.email = email
        user.isAnonymous = false
        if (password != null) {
            user.addProvider("password")
            passwords[user.uid] = password
        } else {
            user.addProvider(GoogleAuthProvider.PROVIDER_ID)
            user.isEmailVerified = true
        }
        null
    }

    /** Drops a provider from [user]; with none left the account is anonymous again. Null when done, else the error. */
    internal fun unlink(user: FirebaseUser, provider: String): Exception? = synchronized(this) {
        if (!user.removeProvider(provider)) {
            return FirebaseAuthException("ERROR_NO_SUCH_PROVIDER", "User was not linked to an account with the given provider.")
        }
        if (provider == "password") passwords.remove(user.uid)
        if (!user.hasProviders()) {
            user.email = null
            user.isAnonymous = true
            user.isEmailVerified = false
        }
        null
    }

    internal fun remove(user: FirebaseUser) = synchronized(this) {
        users.remove(user.uid)
        passwords.remove(user.uid)
        if (currentUser?.uid == user.uid) signOut()
    }

    private fun checkNewAccount(email: String, password: String, except: FirebaseUser?): Exception? = when {
        !EMAIL.matches(email) -> FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        byEmail(email).let { it != null && it !== except } ->
            FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
        password.length < 6 -> FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The given password is invalid.", "Password should be at least 6 characters")
        else -> null
    }

    private fun byEmail(email: String) = users.values.firstOrNull { it.email.equals(email, ignoreCase = true) }

    private fun signedIn(user: FirebaseUser, isNewUser: Boolean): Task<AuthResult> {
        currentUser = user
        notifyListeners()
        return Tasks.forResult(SignInResult(user, AdditionalUserInfo(isNewUser)))
    }

    private fun notifyListeners() = listeners.forEach { it.onAuthStateChanged(this) }

    companion object {
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared
    }
}
