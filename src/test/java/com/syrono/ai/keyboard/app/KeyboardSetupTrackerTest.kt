package com.syrono.ai.keyboard.app

import android.app.Application
import android.content.Context
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.analytics.AnalyticEventsConsumer
import com.syrono.ai.keyboard.analytics.Analytics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeyboardSetupTrackerTest {
    private val events = mutableListOf<String?>()

    private val recorder = object : AnalyticEventsConsumer {
        override fun flush() {}
        override fun setIdentity(identity: String?, flag: Boolean) {}
        override fun setSuperProperty(key: String?, value: String?) {}
        override fun setUserProperty(key: String?, value: String?) {}
        override fun trackEvent(eventName: String?, properties: MutableMap<String, Any>?) {
            events += eventName
        }
        override fun trackScreen(screenName: String?) {}
    }

    @After
    fun tearDown() {
        Analytics.analyticsProvider = listOf()
    }

    @Test
    fun keyboardEnabledInSettingsIsReportedOnceOnReturn() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val imm = context.getSystemService(InputMethodManager::class.java)
        Analytics.analyticsProvider = listOf(recorder)

        // First resume: the keyboard is not enabled yet; only recorded.
        shadowOf(imm).setEnabledInputMethodInfoList(emptyList())
        KeyboardSetupTracker.onAppResumed(context)
        assertEquals(emptyList<String?>(), events)

        // The user enabled the keyboard in the system settings and comes back.
        val ime = InputMethodInfo("com.syrono.ai.keyboard", "com.syrono.ai.keyboard.FlorisImeService", "SyroNo", null)
        shadowOf(imm).setEnabledInputMethodInfoList(listOf(ime))
        KeyboardSetupTracker.onAppResumed(context)
        assertEquals(listOf<String?>("keyboard_enabled"), events)

        // Nothing changed since: nothing more is reported.
        KeyboardSetupTracker.onAppResumed(context)
        assertEquals(listOf<String?>("keyboard_enabled"), events)
    }
}
