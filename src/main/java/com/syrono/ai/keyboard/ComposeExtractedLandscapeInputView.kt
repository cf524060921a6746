/*
 * Builds the fullscreen extract view as a frame holding an edit text and a Compose view. The edit
 * text is either the one passed in or a new instance, and it gets the platform's extract-field id.
 * On attach, the edit text is taken out of the frame so the Compose row can show that same
 * instance through AndroidView, next to an action button. The attach step also tries to clear the
 * margins and padding of a LinearLayout parent and ignores any failure.
 */
package com.syrono.ai.keyboard

import android.inputmethodservice.ExtractEditText
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.syrono.ai.keyboard.lib.compose.ProvideLocalizedResources

/**
 * Fullscreen extract view: hosts the system's extract edit text together with a Compose overlay.
 */
class ComposeExtractedLandscapeInputView(
    private val service: FlorisImeService,
    extractEditText: ExtractEditText?,
) : FrameLayout(service) {
    /**
     * Never null: it holds either the supplied edit text or the one created in init, and this is
     * the instance later handed to the Compose row.
     */
    val extractEditText: ExtractEditText

    override fun getAccessibilityClassName() = "com.syrono.ai.keyboard.FlorisImeService\$ComposeExtractedLandscapeInputView"

    init {
        this.isHapticFeedbackEnabled = true
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        val et = extractEditText ?: ExtractEditText(context)
        // Sets the platform's standard extract edit text id, replacing any id the supplied view
        // already had.
        et.id = android.R.id.inputExtractEditText
        et.layoutParams = layoutParams
        et.background = null
        et.gravity = Gravity.TOP
        et.isVerticalScrollBarEnabled = true
        this.extractEditText = et
        addView(et)

        val composeView = ComposeView(context)
        composeView.setContent { Content() }
        addView(composeView)
    }

    @Composable
    fun Content() {
        ProvideLocalizedResources(service.resourcesContext, LayoutDirection.Ltr) {
            ComposeExtractedLandscapeInputViewContent(service, this)
        }
    }

    override fun onAttachedToWindow() {
        // Frees the edit text from the frame, because a view can have only one parent and
        // AndroidView in the Compose row has to add this same instance.
        removeView(extractEditText)
        super.onAttachedToWindow()
        // If the parent is null or is not a LinearLayout, the cast throws and the catch leaves the
        // parent unchanged.
        try {
            // Force layout to match parent if possible
            val llView = parent as LinearLayout
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.setMargins(0, 0, 0, 0)
            llView.layoutParams = params
            llView.setPadding(0, 0, 0, 0)
        } catch (e: Throwable) {
            // no op
        }
    }
}

/**
 * The fullscreen extract row: the extract edit text (moved here from the frame) and the field's
 * action button.
 */
@Composable
private fun ComposeExtractedLandscapeInputViewContent(
    service: FlorisImeService,
    view: ComposeExtractedLandscapeInputView,
) {
    val editorInfo = service.editorInstance.activeInfoFlow.collectAsState()
    Row(
        modifier = Modifier.fillMaxSize().padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The factory returns the existing field instead of creating a new one, and weight 1f
        // gives it all the width the button does not use.
        AndroidView(factory = { view.extractEditText }, modifier = Modifier.weight(1f).fillMaxHeight())
        val label = editorInfo.value.actionLabel
        if (label != null) {
            Button(onClick = { EditorActionLambda(service, editorInfo).invoke() }) {
                Text(label)
            }
        }
    }
}
