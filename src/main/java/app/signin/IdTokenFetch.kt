package app.signin

import com.google.firebase.auth.FirebaseUser

/** Forces a refresh of [fresh]'s ID token and waits for it to complete. */
class IdTokenFetch(
    private val repository: AuthRepository,
    private val fresh: FirebaseUser,
) {
    suspend fun fetch(): Boolean {
        // Forces a token refresh; the token itself is discarded, and true follows completion.
        repository.awaitTask(fresh.getIdToken(true))
        return true
    }
}
