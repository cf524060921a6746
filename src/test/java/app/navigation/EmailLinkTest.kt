package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.awaitAppStart
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.usecases.SignIn
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An e-mail verification link opened in MainActivity verifies the address it carries, signed in or (after sign-in) signed out. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class EmailLinkTest {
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
    }

    // The screens' coroutines come back from their auth calls to the test's (main) thread, as on a device.
    @get:Rule
    val compose = createEmptyComposeRule(StandardTestDispatcher())

    @Test
    fun anOpenedVerificationLinkVerifiesTheOtherAccount() {
        awaitAppStart()
        val context: Context = ApplicationProvider.getApplicationContext()
        val auth = FirebaseAuth.getInstance()
        auth.createUserWithEmailAndPassword("other-${System.nanoTime()}@example.com", "secret-1")
        val other = auth.currentUser!!
        other.sendEmailVerification()
        val otherCode = auth.outbox.last().code
        auth.signOut()
        // The user signs up, follows their own mail and signs in.
        val email = "me-${System.nanoTime()}@example.com"
        val scope = CoroutineScope(Dispatchers.IO)
        val signIn = SignIn.create(context)
        awaitOnMain { signIn.execute(scope, email, "secret-1", "Me") }
        awaitOnMain { signIn.sendEmailFromOkcServer("Me", email) }
        auth.applyActionCode(auth.outbox.last { it.email == email }.code)
        auth.signOut()
        awaitOnMain { signIn.execute(scope, email, "secret-1", "Me") }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/auth?mode=verifyEmail&oobCode=$otherCode"))
            .setClass(context, MainActivity::class.java)
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        runCatching {
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idle()
                ShadowToast.getLatestToast() != null
            }
        }

        assertTrue(other.isEmailVerified)
        assertEquals("This link is for another account", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aLinkOpenedWhileSignedOutVerifiesTheAddressOnceSignedIn() {
        awaitAppStart()
        val context: Context = ApplicationProvider.getApplicationContext()
        val auth = FirebaseAuth.getInstance()
        val email = "out-${System.nanoTime()}@example.com"
        auth.createUserWithEmailAndPassword(email, "secret-1")
        val user = auth.currentUser!!
        user.sendEmailVerification()
        val code = auth.outbox.last().code
        auth.signOut()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/auth?mode=verifyEmail&oobCode=$code"))
            .setClass(context, MainActivity::class.java)
        ActivityScenario.launch<MainActivity>(link).use {
            // The link leads to sign-in, where the user signs in with the account it is for.
            compose.waitUntil(10_000) { runCatching { compose.onNodeWithTag("name_field").assertExists() }.isSuccess }
            compose.onNodeWithTag("name_field").performTextInput("Me")
            compose.onNodeWithTag("email_field").performTextInput(email)
            compose.onNodeWithTag("password_field").performTextInput("secret-1")
            compose.onNodeWithTag("submit_button").performClick()
            runCatching {
                compose.waitUntil(20_000) {
                    shadowOf(Looper.getMainLooper()).idle()
                    user.isEmailVerified
                }
            }
        }

        assertTrue(user.isEmailVerified)
    }
}
