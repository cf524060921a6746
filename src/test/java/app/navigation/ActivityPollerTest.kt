package app.navigation

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityPollerTest {
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() = ActivityPoller.cancelPendingPoll()

    @Test
    fun aGrantSeenByThePollBringsTheAppBack() {
        var granted = false
        ActivityPoller.postPoll(app) { granted }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
        assertNull(shadowOf(app).nextStartedActivity)
        assertNotNull(ActivityPoller.getPendingPoll())

        granted = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val started = shadowOf(app).nextStartedActivity
        assertEquals(app.packageName, started?.component?.packageName)
        assertNull(ActivityPoller.getPendingPoll())
    }

    @Test
    fun thePollGivesUpAfterThreeMinutes() {
        ActivityPoller.postPoll(app) { false }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        assertNull(ActivityPoller.getPendingPoll())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
