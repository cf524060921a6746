package app.network

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferenceReaderTest {
    @Test
    fun lastUseIsReadFromThePrefsAndAFailedReadGivesZero() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val prefs = context.getSharedPreferences("usage_tracker", Context.MODE_PRIVATE)
        prefs.edit().putLong("last_use_at", 1_234L).commit()
        assertEquals(1_234L, PreferenceReader(lazy { prefs }, 0).invoke())

        val broken = lazy<SharedPreferences> { throw IllegalStateException("no prefs") }
        assertEquals(0L, PreferenceReader(broken, 0).invoke())
    }
}
