package app.navigation

import android.os.Bundle
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KeyboardEntryStateTest {
    @After
    fun tearDown() {
        KeyboardEntryState.clearEntry()
        KeyboardEntryState.originEntryId = null
    }

    @Test
    fun backingOutOfAKeyboardLaunchReturnsToTheHostApp() {
        // The keyboard opened "entry" over the app's own "home" entry, from host "com.host".
        KeyboardEntryState.startEntry("entry", arrayListOf("home"), "com.host")
        assertEquals("com.host", KeyboardEntryState.getHostPackageFor("entry"))
        // Back leaves only "home" on the stack: it belongs to the launch, so go back to the host.
        assertEquals(SessionExitPolicy.RETURN_TO_HOST, KeyboardEntryState.resolveEntryExit(arrayListOf("home")))
        assertNull(KeyboardEntryState.getHostPackageFor("entry"))
    }

    @Test
    fun aRecreatedActivityGetsTheLaunchBack() {
        KeyboardEntryState.startEntry("entry", arrayListOf("home"), "com.host")
        KeyboardEntryState.originEntryId = "home"
        val saved = Bundle().also { KeyboardEntryState.saveEntry(it) }
        KeyboardEntryState.clearEntry()
        KeyboardEntryState.originEntryId = null

        KeyboardEntryState.restoreEntry(saved)

        assertEquals("com.host", KeyboardEntryState.getHostPackageFor("entry"))
        assertEquals("home", KeyboardEntryState.originEntryId)
        // Navigating elsewhere while the entry is still on the stack keeps it.
        assertEquals(SessionExitPolicy.KEEP, KeyboardEntryState.resolveEntryExit(arrayListOf("home", "entry", "settings")))
    }
}
