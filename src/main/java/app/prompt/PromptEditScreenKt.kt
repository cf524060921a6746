/*
 * Builds the prompt edit screen. All editor state is kept in remembered Compose states and handed
 * to a top bar and a content composable inside a Scaffold. One LaunchedEffect loads the prompt for
 * editPromptId once. A second one reruns whenever the editor text or the seeded flag changes. A
 * delete confirmation dialog is drawn on top when its flag is set and a prompt is loaded. The
 * children receive the MutableState objects themselves, so any change they make is seen here and
 * by each other.
 */
package app.prompt

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import app.backup.AppResolver
import app.navigation.LocalNavControllerHolder
import app.ime.support.AppBarParams
import app.subtype.SubtypeUpgrades
import app.ui.compose.ApiErrorType
import app.ui.compose.ReplyTone
import app.ui.dialog.ConfirmPromptDialog
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromptEditScreen(
    editPromptId: String,
) {
    val navController = LocalNavControllerHolder.current
    val context = LocalContext.current
    val stringContext = rememberStringContext()
    val prefs by rememberAppPrefs()

    // Starts as null. The delete dialog reads it, so the dialog cannot appear until a prompt is
    // present.
    val selectedPrompt = remember { mutableStateOf<PromptEntity?>(null) }
    val appBarParams = remember { AppBarParams() }
    val promptEditorState = remember { mutableStateOf(TextFieldValue("")) }
    val name = remember { mutableStateOf("") }
    val keyboardController = V0.r0_2.p.current
    val app by AppResolver.resolveApp(context)
    // Collecting with an empty initial list lets the top bar render before the first subtypes
    // emission arrives.
    val subtypes = app.observeSubtypes().collectAsState(emptyList())
    // Falls back to the subtype-derived text when nothing has been saved yet
    val promptField = remember {
        // This is evaluated only once because remember has no keys, so later changes to
        // savedPrompt do not reset the field.
        mutableStateOf(
            if (prefs.user.savedPrompt.get().isEmpty())
                    SubtypeUpgrades.defaultPrompt(app)
            else
                    (prefs.user.savedPrompt.get())
        )
    }

    val isLoading = remember { mutableStateOf(false) }
    val isResponseVisible = remember { mutableStateOf(false) }
    val hasSelection = remember { mutableStateOf(false) }

    // This is a key of the second LaunchedEffect, so flipping it reruns OnPromptTextChanged even
    // when the text is unchanged.
    val seededFromEdit = remember { mutableStateOf(false) }
    val promptId = remember { mutableStateOf<String?>(null) }

    val replyTone = remember { mutableStateOf(ReplyTone.POSITIVE) }

    val promptHint = remember { mutableStateOf<String?>(null) }
    val contentKind = remember { mutableStateOf<ApiErrorType?>(ApiErrorType.Unknown) }

    val scope = rememberCoroutineScope()
    val resolvedMenu = AppResolver.resolveMenu(context)
    val resolvedAiTask = AppResolver.resolveAiTask(context)
    val resolvedDictionary = AppResolver.resolveDictionary(context)
    val resolvedSpelling = AppResolver.resolveSpelling(context)
    // With skipPartiallyExpanded the bottom sheet opens straight to full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val fieldSpeechActive = remember { mutableStateOf(false) }
    // rememberSaveable keeps the dialog flag across configuration changes and process recreation,
    // unlike the plain remember states above, which start over.
    val showDeleteDialog = rememberSaveable { mutableStateOf(false) }

    // Keyed on Unit, so the prompt lookup runs once when the screen enters composition and never
    // on recomposition.
    LaunchedEffect(Unit) {
        LoadEditPrompt(scope, selectedPrompt, editPromptId, resolvedMenu)
    }

    // Each text edit or change of the seeded flag restarts the effect, and the restart cancels any
    // previous run that is still going.
    LaunchedEffect(promptEditorState.value, seededFromEdit.value) {
        OnPromptTextChanged(promptEditorState, seededFromEdit, isResponseVisible)
    }

    // Copied into a local val so the non-null smart cast still holds inside the dialog lambdas,
    // which run later.
    val promptToDelete = selectedPrompt.value
    if (showDeleteDialog.value && promptToDelete != null) {
        ConfirmPromptDialog(
            null,
            onConfirm = {
                DeletePrompt(showDeleteDialog, promptToDelete, scope, resolvedMenu, navController)
            },
            onDismiss = { showDeleteDialog.value = false },
            promptName = promptToDelete.name
        )
    }

    // Scaffold works out paddingValues from the top bar's size and passes them to the content
    // lambda.
    Scaffold(
        topBar = {
            PromptEditTopBar(navController, isResponseVisible, promptField, subtypes, prefs, fieldSpeechActive)
        },
        content = { paddingValues ->
            PromptEditContent(
                paddingValues,
                selectedPrompt,
                fieldSpeechActive,
                sheetState,
                hasSelection,
                contentKind,
                context,
                navController,
                scope,
                resolvedAiTask,
                editPromptId,
                keyboardController,
                seededFromEdit,
                promptId,
                replyTone,
                promptHint,
                appBarParams,
                promptEditorState,
                resolvedDictionary,
                prefs,
                isResponseVisible,
                isLoading,
                name,
                promptField,
                resolvedSpelling,
                stringContext,
                resolvedMenu,
                showDeleteDialog
            )
        }
    )
}
