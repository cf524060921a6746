package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.tips.TryOutState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LifecycleEventAdapterTest {
    private val owner = object : LifecycleOwner {
        override val lifecycle: Lifecycle = LifecycleRegistry.createUnsafe(this)
    }

    @After
    fun stop() = TryOutState.stop()

    @Test
    fun tryOutResumeMarksTheScreenResumedAndPauseClearsItsAnchors() {
        TryOutState.updateEditorInApp(fieldInApp = true, fieldVisible = false)
        val adapter = LifecycleEventAdapter(TryOutState, null, mutableStateOf(false))
        adapter.onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        assertTrue(TryOutState.isSessionActive)
        TryOutState.setGrammarAnchor(Rect(0f, 0f, 10f, 10f))
        adapter.onStateChanged(owner, Lifecycle.Event.ON_PAUSE)
        assertFalse(TryOutState.isSessionActive)
        assertNull(TryOutState.grammarAnchorNode)
    }

    @Test
    fun resumeWhileTheOverlayIsShownLeavesTheScreenPaused() {
        TryOutState.updateEditorInApp(fieldInApp = true, fieldVisible = false)
        val adapter = LifecycleEventAdapter(TryOutState, null, mutableStateOf(true))
        adapter.onStateChanged(owner, Lifecycle.Event.ON_RESUME)
        assertEquals(false, TryOutState.isSessionActive)
    }
}
