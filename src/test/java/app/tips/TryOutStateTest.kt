package app.tips

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class TryOutStateTest {

    @Before
    fun startSession() {
        TryOutState.reset()
        TryOutState.setScreenResumed(true)
        TryOutState.updateEditorInApp(fieldInApp = true, fieldVisible = true)
    }

    @After
    fun stopSession() {
        TryOutState.stop()
    }

    @Test
    fun lessonEventsAreTaggedOnlyDuringARunningSession() {
        assertEquals("try_out_grammar_tap", TryOutState.tagTryOutName("grammar_tap"))
        assertEquals("voice_permission_asked", TryOutState.tagTryOutName("voice_permission_asked"))
        assertEquals("cloud_sync_keyboard", TryOutState.tagTryOutName("cloud_sync_keyboard"))
        assertEquals("try_out_grammar_tap", TryOutState.tagTryOutName("try_out_grammar_tap"))
        TryOutState.stop()
        assertEquals("grammar_tap", TryOutState.tagTryOutName("grammar_tap"))
    }

    @Test
    fun stepsRunFromGrammarThroughVoiceToDone() {
        assertEquals(ChipAction.FIX_GRAMMAR, TryOutState.step)
        TryOutState.finishVoiceStep()
        assertEquals(ChipAction.FIX_GRAMMAR, TryOutState.step)
        TryOutState.setStep(ChipAction.REPLACE)
        assertTrue(TryOutState.isReplacing)
        TryOutState.setStep(ChipAction.SEND)
        TryOutState.finishVoiceStep()
        assertEquals(ChipAction.DONE, TryOutState.step)
    }

    @Test
    fun micDenialEndsTheVoiceStepOnlyWhenTheTryOutAskedForTheMic() {
        TryOutState.setStep(ChipAction.VOICE)
        TryOutState.onMicDenied()
        assertEquals(ChipAction.VOICE, TryOutState.step)
        assertFalse(TryOutState.isMicDenied)

        TryOutState.refreshMicAskedByTryOut()
        TryOutState.onMicDenied()
        assertEquals(ChipAction.DONE, TryOutState.step)
        assertTrue(TryOutState.isMicDenied)
    }

    @Test
    fun leavingTheEditorClearsTheAnchors() {
        TryOutState.setGrammarAnchor(androidx.compose.ui.geometry.Rect(0f, 0f, 10f, 10f))
        TryOutState.updateEditorInApp(fieldInApp = false, fieldVisible = false)
        assertFalse(TryOutState.isSessionActive)
        assertEquals(null, TryOutState.grammarAnchorNode)
    }

    @Test
    fun aGrantedMicForgetsTheDenialButKeepsTheStep() {
        TryOutState.setStep(ChipAction.VOICE)
        TryOutState.refreshMicAskedByTryOut()
        TryOutState.onMicDenied()
        assertTrue(TryOutState.isMicDenied)

        TryOutState.resetAuditVoiceState()
        assertFalse(TryOutState.isMicDenied)
        assertFalse(TryOutState.isMicDeniedRecently)
        assertEquals(ChipAction.DONE, TryOutState.step)
    }
}
