package app.support

/**
 * Sends the serialized referrer parameters to the backend server.
 *
 * The parameters are sent only when [paramString] is not empty, a user is signed in,
 * that user has not been sent yet and the session is anonymous or verified premium.
 * The signed-in user is then stored so the parameters are not sent twice for the same user.
 * Any failure is ignored.
 *
 * @param paramString The serialized referrer parameters.
 */
import com.syrono.ai.keyboard.usecases.AuthManager

internal suspend fun paramsSyncJob(paramString: String, owner: PrefsSyncManager) {
    try {
        if (paramString.isEmpty())
            return // Exit if there are no parameters to track

        val currentUser = AuthManager.userID

        val lastTrackedUserId = owner.prefs.device.lastTrackedReferrerDataUserID.get()
        val isNewUserSession = currentUser != lastTrackedUserId

        // No send happens without a signed-in user.
        if (currentUser != null && isNewUserSession) {
            // For any other session the user is not stored, so a later call checks again.
            if (owner.authManager.isAnonymousSignedIn() || owner.authManager.isVerifiedSignedIn()) {
                owner.syroNoServer.trackReferrerParams(paramString)
                // Store the current user as the last user tracked to prevent duplicate sending
                owner.prefs.device.lastTrackedReferrerDataUserID.set(currentUser)
            }
        }
    } catch (e: Throwable) {
        // Failures are ignored
    }
}
