/*
 * Renders a setup screen where the user types an API key and submits it with a floating button.
 * Text edits go straight into the caller's apiKeyText state, so the caller both sees and can reset
 * what was typed. isProgress, errorPopupVisibility and errorMessage are plain values fixed at
 * construction, so a change in progress or error state shows only when the caller builds a new
 * instance with the new values. Submit and dismiss actions are handed back through the two
 * callbacks, and the screen keeps no other state of its own beyond its scroll position.
 */
package com.syrono.ai.keyboard.app.setup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.caption1
import com.syrono.ai.keyboard.app.apptheme.grey600
import com.syrono.ai.keyboard.app.components.ApiKeyErrorComponent
import com.syrono.ai.keyboard.app.signIn.HowGetApiKeyComponent
import com.google.accompanist.insets.navigationBarsWithImePadding
import dev.patrickgold.jetpref.datastore.ui.PreferenceUiScope

/**
 * apiKeyText is the only mutable input. It is shared with the caller, which sees every keystroke
 * and selection change made here.
 */
class UploadApiScreenContent(
    private val isProgress: Boolean,
    private val onSubmitApiKey: (String) -> Unit,
    private val apiKeyText: MutableState<TextFieldValue>,
    private val errorPopupVisibility: Boolean,
    private val errorMessage: String,
    private val onDismissErrorPopUp: () -> Unit
) {
    // Content of the preference screen; the scope itself is not used.
    @Composable
    operator fun invoke(
        scope: PreferenceUiScope<*>
    ) {
        // The Scaffold padding is applied to the content column first.
        // navigationBarsWithImePadding then comes before verticalScroll, so the scrollable area
        // shrinks above the keyboard and the text field can still be scrolled into view.
        Scaffold(
            floatingActionButton = {
                FloatingActionButton(onClick = { if (!isProgress) onSubmitApiKey(apiKeyText.value.text) }) {
                    // The spinner replaces the arrow while isProgress is true. The click handler
                    // ignores taps while isProgress is true; otherwise onSubmitApiKey gets the text
                    // as typed, untrimmed and possibly empty.
                    if (isProgress) CircularProgressIndicator() else Icon(Icons.Default.ArrowForward, contentDescription = null)
                }
            },
            content = { padding ->
                Column(
                    modifier = Modifier
                        .padding(padding)
                        .fillMaxSize()
                        .navigationBarsWithImePadding()
                        .verticalScroll(rememberScrollState())
                ) {
                    Column {
                        // The heading gets a 48 dp top margin. The explanatory caption below it
                        // uses 10 dp, and every element shares the 16 dp side margins.
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 48.dp, end = 16.dp, bottom = 0.dp),
                            text = stringResource(id = R.string.bring_your_key),
                            style = MaterialTheme.typography.h4,
                            color = MaterialTheme.colors.onBackground
                        )
                        Text(
                            modifier = Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp),
                            text = stringResource(id = R.string.fetch_your_openai_api_key_and_paste_it_below),
                            style = caption1,
                            color = grey600
                        )

                        // onValueChange stores the whole TextFieldValue, so cursor and selection
                        // survive recomposition along with the text.
                        OutlinedTextField(
                            modifier = Modifier
                                .padding(start = 16.dp, top = 18.dp, end = 16.dp, bottom = 0.dp)
                                .fillMaxWidth(),
                            value = apiKeyText.value,
                            onValueChange = { apiKeyText.value = it },
                            label = { Text(text = "API key") },
                            trailingIcon = {
                                IconButton(onClick = { apiKeyText.value = TextFieldValue() }) {
                                    // The clear button replaces the value with an empty
                                    // TextFieldValue, resetting text, cursor and selection
                                    // together.
                                    Icon(Icons.Default.Clear, contentDescription = null)
                                }
                            }
                        )
                        // The help component uses the same 16 dp side margins and 10 dp top gap as
                        // the caption, so it lines up under the field.
                        HowGetApiKeyComponent(Modifier.padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 0.dp))
                    }
                    // This fixed 100 dp gap inside the scrolling column pushes the error component
                    // below the form, and it scrolls with the rest of the content.
                    Spacer(modifier = Modifier.height(100.dp))
                    // This is composed only while errorPopupVisibility is true. Dismissing it just
                    // calls onDismissErrorPopUp, so it stays visible until the caller supplies
                    // false.
                    if (errorPopupVisibility) ApiKeyErrorComponent(errorMessage = errorMessage, onDismiss = { onDismissErrorPopUp() })

                }
            },
        )
    }
}
