package com.syrono.ai.keyboard.ime.rewrite

import android.content.Intent
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The voice rewrite's foreground mic service, started as the manifest declares it. */
@RunWith(RobolectricTestRunner::class)
class RewriteMicServiceTest {
    @After
    fun clearCallbacks() {
        RewriteMicService.setOnForeground(null)
        RewriteMicService.setOnStartFailed(null)
    }

    @Test
    fun startHoldsTheMicInTheForegroundAndTellsTheHost() {
        var started = 0
        RewriteMicService.setOnForeground { started++ }
        val service = Robolectric.buildService(RewriteMicService::class.java).create().get()

        service.onStartCommand(Intent(), 0, 1)

        assertEquals(1, started)
        assertNotNull(shadowOf(service).lastForegroundNotification)
        assertFalse(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aStopRequestEndsTheServiceWithoutTheCallback() {
        var started = 0
        RewriteMicService.setOnForeground { started++ }
        val service = Robolectric.buildService(RewriteMicService::class.java).create().get()

        service.onStartCommand(Intent().putExtra("stop", true), 0, 1)

        assertEquals(0, started)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun aRefusedForegroundStartAbortsTheWriteAnywhereRecording() {
        val controller = Robolectric.buildService(AccessibilityService::class.java).create().get().focusController
        val errors = mutableListOf<Exception>()
        controller.startMic({}, { errors += it })

        RewriteMicService.getOnStartFailed()!!.invoke()

        assertTrue(errors.single() is VoiceStartAborted)
        assertFalse(controller.voiceVm.isRecording())
    }
}
