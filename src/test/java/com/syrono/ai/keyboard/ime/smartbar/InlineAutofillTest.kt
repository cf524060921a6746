package com.syrono.ai.keyboard.ime.smartbar

import android.app.Activity
import android.os.Bundle
import android.util.Size
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InlineSuggestion
import android.view.inputmethod.InlineSuggestionInfo
import android.view.inputmethod.InlineSuggestionsResponse
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.inline.InlinePresentationSpec
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import com.syrono.ai.keyboard.App
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.nlpManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The keyboard asks the autofill service for inline suggestions, and the ones it answers with go to the candidates
 * row, which inflates each. Robolectric runs no autofill renderer: an InlineContentView is only made from the
 * SurfacePackage the renderer sends through the suggestion's content provider, so here the inflate answers null.
 */
@RunWith(RobolectricTestRunner::class)
class InlineAutofillTest {
    @get:Rule
    val compose = createComposeRule()

    private val app: App get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theAutofillServicesInlineSuggestionsReachTheCandidatesRow() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val field = EditText(activity)
        activity.setContentView(field)
        val service = Robolectric.buildService(FlorisImeService::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        service.onStartInputView(info, false)

        val request = service.onCreateInlineSuggestionsRequest(Bundle())
        assertNotNull(request)
        // The test-only factories of the platform build the autofill service's answer.
        val spec = request!!.inlinePresentationSpecs.first()
        val suggestionInfo = InlineSuggestionInfo::class.java.getMethod(
            "newInlineSuggestionInfo", InlinePresentationSpec::class.java, String::class.java,
            Array<String>::class.java, String::class.java, Boolean::class.javaPrimitiveType,
        ).invoke(null, spec, InlineSuggestionInfo.SOURCE_AUTOFILL, arrayOf("emailAddress"), InlineSuggestionInfo.TYPE_SUGGESTION, false)
        val suggestion = InlineSuggestion::class.java.getMethod("newInlineSuggestion", InlineSuggestionInfo::class.java)
            .invoke(null, suggestionInfo) as InlineSuggestion
        val response = InlineSuggestionsResponse::class.java.getMethod("newInlineSuggestionsResponse", List::class.java)
            .invoke(null, listOf(suggestion)) as InlineSuggestionsResponse

        service.onInlineSuggestionsResponse(response)
        assertEquals(listOf(suggestion), app.nlpManager().value.inlineSuggestions)

        compose.setContent { CandidatesRow() }
        compose.waitForIdle()
    }
}
