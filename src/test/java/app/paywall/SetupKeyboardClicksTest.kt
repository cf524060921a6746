package app.paywall

import android.provider.Settings
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The setup screen's "enable keyboard" click opens the system input-method settings at this keyboard's entry. */
@RunWith(RobolectricTestRunner::class)
class SetupKeyboardClicksTest {
    @Test
    fun enableKeyboardClickOpensTheInputMethodSettingsForThisKeyboard() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        onEnableKeyboardClick(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, intent.action)
        assertEquals(
            "${activity.packageName}/com.syrono.ai.keyboard.FlorisImeService",
            intent.getBundleExtra(":settings:show_fragment_args")?.getString(":settings:fragment_args_key"),
        )
    }
}
