package app.analytics2

import android.content.Context
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttributionProviderTest {
    @Test
    fun identifiersAreCollectedOnceAndKeptForLaterCallers() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()

        // The first caller waits at most a second; the lookup goes on and caches its result.
        val first = AttributionProvider.fetchIdentifiers(context)
        val deadline = System.currentTimeMillis() + 15_000
        while (AttributionProvider.cached == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        val ids = first ?: AttributionProvider.cached
        assertNotNull(ids)
        ids!!

        assertEquals(Build.VERSION.RELEASE, ids.osVersion)
        assertEquals(Locale.getDefault().toLanguageTag(), ids.locale)
        assertEquals(TimeZone.getDefault().id, ids.timezone)
        assertEquals("android", ids.platform)
        // No Play services here, so there is no advertising id to report.
        assertEquals(null, ids.googleAdvertisingId)
    }
}
