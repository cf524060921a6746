/*
 * Builds the API key setup screen inside a FlorisScreen that has no title, no navigation icon and
 * no screen-level scrolling. It seeds an editable text state from the stored API key. It then
 * passes that state, the progress flag and the error popup values to UploadApiScreenContent. The
 * callers handle submission and dismissal.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import dev.patrickgold.jetpref.datastore.ui.PreferenceLayout

@Composable
fun UploadApiScreen(
    onSubmitApiKey: (String) -> Unit,
    onDismissErrorPopUp: () -> Unit,
    errorPopupVisibility: Boolean,
    errorMessage: String,
    isProgress: Boolean,
) = FlorisScreen {
    title = ""
    navigationIconVisible = false
    // The content is a Scaffold that scrolls itself; a scrolling screen would measure it unbounded.
    scrollable = false
    titleVisible = false

    florisPreferenceModel()
    val prefs by LocalContext.current.blockingPref()
    // remember reads the stored key only on first composition, so later recompositions keep the
    // user's edits.
    val apiKeyText = remember { mutableStateOf(TextFieldValue(prefs.apiKey))}

    content {
        PreferenceLayout(florisPreferenceModel(), scrollable = false) {
            UploadApiScreenContent(isProgress, onSubmitApiKey, apiKeyText, errorPopupVisibility, errorMessage, onDismissErrorPopUp)(this)
        }
    }

}
