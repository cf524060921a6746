package com.syrono.ai.keyboard.ime.clever_reply

import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Smart replies' context: the service holds the chat text of the window on screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccessibilityServiceTest {
    private fun node(pkg: String, text: String?, editable: Boolean = false) = AccessibilityNodeInfo.obtain().apply {
        packageName = pkg
        this.text = text
        isVisibleToUser = true
        isEditable = editable
    }

    @Test
    fun windowEventHoldsTheConversationButNotTheTypedField() {
        val service = Robolectric.setupService(AccessibilityService::class.java)
        val root = node("com.whatsapp", null)
        shadowOf(root).addChild(node("com.whatsapp", "Are we still on for dinner?"))
        shadowOf(root).addChild(node("com.whatsapp", "Yes, at 8"))
        shadowOf(root).addChild(node("com.whatsapp", "draft reply", editable = true))
        shadowOf(service).setRootInActiveWindow(root)

        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.whatsapp" }
        service.onAccessibilityEvent(event)

        val held = AccessibilityService.heldWindowText("com.whatsapp")
        assertEquals("Are we still on for dinner?\nYes, at 8", held)
        assertEquals("com.whatsapp", AccessibilityService.lastWindowPackage)
        assertFalse(AccessibilityService.needsRefresh("com.whatsapp", held!!))
    }
}
