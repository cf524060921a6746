package com.syrono.ai.keyboard.app.setup

import android.content.Context
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The setup screen's local events: a check is answered with the keyboard's state, subscriptions end with their coroutine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SetupScreenSupportTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun enableKeyboard() {
        val imm = context.getSystemService(InputMethodManager::class.java)
        shadowOf(imm).setEnabledInputMethodInfoList(
            listOf(InputMethodInfo("com.syrono.ai.keyboard", "com.syrono.ai.keyboard.FlorisImeService", "SyroNo", null))
        )
    }

    /** Subscribes in a scope of its own (started at once, so the subscription is live on return). */
    private inline fun <reified T : SystemEvents> CoroutineScope.subscribe(crossinline onEvent: (T) -> Unit): CoroutineScope {
        val scope = CoroutineScope(coroutineContext + Job())
        scope.launch(start = CoroutineStart.UNDISPATCHED) { context.subScribeToLocalEvent<T> { onEvent(it) } }
        return scope
    }

    @Test
    fun aCheckIsAnsweredWithTheKeyboardsState() = runBlocking {
        enableKeyboard()
        val replies = mutableListOf<SystemEvents.InputMethodIsActive>()
        val scope = subscribe<SystemEvents.InputMethodIsActive> { replies += it }
        context.sendLocalEvent(SystemEvents.CheckIfInputMethodIsActive)
        repeat(3) { yield() }
        scope.cancel()
        assertEquals(listOf(SystemEvents.InputMethodIsActive(isEnabled = true, isSelected = false)), replies)
    }

    @Test
    fun systemSettingsReadsTheInputMethodManager() {
        assertEquals(false, SystemSettings(context).getInputMethodIsEnabled(context))
        enableKeyboard()
        assertEquals(true, SystemSettings(context).getInputMethodIsEnabled(context))
        assertEquals(false, SystemSettings(context).getInputMethodIsSelected(context))
    }

    @Test
    fun aSubscriptionOnlySeesItsOwnEventType() = runBlocking {
        val subtypeChanges = mutableListOf<SystemEvents>()
        val scope = subscribe<SystemEvents.InputMethodSubtypeChanged> { subtypeChanges += it }
        context.sendLocalEvent(SystemEvents.CheckIfInputMethodIsActive)
        context.sendLocalEvent(SystemEvents.InputMethodSubtypeChanged)
        repeat(3) { yield() }
        scope.cancel()
        assertEquals(listOf<SystemEvents>(SystemEvents.InputMethodSubtypeChanged), subtypeChanges)
    }

    @Test
    fun aSubscriptionEndsWithItsCoroutine() = runBlocking {
        val seen = mutableListOf<SystemEvents>()
        val scope = subscribe<SystemEvents.InputMethodSubtypeChanged> { seen += it }
        scope.cancel()
        repeat(3) { yield() }
        context.sendLocalEvent(SystemEvents.InputMethodSubtypeChanged)
        repeat(3) { yield() }
        assertTrue(seen.isEmpty())
    }
}
