package app.cloudsync

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.sync2.CloudSyncManager
import app.sync2.OnboardingStep
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SyncScreenTest {

    @Test
    fun cancellingARunClearsItAndReturnsToTheIntroWhenNotConnected() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = CloudSyncManager(context)
        val status = mutableStateOf(manager.getSyncStatus())
        val step = mutableStateOf(SyncState.CHOOSE)
        val isPreparing = mutableStateOf(true)

        // Nothing selected: the run has no items.
        startSelectedSync(manager, MainScope(), mapOf(OnboardingStep.SETTINGS to false),
            isPreparing, context, mutableStateOf(null), mutableStateOf(emptyList<Any>()), step, null)
        assertEquals(SyncState.SYNCING, step.value)
        assertEquals(false, isPreparing.value)

        cancelSync(manager, context, status, step)
        assertNull(manager.runState.value)
        assertEquals(SyncState.INTRO, step.value)
        assertEquals(context.getString(R.string.sync__cancelled_message), ShadowToast.getTextOfLatestToast())
    }
}
