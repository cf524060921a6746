/*
 * Shows one prompt, looked up by promptTask. All screen state lives in remembered MutableState
 * holders that are passed to notesScreenTopBar and promptScreenContent, which read and write the
 * same objects. The top bar and the content share isSendToKeyboard,
 * selectedLanguageForTranslation, showBottomSheet and prefs. The prompt starts as null and is
 * filled once by a single repository load. A side effect clears isSendToKeyboard whenever custom
 * text is active and clicked prompt text is present.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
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
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.TextFieldValue
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.ime.core.getActiveKeyboardLanguageDisplayName
import com.syrono.ai.keyboard.inAppRatingManager
import com.syrono.ai.keyboard.promptRepository
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import kotlinx.coroutines.launch

/**
 * promptTask is used for the repository lookup and is also passed to the content, so both use the
 * same key.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromptScreen(promptTask: String) {
    val nav = LocalNavController.current
    val context = LocalContext.current
    val prefs by florisPreferenceModel()
    // Stays null until the load in the first LaunchedEffect finishes, so the content's first
    // frames see no prompt.
    val prompt = remember {
        mutableStateOf<PromptEntity?>(null)
    }
    // This one FocusRequester is handed to the content, so focus requests there target the same
    // instance across recompositions.
    val inputPrompt = remember {
        FocusRequester()
    }
    val clickedPrompt = remember {
        mutableStateOf(TextFieldValue(""))
    }
    val customText = remember {
        mutableStateOf("")
    }
    val keyboardController = LocalSoftwareKeyboardController.current
    val subtypeManager by context.subtypeManager()
    // Starts as an empty list until the flow emits, so the top bar's language choices can be empty
    // on the first frames.
    val availableLanguages = subtypeManager.availableLanguagesForTranslation.collectAsState(listOf())
    val selectedLanguageForTranslation = remember {
        // Read once on first composition: an empty stored prompt language falls back to the active
        // keyboard language's display name. Later preference changes do not reset this state.
        mutableStateOf(if (prefs.chatGpt.lastPickedPromptLanguage.get().isEmpty()) subtypeManager.getActiveKeyboardLanguageDisplayName() else prefs.chatGpt.lastPickedPromptLanguage.get())
    }
    // These flags use plain remember, so they survive recomposition but reset when the screen
    // leaves composition.
    val isCopied = remember {
        mutableStateOf(false)
    }
    val isSendToKeyboard = remember {
        mutableStateOf(false)
    }
    val isLoading = remember {
        mutableStateOf(false)
    }
    val isCustomTextClicked = remember {
        mutableStateOf(false)
    }
    val generatedResponse = remember {
        mutableStateOf<String?>(null)
    }
    // Starts as ReplyTypes.POSITIVE, while tone starts as null.
    val replyType = remember {
        mutableStateOf(ReplyTypes.POSITIVE)
    }
    val tone = remember {
        mutableStateOf<String?>(null)
    }
    // Never null: it starts at ErrorType.Unknown, so the content cannot detect an error from
    // nullness.
    val errorMessage = remember {
        mutableStateOf(ErrorType.Unknown)
    }
    val scope = rememberCoroutineScope()
    val promptRepository by context.promptRepository()
    val smartActionRepository by context.smartActionRepository()
    val adsManager by context.adsManager()
    val inAppRatingManager by context.inAppRatingManager()
    // skipPartiallyExpanded makes the sheet open straight to full height. Whether it shows is
    // driven by showBottomSheet, which both the top bar and the content can set.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val showBottomSheet = remember { mutableStateOf(false) }

    // Keyed on Unit, so the load runs once per entry into composition. A new promptTask on the
    // same composition does not trigger another load.
    LaunchedEffect(Unit) {
        // The load runs in the remembered scope rather than the effect's own scope.
        scope.launch {
            prompt.value = promptRepository.getPrompt(promptTask)
        }
    }

    // Restarts when either key changes. With text "abc" and the flag true, isSendToKeyboard
    // becomes false. If the text is empty or the flag is false, the value stays as it is and is
    // never set to true here.
    LaunchedEffect(clickedPrompt.value, isCustomTextClicked.value) {
        if (clickedPrompt.value.text.isNotEmpty() && isCustomTextClicked.value) {
            isSendToKeyboard.value = false
        }
    }

    // Scaffold's content lambda gets the padding values as it, which are forwarded unchanged so
    // the content can apply the top bar insets.
    Scaffold(
        topBar = {
            notesScreenTopBar(
                nav = nav,
                isSendToKeyboard = isSendToKeyboard,
                selectedLanguageForTranslation = selectedLanguageForTranslation,
                availableLanguages = availableLanguages,
                prefs = prefs,
                showBottomSheet = showBottomSheet
            )
        },
        ) {
        // -- Screen Content
        promptScreenContent(
            it = it,
            prompt = prompt,
            showBottomSheet =  showBottomSheet,
            bottomSheetState = bottomSheetState,
            isLoading =  isLoading,
            errorMessage = errorMessage,
            context =  context,
            scope =  scope,
            smartActionRepository =  smartActionRepository,
            promptTask =  promptTask,
            keyboardController =  keyboardController,
            isCustomTextClicked =  isCustomTextClicked,
            generatedResponse =  generatedResponse,
            replyType =  replyType,
            tone =  tone,
            inputPrompt =  inputPrompt,
            clickedPrompt =  clickedPrompt,
            adsManager =  adsManager,
            prefs =  prefs,
            isSendToKeyboard =  isSendToKeyboard,
            isCopied =  isCopied,
            customText =  customText,
            selectedLanguageForTranslation =  selectedLanguageForTranslation,
            inAppRatingManager =  inAppRatingManager,
            promptRepository =  promptRepository,
            nav =  nav,
        )
    }
}
