package app.navigation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import dev.patrickgold.jetpref.datastore.JetPref
import dev.patrickgold.jetpref.datastore.jetprefDatastoreDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatastoreLoadGuard3Test {
    private val context: Application get() = ApplicationProvider.getApplicationContext()

    @Test
    fun keysLostAtLoadAreRepairedIntoTheRunningModel() {
        JetPref.configure(0L)
        // An earlier run left six keyboard settings in the model's file.
        AppPrefs().also { it.initializeBlocking(context) }.keyboard.apply {
            numberRow.set(true)
            borderLessEnabled.set(true)
            splitKeyboardEnabled.set(true)
            heightFactorPortrait.set(120)
            fontSizeMultiplierPortrait.set(110)
            bottomOffsetPortrait.set(8)
        }

        // This start's load finds the file gone, as App.initializePreferences runs it.
        val prefs = AppPrefs()
        DatastoreLoadGuard3.initialize(context, prefs)
        AppPrefs.prefFile(jetprefDatastoreDir(context), prefs.name).delete()
        prefs.initializeBlocking(context)
        DatastoreLoadGuard3.scheduleRestore(context, prefs, true)
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }

        assertTrue(prefs.keyboard.numberRow.get())
        assertEquals(120, prefs.keyboard.heightFactorPortrait.get())
        // The model's next write keeps the repaired values.
        prefs.forceSyncToDisk()
        val next = AppPrefs().also { it.initializeBlocking(context) }
        assertEquals(8, next.keyboard.bottomOffsetPortrait.get())
    }
}
