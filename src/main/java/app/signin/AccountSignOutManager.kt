/*
 * Ends a user's session on the device and, when asked, deletes the account on the server first.
 * logOut runs the server delete or a time-limited prompt sync, then signs out of Firebase and
 * analytics, wipes stored account prefs and tells the prompt syncer how the sync went.
 * signOutLocally and resetBlockingState each reset only part of that state.
 */
package app.signin

import app.navigation.AppPrefs
import com.syrono.ai.keyboard.app.analytics.AnalyticsSession
import com.syrono.ai.keyboard.app.analytics.UserIdentityTracker
import app.sync.PromptSyncer
import app.network.ApiRepository
import app.search.SearchHistoryRepository
import app.richmedia.RichMediaRepository
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withTimeoutOrNull

internal class AccountSignOutManager(
    private val prefs: AppPrefs,
    private val syroNoServer: ApiRepository,
    private val blockingPref: OnBoardingPreference,
    private val promptRepository: PromptSyncer,
    private val searchTermHistory: SearchHistoryRepository,
    private val richMediaRepository: RichMediaRepository,
) {
    /**
     * getInstance is called at each sign-out, not when the manager is built.
     */
    private val firebaseSignOut: () -> Unit = { FirebaseAuth.getInstance().signOut() }

    /**
     * If deleteAccount is true and the server call throws, logOut exits before any local state is
     * cleared.
     */
    suspend fun logOut(token: String, deleteAccount: Boolean = false) {
        // Deleting the account skips the pending prompt sync; otherwise it gets up to 5 seconds.
        val syncDrained = when {
            deleteAccount -> {
                syroNoServer.deleteAccount(token)
                false
            }
            else -> runCatching {
                // A timeout gives null and a thrown error becomes null through getOrNull, so
                // syncDrained is true only when the sync itself returned true.
                withTimeoutOrNull(5000L) { promptRepository.runSyncGated() }
            }.getOrNull() == true
        }

        AnalyticsSession.reset()
        firebaseSignOut()
        AnonymousSignInManager.setOtherSignInUser(null)

        val accountIdentityReason = when {
            deleteAccount -> "account_deleted"
            else -> "logout"
        }
        UserIdentityTracker.getInstance()?.updateUser(null, false, accountIdentityReason)

        blockingPref.setUserEmail("")
        blockingPref.setLoggedIn(false)
        blockingPref.editor?.putBoolean("verifiedAccountPresent", false)
        blockingPref.editor?.commit()

        prefs.session.startedAt.j(0L, true)
        IdentityPrefs.clearIdentity(prefs)
        prefs.account.uid.j("", true)
        prefs.account.email.j("", true)
        prefs.account.name.j("", true)
        prefs.account.updatedAt.j(0L, true)
        // This runs after the local account fields are reset and receives whether the sync drained
        // and whether the account was deleted.
        promptRepository.onLogout(syncDrained, deleteAccount)

        // Each clear is wrapped on its own, so a failure in one neither skips the other nor
        // escapes logOut.
        runCatching { searchTermHistory.clear() }
        runCatching { richMediaRepository.clear() }
    }

    /**
     * Unlike logOut, this makes no server call and does not touch the stored email or prompt data.
     */
    fun signOutLocally() {
        firebaseSignOut()
        AnonymousSignInManager.setOtherSignInUser(null)
        blockingPref.setUserId("")
        blockingPref.setLoggedIn(false)
        blockingPref.setAccountVerified(false)
    }

    /**
     * The server reset runs first. If it throws, the local user id and verified flag stay as they
     * were.
     */
    suspend fun resetBlockingState() {
        syroNoServer.resetBlocking()
        blockingPref.setUserId("")
        blockingPref.setAccountVerified(false)
    }

    companion object {
        private var reactivateUid: String? = null
        private var reactivateJob: Deferred<*>? = null
        private val reactivateLock = Any()
        /**
         * The scope lives in the companion, so every instance shares it. SupervisorJob stops one
         * failed child from cancelling the others.
         */
        private val reactivateScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }
}
