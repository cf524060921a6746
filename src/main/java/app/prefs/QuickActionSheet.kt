/*
 * Shows a string preference as a tappable card holding its title and the name of the stored voice
 * language, and opens a picker dialog on tap. The stored value, the pending selection, the search
 * query and the dialog flag are separate states. The click handler resets the selection and query
 * before raising the flag, and all of them are handed to the dialog. PreviewSheet shows the
 * preview controller inside a scaffold and runs an entrance animation once, sharing its offset and
 * alpha animatables with the content.
 */
package app.prefs

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.compose.ScreenEnterEffect
import app.datastore.Preference
import app.datastore.collectAsState
import app.editor.compose.rememberPreviewController
import app.navigation.LocalNavController
import app.settings.appSettings
import app.theme.AppColors
import app.voice.VoiceLanguageCatalogue
import app.voice.findVoiceLanguage
import app.voice.matchesQuery
import app.voice.rememberVoiceLanguageSections

@Composable
fun VoiceLanguagePreference(pref: Preference<String>, title: String) {

    val prefs by appSettings()

    val prefValue = pref.collectAsState()
    // Seeded once from the stored value, with no key, so it does not follow later preference
    // changes by itself; the click handler re-syncs it.
    val (selectedCode, setSelectedCode) = remember { mutableStateOf(findVoiceLanguage(prefValue.value).code) }
    val showDialog = remember { mutableStateOf(false) }
    val query = remember { mutableStateOf("") }

    // Recomputed on every recomposition, so the card shows the stored language, not the pending
    // selection.
    val currentLanguage = findVoiceLanguage(prefValue.value)
    val sections = rememberVoiceLanguageSections()

    // Recomputed only when the query text or the section list changes. Duplicates are then dropped
    // by section title plus language code.
    val items = remember(query.value, sections) {
        val all = if (query.value.isBlank()) {
            // Without a query, list every section; only the first entry of a section carries its header
            sections.flatMap { section ->
                section.languages.mapIndexed { index, language ->
                    LanguagePickerItem(
                        if (index == 0) section.title else null,
                        section.title ?: "",
                        language
                    )
                }
            }
        } else {
            // A search uses the flat catalogue list instead of the sections, so items get no
            // header and an empty section. Deduplication therefore collapses by code alone: a code
            // found twice yields one item.
            VoiceLanguageCatalogue.state.value.languages
                .filter { it.matchesQuery(query.value) }
                .map { LanguagePickerItem(null, "", it) }
        }
        // The same language may appear more than once within a section
        all.distinctBy { "${it.section}/${it.language.code}" }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .clickable {
                // Each opening starts from what is stored, not from a selection left over from an
                // earlier opening.
                setSelectedCode(findVoiceLanguage(prefValue.value).code)
                // A cleared query makes the dialog open on the full sectioned list.
                query.value = ""
                showDialog.value = true
            },
        shape = RoundedCornerShape(16),
        colors = CardDefaults.cardColors(containerColor = AppColors.cardBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
    ) {
        Column(Modifier.padding(16.dp)) {
            Text(title)
            Text(currentLanguage.name)
        }
    }

    if (showDialog.value) {
        // Dismissing only hides the dialog; the selection and query survive until the next tap
        // resets them.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            VoiceLanguagePickerDialog(title, items, setSelectedCode, selectedCode, query, pref, prefs, showDialog)
        }
    }
}

@Composable
fun PreviewSheet() {

    val prefs by appSettings()

    val showResetDialog = remember { mutableStateOf(false) }
    val navController = LocalNavController.current
    val previewController = rememberPreviewController()


    // Called on every recomposition, not inside an effect.
    previewController.setVisible(true)

    // Survives configuration changes through rememberSaveable, while the animatables below restart
    // from their initial values.
    val isEditMode = rememberSaveable { mutableStateOf(false) }
    // Starts off-screen at -300 with alpha 0. The same instances go to both the entrance animation
    // and the content so they move together.
    val offsetState = remember { Animatable(-300f) }
    val alphaAnimatable = remember { Animatable(0f) }

    ScreenEnterEffect { }

    // The Unit key runs the animation once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {
        playEntranceAnimation(prefs, offsetState, alphaAnimatable)
    }

    Scaffold(
        topBar = { QuickActionsTopBar(navController, showResetDialog, isEditMode) },
        bottomBar = { QuickActionsBottomBar(previewController) },
        content = { padding -> QuickActionsContent(padding, isEditMode, prefs, offsetState, alphaAnimatable) },
    )
}
