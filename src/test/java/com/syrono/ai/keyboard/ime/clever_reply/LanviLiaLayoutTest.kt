package com.syrono.ai.keyboard.ime.clever_reply

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.content.ComponentName
import android.provider.Settings
import app.keyboard.KeyType
import app.keyboard.textkey.TextKeyDefaults
import app.quickactions.ActionNode
import com.syrono.ai.keyboard.ime.ImeUiMode
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.syrono.ai.keyboard.ime.startKeyboard
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.backend.stub.LocalBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Smart replies: the reply key opens the panel over the keys, the chat on screen (read by the accessibility service) gets replies, and a tapped reply goes into the field. */
@RunWith(RobolectricTestRunner::class)
class LanviLiaLayoutTest {
    companion object {
        private lateinit var server: LocalBackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            server = LocalBackendServer.start("test-passphrase")
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = server.stop()
    }

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aTappedReplyToTheChatOnScreenFillsTheField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val ime = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (ime.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        ime.onStartInputView(info, false)
        settle()

        val chat = Robolectric.setupService(AccessibilityService::class.java)
        val root = AccessibilityNodeInfo.obtain().apply { packageName = "com.whatsapp"; isVisibleToUser = true }
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply {
            packageName = "com.whatsapp"; text = "Are we still on for dinner?"; isVisibleToUser = true
        })
        shadowOf(chat).setRootInActiveWindow(root)
        chat.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.whatsapp" })

        Settings.Secure.putString(ime.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(ime, AccessibilityService::class.java).flattenToString())
        // The reply key (a quick action) opens the clever-reply panel in the keyboard's view.
        ActionNode(TextKeyDefaults(KeyType.SYSTEM_GUI, -218)).execute(ime)
        compose.setContent { ime.ImeUiWrapper() }
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithText("Great! Yes, dinner works for me.").assertExists() }.isSuccess
        }
        // A tap on the reply card's edge (its middle is the text field that shows the reply)
        compose.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("Great! Yes, dinner works for me.")), useUnmergedTree = true)
            .onFirst().performTouchInput { click(Offset(centerX, 2f)) }
        compose.waitForIdle()
        settle()

        assertEquals("Great! Yes, dinner works for me.", field.text.toString())
        // the panel closes: the keys are back
        assertEquals(ImeUiMode.TEXT, ime.keyboardManager.activeState.imeUiMode)
    }

    @Test
    fun aTapOnTheReplysTextFillsTheField() {
        val (field, ime) = compose.startKeyboard()
        settle()
        val chat = Robolectric.setupService(AccessibilityService::class.java)
        val root = AccessibilityNodeInfo.obtain().apply { packageName = "com.whatsapp"; isVisibleToUser = true }
        shadowOf(root).addChild(AccessibilityNodeInfo.obtain().apply {
            packageName = "com.whatsapp"; text = "Are we still on for dinner?"; isVisibleToUser = true
        })
        shadowOf(chat).setRootInActiveWindow(root)
        chat.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = "com.whatsapp" })
        Settings.Secure.putString(ime.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            ComponentName(ime, AccessibilityService::class.java).flattenToString())
        ActionNode(TextKeyDefaults(KeyType.SYSTEM_GUI, -218)).execute(ime)
        compose.waitUntil(10_000) {
            runCatching { compose.onNodeWithText("Great! Yes, dinner works for me.").assertExists() }.isSuccess
        }
        // the tap lands on the reply's text, in the middle of its card
        compose.onNodeWithText("Great! Yes, dinner works for me.").performClick()
        compose.waitForIdle()
        settle()

        assertEquals("Great! Yes, dinner works for me.", field.text.toString())
    }

    // the editor reads the field off the main thread and publishes on it
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
