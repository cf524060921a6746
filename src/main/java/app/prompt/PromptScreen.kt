/*
 * Builds the screen for creating or editing a custom prompt. PromptScreen holds all of the
 * screen's state and hands it to PromptScreenContent inside a Scaffold. The mutable state objects
 * are shared with helpers started from keyed LaunchedEffects: loadPrompts fills the library list,
 * loadPromptById and onPromptLoaded handle the prompt being edited, and fillFromSelectedPrompt
 * copies it into the name, icon and text fields. resolveHint chooses which hint a prompt shows.
 */
package app.prompt

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import app.backup.lazyPreferences
import app.backup.lazyPromptRepository
import app.common.defaultPromptLibrary
import app.compose.LocalNavController
import app.effect.ScreenEffect
import app.locale.localizedContext
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * A library prompt keeps its own hint, and so does a custom prompt in the grammar or word-tone
 * category. Any other custom prompt shows the selected category instead. For example, a custom
 * prompt in "travel" with selectedCategory "Work" returns "Work", which may be null.
 */
fun PromptEntity.resolveHint(selectedCategory: String?): String? {
    return if (!isCustom || category == categoryGrammar
        || category == categoryWordToneEditor
    ) {
        hint
    } else {
        selectedCategory
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromptScreen(promptId: String? = null) {
    val navController = LocalNavController.current
    val context = LocalContext.current
    val stringContext = localizedContext()
    val promptRepository by lazyPromptRepository(context)
    val promptLibrary = defaultPromptLibrary()
    // The word limit is read once for this composition. A non-positive value or a failed read
    // falls back to 1500. A value above Int.MAX_VALUE, such as 3000000000, is clamped to
    // 2147483647 before toInt.
    val maxWords = remember {
        val raw = try {
            FirebaseRemoteConfig.getInstance()
                .getLong("frc_max_prompt_words")
                .takeIf { it > 0L } ?: 1500L
        } catch (e: Exception) {
            1500L
        }
        raw.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
    }
    val prompts = remember { mutableStateOf<List<PromptEntity>>(listOf()) }
    val selectedPrompt = remember {
        mutableStateOf<PromptEntity?>(
            null
        )
    }
    val prefs by lazyPreferences(context)
    val categories = remember {
        mutableStateOf<List<String?>>(
            listOf()
        )
    }
    // This runs on every recomposition, not inside remember. The LaunchedEffect below restarts
    // only when the new list differs by equality from the previous one.
    categories.value = promptRepository.promptCategories()
    val notFoundPrompt: MutableState<String?> = remember { androidx.compose.runtime.mutableStateOf(value = null) }
    val selectedLibraryPromptId = rememberSaveable { mutableStateOf<String?>(null) }
    // This is derived again on each recomposition. It is null when no library prompt id is saved,
    // or when that id is not yet in the loaded prompts list.
    val promptEntity: PromptEntity? =
        selectedLibraryPromptId.value?.let { id -> prompts.value.firstOrNull { it.id == id } }
    LaunchedEffect(categories.value) {
        onCategoriesChanged(notFoundPrompt, categories)
    }
    val scope = rememberCoroutineScope()
    val keyboardController = LocalSoftwareKeyboardController.current
    // These start at -300 and 0 and are passed to loadPrompts alongside the prompt state.
    val slideOffset = remember { Animatable(-300f) }
    val fadeAlpha = remember { Animatable(0f) }
    ScreenEffect { onPromptScreenShown() }
    LaunchedEffect(Unit) {
        loadPrompts(scope, prompts, promptLibrary, promptRepository, slideOffset, fadeAlpha)
    }
    val saving = remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showLibrary = rememberSaveable { mutableStateOf(false) }
    val isEdit = promptId != null
    val promptLoaded = remember { mutableStateOf(false) }
    // This restarts only when promptId changes. A null id is passed through as well, since isEdit
    // is derived from it.
    LaunchedEffect(promptId) {
        loadPromptById(promptId, scope, selectedPrompt, promptRepository, promptLoaded)
    }
    // Keyed on the loaded flag, so onPromptLoaded runs on the first composition and again whenever
    // loadPromptById or onPromptLoaded flips it.
    LaunchedEffect(promptLoaded.value) {
        onPromptLoaded(isEdit, selectedPrompt, context, stringContext, navController, promptLoaded)
    }
    val icon = rememberSaveable { mutableStateOf<String?>(null) }
    // TextFieldValue.Saver keeps both the text and the selection across recreation, not just the
    // string.
    val promptTextState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue())
    }
    val promptText = promptTextState.value.text
    val name = rememberSaveable { mutableStateOf("") }
    // The fields are refilled each time a different selected prompt is set. Typed name and text
    // can be overwritten when the selection changes.
    LaunchedEffect(selectedPrompt.value) {
        fillFromSelectedPrompt(selectedPrompt, name, icon, promptTextState)
    }
    // With no selected prompt, for instance a new one or an edit still loading, the keyboard flag
    // defaults to true.
    val isAddToKeyboard = selectedPrompt.value?.isAddedToKeyboard ?: true
    val showMenu = remember { mutableStateOf(false) }
    val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { PromptTopBar(navController) },
    ) { paddingValues ->
        PromptScreenContent(
            paddingValues,
            slideOffset,
            fadeAlpha,
            sheetState,
            promptText,
            keyboardController,
            promptTextState,
            maxWords,
            showLibrary,
            saving,
            notFoundPrompt,
            categories,
            icon,
            selectedLibraryPromptId,
            prompts,
            isEdit,
            selectedPrompt,
            navController,
            showDeleteDialog,
            prefs,
            isAddToKeyboard,
            scope,
            promptRepository,
            promptEntity,
            stringContext,
            showMenu,
        )
    }
}
