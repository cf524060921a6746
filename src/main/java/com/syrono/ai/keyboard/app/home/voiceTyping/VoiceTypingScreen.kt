/*
 * Builds the voice typing settings screen: a scaffold with a top bar, a preview keyboard field at
 * the bottom, and a list of settings rows. On first composition, the rows slide in from the left
 * and fade in. Two remembered Animatable values are animated in parallel from one LaunchedEffect
 * and read inside a graphicsLayer. VoiceLanguagePreference keeps a string preference holding a
 * language code. It shows the matching supported language on a card, and tapping the card opens a
 * searchable picker dialog that writes the chosen code straight back to the preference.
 */
package com.syrono.ai.keyboard.app.home.voiceTyping

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavController
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.black
import com.syrono.ai.keyboard.app.apptheme.grey700
import com.syrono.ai.keyboard.app.apptheme.settingsCardBgColor
import com.syrono.ai.keyboard.app.components.ModernTopBar
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.home.media.`NewMediaScreenKt$NewMediaScreen$2$2`
import com.syrono.ai.keyboard.app.home.typing.TypingSettingsItem
import com.syrono.ai.keyboard.ime.voice_input.supportedVoiceLanguages
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import com.syrono.ai.keyboard.lib.compose.PreviewKeyboardField
import com.syrono.ai.keyboard.lib.compose.rememberPreviewFieldController
import com.syrono.ai.keyboard.lib.compose.stringRes
import androidx.compose.runtime.MutableState
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState
import kotlinx.coroutines.launch

/**
 * Owns the screen-wide state (options menu flag, preview field controller, both animations) and
 * hands each piece to the composable that uses it. The rows start 300 px to the left with alpha 0.
 */
@Composable
fun VoiceTypingScreen() {
    val prefs by florisPreferenceModel()
    // Held here rather than inside the top bar, so whether the overflow menu is open survives the
    // bar being recomposed.
    val showOptionsMenu = remember { mutableStateOf(false) }
    val navController = LocalNavController.current

    val fieldController = rememberPreviewFieldController()
    // This runs on every recomposition, so the preview field is switched back to visible each time
    // the screen recomposes.
    fieldController.isVisible = true

    // Remembered, so a recomposition neither recreates the Animatable nor snaps it back to -300.
    var visibleState = remember { Animatable(-300f) }
    var alphaVisibleState =  remember { Animatable(0f)}

    // The Unit key runs this block once per entry into composition, so the analytics event is
    // tracked once rather than on every recomposition.
    LaunchedEffect(Unit) {
        Analytics.track("view_voice_typing_settings", null)

        // Each animateTo suspends until it finishes, so the two separate launches let the slide
        // and the fade run at the same time instead of one after the other.
        launch {
            // Stiffness 50f matches Spring.StiffnessVeryLow, and the default damping ratio of 1
            // means the slide settles at 0 without overshooting.
            visibleState.animateTo(
                0f,
                spring(
                    stiffness = 50f
                )
            )
        }

        launch {
            // Fades from 0 to 1 over 600 ms with tween's default easing, usually finishing before
            // the slow spring settles.
            alphaVisibleState.animateTo(
                1f,
                animationSpec = tween(
                    durationMillis = 600, // duration
                )
            )
        }
    }

    Scaffold(
        topBar = {
            VoiceTypingTopBar(
                navController = navController, showOptionsMenu = showOptionsMenu, prefs = prefs
            )
        },
        bottomBar = {
            HiddenPreviewField(controller = fieldController)
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
            ) {
                // The Animatable objects are passed in rather than their current values, so
                // per-frame changes are read in the draw layer and do not recompose this tree.
                VoiceTypingScreenContent(
                    prefs = prefs,
                    visibleState = visibleState,
                    alphaVisibleState = alphaVisibleState
                )
            }
        }
    )
}


/**
 * Shows a title and the current language, then lets the user pick another one. The choice is
 * written to pref immediately; closing the dialog any other way leaves pref unchanged.
 */
