/*
 * Signs a user in or up with an email and password, after recording the current user's uid and
 * anonymity in the caller's refs. A verified current user whose stored email matches the typed one
 * is signed in again and returned directly. In every other case the code links the current account
 * or creates a new one, then suspends until EmailSignUpListener resumes the continuation.
 */
package app.signin

import com.google.firebase.auth.FirebaseAuth
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun accountLinkCoroutine(
    onSignedIn: () -> Unit,
    release: () -> Unit,
    firebaseAuth: FirebaseAuth,
    oldUserId: Ref.ObjectRef<String?>,
    oldUserWasAnonymous: Ref.ObjectRef<Boolean?>,
    typedEmail: String,
    authRepository: AuthRepository,
    handedOff: Ref.BooleanRef,
    password: String,
    name: String
): Any? {
        val currentUser = firebaseAuth.currentUser
        // Both refs come from the same snapshot and stay null when nobody is signed in. They are
        // written before any branch, so the listener below sees them.
        oldUserId.element = currentUser?.uid
        oldUserWasAnonymous.element = currentUser?.isAnonymous

        // ------------------------------------------------------------------
        // A verified user typing the email already on the account: try to
        // restore that session before linking or creating another one.
        // ------------------------------------------------------------------
        if (currentUser != null) {
            val firebaseEmail = currentUser.email
            val isFirebaseProvider = currentUser.hasOnlyFirebaseProvider()
            val isVerified = currentUser.isEmailVerified
            val isV1 = authRepository.onBoardingPreference.isV1User()
            // Skip if no email is on file yet.
            val emailMatches = !isFirebaseProvider && isVerified && !isV1 &&
                firebaseEmail != null && firebaseEmail.isNotBlank() &&
                firebaseEmail.equals(typedEmail.trim(), ignoreCase = true)

            if (emailMatches) {
                val hasPasswordProvider =
                    currentUser.providerData.any { it.providerId == "password" }
                val reauthSuccess = SmartbarDialogs.awaitSignInResult(
                    hasPasswordProvider,
                    timeoutMs = 15_000L
                ) {
                    authRepository.signInWithEmail(currentUser, typedEmail, password)
                }
                // Success returns early, Loading falls through to the link-or-create section, and
                // Failure rethrows its exception to this function's caller.
                when (reauthSuccess) {
                    AsyncResult.Success -> {
                        onSignedIn()
                        AnalyticsFacade.trackSimpleEvent(
                            "auth_provider", "email", Analytics, "sign_in_backend_half_resent"
                        )
                        UserSessionTracker.setCurrentUser(currentUser)
                        handedOff.element = true

                        // join keeps this function suspended until the email update and release
                        // have both run, so release has happened before currentUser is returned.
                        authRepository.ioScope.launch {
                            authRepository.updateEmailIfIsBlank(name, currentUser.email)
                            release()
                        }.join()
                        return currentUser
                    }

                    AsyncResult.Loading -> { /* No-op */
                    }

                    is AsyncResult.Failure -> {
                        throw reauthSuccess.exception
                    }
                }
            }
        }

        // ------------------------------------------------------------------
        // Otherwise link the current account (when allowed) or create a new one
        // ------------------------------------------------------------------
        val linkTask = if (currentUser != null &&
            currentUser.hasOnlyFirebaseProvider() &&
            authRepository.authManager.allowsAccountLinking()
        ) {
            // Linking is used only for an existing user limited to the Firebase provider when
            // linking is allowed; every other case creates a new account.
            authRepository.linkAnonymousAccount(currentUser, typedEmail, password)
        } else {
            null
        }
        val usedLinkExisting = linkTask != null

        // Resumes with whatever EmailSignUpListener passes to cont. usedLinkExisting tells the
        // listener whether it received the link task or the create task.
        return suspendCancellableCoroutine<Any?> { cont ->
            val signUpTask =
                linkTask ?: firebaseAuth.createUserWithEmailAndPassword(typedEmail, password)
            signUpTask.addOnCompleteListener(
                EmailSignUpListener(
                    onSignedIn = onSignedIn,
                    authRepository = authRepository,
                    firebaseAuth = firebaseAuth,
                    typedEmail = typedEmail,
                    password = password,
                    release = release,
                    cont = cont,
                    usedLinkExisting = usedLinkExisting,
                    name = name,
                    oldUserId = oldUserId,
                    oldUserWasAnonymous = oldUserWasAnonymous
                )
            )
            // Set after the listener is attached, so it is already true when this function
            // suspends.
            handedOff.element = true
        }
}
