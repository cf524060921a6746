package app.signin

import com.google.firebase.auth.FirebaseUser

// Suspends on AuthRepository.executeOnLoginSuccess2 for the expected user and auth provider.
internal suspend fun providerCheckCoroutine(
    authRepository: AuthRepository,
    name: String,
    authProvider: String,
    expectedUser: FirebaseUser,
    callback: () -> Unit
): Unit {
    // Argument order differs from this function's: callback comes before expectedUser.
    authRepository.executeOnLoginSuccess2(name, authProvider, callback, expectedUser)
}
