package app.navigation

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ime.suggest.SuggestionMode
import dev.patrickgold.jetpref.datastore.JetPref
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppPrefsTest {
    private val context: Application get() = ApplicationProvider.getApplicationContext()

    private fun loadedPrefs() = AppPrefs().also { it.initializeBlocking(context) }

    @Before
    fun writeAtOnce() {
        // The app's load guard may have set a save interval in this JVM; these tests read the
        // file right after writing.
        JetPref.configure(0L)
    }

    @Test
    fun storedValuesAreReadBackAfterARestart() {
        val first = loadedPrefs()
        first.user.email.set("ann@example.com")
        first.smartbar.layout.set(SuggestionMode.SUGGESTIONS_ONLY)

        // A new process reads the same model file.
        val second = loadedPrefs()
        assertEquals("ann@example.com", second.user.email.get())
        assertEquals(SuggestionMode.SUGGESTIONS_ONLY, second.smartbar.layout.get())
        assertTrue(second.datastoreReadyStatus.get())
    }

    @Test
    fun resetAllGoesBackToTheDefaultsAndStaysThere() {
        val prefs = loadedPrefs()
        prefs.smartbar.enabled.set(false)
        prefs.user.freeAllowedTokens.set(5L)

        AppPrefs.resetAll(listOf(prefs.smartbar.enabled, prefs.user.freeAllowedTokens))

        assertEquals(true, prefs.smartbar.enabled.get())
        assertEquals(2000L, prefs.user.freeAllowedTokens.get())
        assertEquals(2000L, loadedPrefs().user.freeAllowedTokens.get())
    }
}
