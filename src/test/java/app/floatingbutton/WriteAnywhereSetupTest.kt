package app.floatingbutton

import android.content.ComponentName
import android.os.Looper
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.Routes
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The write-anywhere setup route: granting the overlay permission after the accessibility service completes the setup. */
@RunWith(RobolectricTestRunner::class)
class WriteAnywhereSetupTest {
    @Test
    fun theLastGrantSeenOnReturnEnablesWriteAnywhereAndOpensTheSuccessScreen() {
        val prefs by florisPreferenceModel()
        // The accessibility service is enabled in the system settings and connected; drawing over apps is not allowed yet.
        val serviceController = Robolectric.buildService(AccessibilityService::class.java).create()
        val service = serviceController.get()
        Settings.Secure.putString(
            service.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(service, AccessibilityService::class.java).flattenToString(),
        )
        AccessibilityService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        ShadowSettings.setCanDrawOverlays(false)
        lateinit var navController: NavHostController
        val activityController = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        activityController.get().setContent {
            navController = rememberNavController()
            CompositionLocalProvider(LocalNavController provides navController) {
                Routes.INSTANCE.AppNavHost(Modifier, navController, "settings/renneBex")
            }
        }
        // The NavHost resumes the screen's entry once its enter transition has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("settings/renneBex", navController.currentDestination?.route)

        // Back from the system's overlay settings with the permission granted.
        ShadowSettings.setCanDrawOverlays(true)
        activityController.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("settings/renneBex/success", navController.currentDestination?.route)
        assertTrue(prefs.renneBex.userEnabled.get())
        serviceController.destroy()
    }
}
