package com.syrono.ai.keyboard.ime.smartbar

import android.app.Activity
import android.os.Looper
import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.grammar.GrammarNudge
import com.google.firebase.auth.FirebaseAuth
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.app.MainActivity
import com.syrono.ai.keyboard.awaitAppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SmartbarTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun aPauseAfterTypingInAPlainFieldShowsTheGrammarNudgeOnItsArm() {
        val app: App = ApplicationProvider.getApplicationContext()
        // Installed three days ago, signed in.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).firstInstallTime =
            System.currentTimeMillis() - 3 * 86_400_000L
        FirebaseAuth.getInstance().signInAnonymously()
        // The first launch (the tutorial's first_app_open) draws this install's experiment arms.
        awaitAppStart()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); app.serverAnalytics.value.getExperimentValue("experiment_grammar_nudge") != null }
        val arm = app.serverAnalytics.value.getExperimentValue("experiment_grammar_nudge")
        assertTrue(arm == "yes" || arm == "no")

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity).apply { inputType = InputType.TYPE_CLASS_TEXT }
        activity.setContentView(field)
        field.requestFocus()
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)
        service.onWindowShown()

        compose.setContent { Smartbar(isVoiceInputEnabled = false) }
        service.keyboardManager.editorInstance.commitTextWithAutoSpace("see you at the station")
        service.onUpdateSelection(0, 0, field.selectionStart, field.selectionEnd, -1, -1)
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        // The nudge falls due on either arm and shows on the "yes" arm only.
        compose.waitUntil(10_000) { app.prefs.guidedTutorial.grammarNudgeShownCount.get() > 0 && GrammarNudge.visible.value == (arm == "yes") }
        assertEquals(arm == "yes", GrammarNudge.visible.value)
    }
}
