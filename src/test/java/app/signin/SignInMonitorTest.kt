package app.signin

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.florisApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The auth-state watch the App starts: losing the account after onboarding shows as revoked. */
@RunWith(RobolectricTestRunner::class)
class SignInMonitorTest {
    @Test
    fun signOutAfterOnboardingIsRevokedUntilSignedInAgain() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val app = context.florisApplication()
        val auth = FirebaseAuth.getInstance()
        auth.signInAnonymously()
        app.onboardingPrefs.value.markOnboardingCompleted()
        val monitor = app.signInMonitor.value
        assertTrue(monitor.startListening())

        auth.signOut()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(monitor.revoked.value)

        auth.signInAnonymously()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(monitor.revoked.value)
    }
}
