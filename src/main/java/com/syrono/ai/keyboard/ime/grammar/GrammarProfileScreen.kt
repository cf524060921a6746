/*
 * Shows a screen where the user types grammar text into a large field and saves it as a named
 * profile. The bottom button, enabled once the text is not blank, sets saveDialog, which shows
 * SaveDialog to collect a profile name. The dialog's save button passes the name, context,
 * preferences and current text to saveGrammarProfile. It then adds 20 to the in-app rating score,
 * pops the back stack and hides the dialog. The text, the dialog flag, the name and the message
 * are state shared between the main column and the nested dialog composable.
 */
package com.syrono.ai.keyboard.ime.grammar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOutCubic
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.app.components.CtButton

/**
 * Grammar profile screen with a dialog for naming and saving the profile.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GrammarProfileScreen() {
    val context = LocalContext.current
    // Drives both whether the dialog exists and the enter animations inside it; it becomes false
    // on dismissal or after a save.
    var saveDialog by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val windowInfo = LocalWindowInfo.current
    val navController = LocalNavController.current
    // Kept with remember rather than rememberSaveable, so unlike profileName and message the typed
    // text is not restored when the activity is recreated.
    val content = remember { mutableStateOf(TextFieldValue("")) }

    var profileName by rememberSaveable { mutableStateOf("") }
    // When non-null it is shown above the input, and any edit of the content resets it to null.
    var message by rememberSaveable { mutableStateOf<String?>(null) }
    val prefs by florisPreferenceModel()
    val inAppRatingManager by context.inAppRatingManager()

    // Keyed on Unit, so the view event is tracked once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        Analytics.track(
            "view_grammar_profile_screen",
            null
        )
    }

    // Declared inside the screen so it closes over saveDialog, profileName, content and the
    // navigation objects; it is invoked inside the Scaffold content.
    @Composable
    fun SaveDialog() {
        AnimatedVisibility(visible = saveDialog) {
            // Tapping outside or pressing back only hides the dialog; the typed name stays in
            // profileName for the next opening.
            Dialog(onDismissRequest = { saveDialog = false }) {
                Surface(
                    shape = RoundedCornerShape(16.dp),
                    color = Color.White,
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        Column(modifier = Modifier.padding(20.dp)) {
                            // The title, field and button fade in with start delays of 100, 200
                            // and 300 ms, giving a staggered entry each time the dialog opens.
                            val titleAlpha by animateFloatAsState(
                                targetValue = if (saveDialog) 1f else 0f,
                                animationSpec = tween(durationMillis = 400, delayMillis = 100),
                                label = "title_alpha"
                            )
                            Text(
                                text = stringResource(R.string.please_enter_profile_name),
                                modifier = Modifier.graphicsLayer { alpha = titleAlpha },
                                style = subtitle1
                            )
                            // The lambda it / 2 makes the field start half of its own height below
                            // its final position; for a 60 px tall field, it slides up from 30 px.
                            AnimatedVisibility(
                                visible = saveDialog,
                                enter = slideInVertically(
                                    tween(durationMillis = 400, delayMillis = 200, easing = EaseOutCubic)
                                ) { it / 2 } + fadeIn(tween(durationMillis = 400, delayMillis = 200)),
                                exit = slideOutVertically() + fadeOut()
                            ) {
                                OutlinedTextField(
                                    value = profileName,
                                    onValueChange = { profileName = it },
                                    modifier = Modifier.fillMaxWidth()
                                )
                            }
                            AnimatedVisibility(
                                visible = saveDialog,
                                enter = slideInVertically(
                                    tween(durationMillis = 400, delayMillis = 300, easing = EaseOutCubic)
                                ) { it / 2 } + fadeIn(tween(durationMillis = 300, delayMillis = 300)),
                                exit = slideOutVertically() + fadeOut()
                            ) {
                                // The steps run in order: the profile is saved with the current
                                // text, the rating score is raised, the screen is popped and the
                                // dialog flag is cleared.
                                CtButton(
                                    stringResource(R.string.action__save),
                                    onClick = {
                                        saveGrammarProfile(
                                            name = profileName,
                                            context = context,
                                            prefs = prefs,
                                            content = content.value.text,
                                        )
                                        inAppRatingManager.updateScore(20, true)
                                        navController.popBackStack()
                                        saveDialog = false
                                    },
                                    modifier = Modifier.fillMaxWidth().height(56.dp),
                                    enabled = profileName.isNotEmpty(),
                                    cornerRadius = 16.dp,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp)
        ) {
            message?.let { Text(text = it) }
            // weight(1f) gives the field all the column height left over, which keeps the save
            // button pinned at the bottom.
            OutlinedTextField(
                value = content.value,
                onValueChange = {
                    content.value = it
                    message = null
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .focusRequester(focusRequester)
            )
            // Request focus for the input once the window gains focus (here, after the Scaffold has
            // composed and attached the field).
            LaunchedEffect(windowInfo) {
                // snapshotFlow emits whenever isWindowFocused changes, so focus is requested again
                // each time the window regains focus, not only on first display.
                snapshotFlow { windowInfo.isWindowFocused }
                    .collect { isWindowFocused ->
                        if (isWindowFocused) {
                            focusRequester.requestFocus()
                        }
                    }
            }
            // Disabled while the text is empty or whitespace only, for example "   ", so the
            // naming dialog cannot open without content.
            CtButton(
                stringResource(R.string.action__save),
                onClick = { saveDialog = true },
                modifier = Modifier.fillMaxWidth().height(56.dp),
                enabled = content.value.text.isNotBlank(),
                cornerRadius = 16.dp,
            )
        }
        // Placed after the column inside the Scaffold content; while saveDialog is false,
        // AnimatedVisibility renders nothing here.
        SaveDialog()
    }
}
