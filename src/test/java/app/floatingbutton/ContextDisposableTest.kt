package app.floatingbutton

import android.app.Activity
import android.app.Application
import android.content.ContextWrapper
import androidx.test.core.app.ApplicationProvider
import app.rennebex.ReplacedTextHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The try screen's dispose: the replacement goes when the screen leaves, and stays over a configuration change. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContextDisposableTest {

    @Test
    fun leavingTheScreenClearsTheReplacement() {
        ReplacedTextHolder.replacedText = "Rewritten text"
        ContextDisposable(ApplicationProvider.getApplicationContext()).dispose()
        assertNull(ReplacedTextHolder.replacedText)
    }

    @Test
    fun aConfigurationChangeOfTheWrappedActivityKeepsIt() {
        val recreating = object : Activity() {
            override fun isChangingConfigurations() = true
        }
        ReplacedTextHolder.replacedText = "Rewritten text"
        ContextDisposable(ContextWrapper(ContextWrapper(recreating))).dispose()
        assertEquals("Rewritten text", ReplacedTextHolder.replacedText)
    }
}