@Composable
fun VoiceLanguagePreference(
    pref: PreferenceData<String>,
    title: String
) {
    val currentLanguageCode by pref.observeAsState()
    // Selection shown in the dialog, reset to the stored value whenever the dialog is opened
    val (selectedLanguageCode, setSelectedLanguageCode) = remember { mutableStateOf(currentLanguageCode) }
    val showDialog = remember { mutableStateOf(false) }
    val searchQuery = remember { mutableStateOf("") }
    // An empty, unknown or unsupported stored code displays the first supported language, but pref
    // itself is not rewritten. first() throws if supportedVoiceLanguages is empty.
    val currentLanguage = supportedVoiceLanguages.find { it.isoCode == currentLanguageCode }
        ?: supportedVoiceLanguages.first()

    // Keyed on the query text, so the list is refiltered only when the query changes. An empty
    // query returns the whole list. Otherwise only displayName is matched, case-insensitively, as
    // a substring: "ENG" matches any name containing "eng". isoCode and flag are not searched.
    val filteredLanguages = remember(searchQuery.value) {
        if (searchQuery.value.isEmpty()) supportedVoiceLanguages
        else supportedVoiceLanguages.filter { lang ->
            lang.displayName.contains(searchQuery.value, ignoreCase = true)
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clickable {
                setSelectedLanguageCode(currentLanguageCode)
                // Clears any earlier search, so every opening starts with the full list.
                searchQuery.value = ""
                showDialog.value = true
            },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = settingsCardBgColor),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = title,
                    color = black,
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The flag and display name are joined by a single space, the same format the
                // dialog rows use.
                Text(
                    text = "${currentLanguage.flag} ${currentLanguage.displayName}",
                    style = MaterialTheme.typography.bodySmall.copy(color = grey700)
                )
            }
            Icon(
                Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                tint = PRIMARY_COLOR
            )
        }
    }

    // The dialog is composed only while this flag is true. A back press or outside tap calls
    // dismissDialog, which just clears the flag.
    if (showDialog.value) {
        val dismissDialog: () -> Unit = { showDialog.value = false }
        Dialog(onDismissRequest = dismissDialog) {
            androidx.compose.material3.Surface(
                shape = RoundedCornerShape(28.dp),
                color = settingsCardBgColor
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp)
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface,
                        modifier = Modifier.padding(bottom = 12.dp)
                    )

                    OutlinedTextField(
                        value = searchQuery.value,
                        onValueChange = { searchQuery.value = it },
                        placeholder = { Text("Search languages...") },
                        leadingIcon = {
                            Icon(
                                imageVector = Icons.Default.Search,
                                contentDescription = "Search",
                                tint = PRIMARY_COLOR,
                                modifier = Modifier.size(20.dp)
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                    )

                    // The fixed 400 dp height keeps the dialog the same size while the filter
                    // shrinks or grows the list, and gives the LazyColumn a bounded height.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(400.dp)
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(bottom = 8.dp)
                        ) {
                            // isSelected compares against the dialog-local selection, which was
                            // reset to the stored code on opening, so the check mark starts on the
                            // saved language.
                            items(filteredLanguages) { language ->
                                val isSelected = language.isoCode == selectedLanguageCode
                                Card(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable {
                                            // A tap commits at once: local selection, then pref,
                                            // then close. There is no separate confirm step.
                                            setSelectedLanguageCode(language.isoCode)
                                            pref.set(language.isoCode)
                                            showDialog.value = false
                                        }
                                ) {
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .padding(horizontal = 16.dp, vertical = 12.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = language.flag.toString() + " " + language.displayName,
                                            modifier = Modifier.weight(1f),
                                            color = if (isSelected) PRIMARY_COLOR else black,
                                            style = MaterialTheme.typography.bodyMedium.copy(
                                                fontSize = 15.sp,
                                                fontWeight = FontWeight.Medium
                                            )
                                        )

                                        if (isSelected) {
                                            Icon(
                                                imageVector = Icons.Default.Check,
                                                contentDescription = null,
                                                modifier = Modifier.size(20.dp),
                                                tint = PRIMARY_COLOR
                                            )
                                        }
                                    }
                                }
                            }

                            // The cancel button is the last list item, so it scrolls with the
                            // languages and still appears when the filter matches nothing. It
                            // closes without touching pref.
                            item {
                                Spacer(modifier = Modifier.height(8.dp))
                                androidx.compose.material3.TextButton(
                                    onClick = { showDialog.value = false },
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(top = 8.dp)
                                ) {
                                    Text(
                                        text = stringResource(android.R.string.cancel),
                                        color = PRIMARY_COLOR
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/** Title and back arrow; the overflow menu is the voice typing reset menu (the media screen's menu lambda). */
@Composable
fun VoiceTypingTopBar(
    navController: NavController,
    showOptionsMenu: MutableState<Boolean>,
    prefs: AppPrefs,
) {
    // Back pops the navigation back stack. The actions slot constructs
    // `NewMediaScreenKt$NewMediaScreen$2$2` with prefs, the shared showOptionsMenu state and 13,
    // then renders its Content.
    ModernTopBar(
        title = stringRes(R.string.voice_typing),
        onNavigateBack = { navController.popBackStack() },
        actions = { `NewMediaScreenKt$NewMediaScreen$2$2`(prefs, showOptionsMenu, 13).Content() },
    )
}

/** The preview field to try voice typing in. */
@Composable
fun HiddenPreviewField(controller: PreviewFieldController) {
    // The controller is passed through unchanged; its visibility flag is set by VoiceTypingScreen.
    PreviewKeyboardField(controller)
}

/**
 * The voice typing rows (TypingSettingsItem ids 10 and 11, then the language picker), sliding
 * and fading in with [visibleState] and [alphaVisibleState].
 */
@Composable
fun VoiceTypingScreenContent(
    prefs: AppPrefs,
    visibleState: Animatable<Float, *>,
    alphaVisibleState: Animatable<Float, *>,
) {
    // The delegate object itself, not its unwrapped value, is what TypingSettingsItem takes.
    val prefsModel = florisPreferenceModel()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                // translationX is in pixels, so the list moves from 300 px left of its place to 0.
                // It shifts only the drawing, not the layout.
                translationX = visibleState.value
                alpha = alphaVisibleState.value
            },
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The range is inclusive, so ids 10, 11 and 12 each get their own lazy item.
        // TypingSettingsItem returns an item body, which is invoked with the item scope as this.
        for (id in 10..12) {
            item { TypingSettingsItem(prefsModel, id)(this) }
        }
    }
}
