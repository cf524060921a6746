package app.signin

import com.google.firebase.auth.FirebaseAuth
import java.util.UUID
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An anonymous sign-in that finishes after the user signed in with e-mail must not take the session over
 * (UserSessionTracker records the e-mail sign-in; AnonymousSignInManager.signOutIfSuperseded then puts it back).
 */
@RunWith(RobolectricTestRunner::class)
class AnonymousSignInSupersedeTest {
    private val auth = FirebaseAuth.getInstance()

    /** signOutIfSuperseded blocks on a Task, which the main thread may not do. */
    private fun offMain(block: () -> Unit) {
        Executors.newSingleThreadExecutor().submit(Runnable { block() }).get()
    }

    @Test
    fun aLateAnonymousSignInGivesTheSessionBackToTheEmailAccount() {
        val emailUser = auth.createUserWithEmailAndPassword("ann-${UUID.randomUUID()}@example.com", "secret-1").result.user!!
        val requestNumber = AnonymousSignInManager.otherSignIns.get()
        UserSessionTracker.setCurrentUser(emailUser)
        val anonymous = auth.signInAnonymously().result.user!!

        offMain { AnonymousSignInManager.signOutIfSuperseded(auth, anonymous, requestNumber) }

        assertEquals(emailUser.uid, auth.currentUser?.uid)
    }

    @Test
    fun withoutANewerSignInTheLateAnonymousUserIsSignedOut() {
        val anonymous = auth.signInAnonymously().result.user!!
        val requestNumber = AnonymousSignInManager.otherSignIns.get()

        offMain { AnonymousSignInManager.signOutIfSuperseded(auth, anonymous, requestNumber) }

        assertNull(auth.currentUser)
    }
}
