package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.awaitAppStart
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import com.syrono.ai.keyboard.usecases.SignIn
import com.syrono.ai.keyboard.usecases.SignInTest.Companion.awaitOnMain
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An e-mail verification link opened in MainActivity while signed in verifies the address it carries. */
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
        val deadline = System.currentTimeMillis() + 20_000
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertTrue(other.isEmailVerified)
        assertEquals("This link is for another account", ShadowToast.getTextOfLatestToast())
    }
}
