package app.sync2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenRunTest {

    @Test
    fun screenRunPublishesItsEndForTheScreenToTakeOnce() = runBlocking {
        val manager = CloudSyncManager(ApplicationProvider.getApplicationContext())
        assertTrue(manager.startScreenRun(arrayListOf(), null))

        val end = withTimeout(10_000) { manager.runState.first { it is FinishedState } } as FinishedState
        assertTrue(end.result!!.isSuccess)
        // The screen takes the finished run; a second take finds nothing.
        assertTrue(manager.tryUpdateRunState(end))
        assertNull(manager.runState.value)
        assertTrue(!manager.tryUpdateRunState(end))
    }
}
