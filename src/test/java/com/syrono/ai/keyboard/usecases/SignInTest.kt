package com.syrono.ai.keyboard.usecases

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.GoogleAuthProvider
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.florisApplication
import java.util.Base64
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sign-in with e-mail/password and Google, e-mail verification and linking, as SignIn does them. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()

        /** Runs [block] off the main thread while the main looper delivers the Tasks' listeners. */
        fun <T> awaitOnMain(block: suspend () -> T): T {
            @Suppress("OPT_IN_USAGE")
            val result = GlobalScope.async(Dispatchers.IO) { block() }
            while (!result.isCompleted) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return runBlocking { result.await() }
        }

        /** An unsigned Google id token carrying [email], as the Google credential reads it. */
        fun googleIdToken(email: String): String {
            val encoder = Base64.getUrlEncoder().withoutPadding()
            return encoder.encodeToString("{}".toByteArray()) + "." +
                encoder.encodeToString("""{"email":"$email"}""".toByteArray()) + ".sig"
        }
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val auth = FirebaseAuth.getInstance()
    private val scope = CoroutineScope(Dispatchers.IO)

    @Before
    fun signedOut() = auth.signOut()

    @Test
    fun emailSignUpWaitsForVerificationThenSignsInWithTheBackend() {
        val email = "ann-${UUID.randomUUID()}@example.com"
        val signIn = SignIn.create(context)

        val created = awaitOnMain { signIn.execute(scope, email, "secret-1", "Ann Email") }
        assertFalse(created.isEmailVerified)
        assertNull(server.userNamed("Ann Email"))

        awaitOnMain { signIn.sendEmailFromOkcServer("Ann Email", email) }
        val mail = auth.outbox.last { it.email == email && it.kind == "VERIFY_EMAIL" }
        auth.applyActionCode(mail.code)
        auth.signOut()

        val user = awaitOnMain { signIn.execute(scope, email, "secret-1", "Ann Email") }
        assertEquals(created.uid, user.uid)
        assertTrue(user.isEmailVerified)
        assertEquals(email, server.userNamed("Ann Email")!!.get("email").asString)
        assertEquals("Ann Email", context.florisApplication().prefs.user.name.get())
        assertTrue(context.florisApplication().authManager.value.isVerifiedSignedIn())
    }

    @Test
    fun wrongPasswordForAnExistingAccountFailsTheSignIn() {
        val email = "cy-${UUID.randomUUID()}@example.com"
        auth.createUserWithEmailAndPassword(email, "right-pass")
        auth.signOut()

        assertThrows(FirebaseAuthInvalidCredentialsException::class.java) {
            awaitOnMain { SignIn.create(context).execute(scope, email, "wrong-pass", "Cy") }
        }
        assertNull(auth.currentUser)
    }

    @Test
    fun googleSignInLinksTheAnonymousAccount() {
        awaitOnMain { SignInAnonymous(context).execute() }
        val anonymousUid = auth.currentUser!!.uid

        val credential = GoogleAuthProvider.getCredential(googleIdToken("bob-${UUID.randomUUID()}@example.com"), null)
        val user = awaitOnMain { SignIn.create(context).executeGoogleSignIn(scope, credential, "Bob Google", false) }

        assertEquals(anonymousUid, user.uid)
        assertFalse(user.isAnonymous)
        assertNotNull(server.userNamed("Bob Google"))
        assertFalse(context.florisApplication().authManager.value.isAnonymousSignedIn())
    }
}
