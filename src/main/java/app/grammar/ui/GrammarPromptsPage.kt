/*
 * Builds the grammar prompts screen. It parses the profiles stored in preferences, refreshes
 * storage on entry, and lays out a top bar, a bottom bar, an add button and the list in a
 * scaffold. Deleting takes two steps: a row fills profileToDelete, which shows a confirmation
 * dialog. Confirming deletes through storage, and either button clears the state to close the
 * dialog.
 */
package app.grammar.ui

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import app.navigation.LocalNavControllerHolder
import app.prefs.appPreferenceModel
import app.prefs.observeAsState
import app.settings.preferences.StringResources
import app.settings.preferences.rememberFocusState
import app.ui.carousel.LottieSpec
import app.ui.dialogs.RemoveProfileDialog
import app.util2.MiscUtils
import com.syrono.ai.keyboard.grammarProfileStorage

@Composable
fun PromptsScreen() {
    val context = LocalContext.current
    val localizedContext = StringResources.localizedContext()
    val navController = LocalNavControllerHolder.getLocalNavController().current
    val prefs by appPreferenceModel()
    val grammarProfileStorage = context.grammarProfileStorage()
    // This is parsed again on every recomposition from the preference's current value.
    val grammarProfiles = GrammarProfileFilter.parseProfiles(
        prefs.grammar.profiles.observeAsState().value,
    )

    // The Unit key runs refresh once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        grammarProfileStorage.value.refresh()
    }

    val focusManager = rememberFocusState()
    // This runs on every recomposition, not just once.
    focusManager.setActive(true)
    // rememberSaveable keeps a pending deletion across configuration changes; the Triple holds id,
    // display name and prompt.
    val profileToDelete = rememberSaveable { mutableStateOf<Triple<String, String, String>?>(null) }

    profileToDelete.value?.let { (profileId, profileName, profilePrompt) ->
        RemoveProfileDialog(
            null,
            {
                grammarProfileStorage.value.deleteProfile(context, localizedContext, prefs, profileId, profilePrompt)
                // Clearing after the delete closes the dialog; the dismiss callback below clears
                // it without deleting.
                profileToDelete.value = null
            },
            { profileToDelete.value = null },
            profileName,
        )
    }

    val lottieComposition = MiscUtils.rememberLottieComposition(
        spec = LottieSpec("grammar_prompt.json"),
    )

    Scaffold(
        topBar = { PromptsTopBarContent(navController) },
        bottomBar = { PromptsBottomBar(focusManager) },
        floatingActionButton = { AddProfileButton(grammarProfiles, navController) },
        content = { padding ->
            PromptsContent(padding, grammarProfiles, profileToDelete, navController, lottieComposition)
        },
    )
}
