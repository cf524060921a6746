package com.syrono.ai.keyboard.app.prompts_libs

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.rounded.MoreHoriz
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.prompt.DeletePromptTask
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ads.AdsManager
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.PickLanguageForTranslationComponent
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat
import com.syrono.ai.keyboard.promptLib.PromptRepository
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.usecases.InAppRatingManager
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Top bar of PromptScreen: back, the translation language picker (hidden while the result goes to
 * the keyboard; a pick is stored as the last picked prompt language) and the toggle of the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun notesScreenTopBar(
    nav: NavHostController,
    isSendToKeyboard: MutableState<Boolean>,
    selectedLanguageForTranslation: MutableState<String>,
    availableLanguages: State<List<String>>,
    prefs: AppPrefs,
    showBottomSheet: MutableState<Boolean>
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = { nav.popBackStack() }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        },
        actions = {
            if (isSendToKeyboard.value.not()) {
                PickLanguageForTranslationComponent(
                    contentColor = Color.Black,
                    backgroundColor = Color.White,
                    selectedLanguageFromTranslation = selectedLanguageForTranslation.value,
                    innerHeight = 300f,
                    availableLanguagesForTranslation = availableLanguages.value,
                    onLanguageSelected = {
                        selectedLanguageForTranslation.value = it
                        prefs.chatGpt.lastPickedPromptLanguage.set(it)
                    }
                )
            }
            IconButton(onClick = { showBottomSheet.value = showBottomSheet.value.not() }) {
                Icon(Icons.Rounded.MoreHoriz, contentDescription = stringResource(R.string.cd_more_options))
            }
        }
    )
}

/**
 * Body of PromptScreen: the prompt's name and description, the text to run it on, the request
 * (custom prompts send their own text, built-in ones their id, as requestPromptResponse) and the
 * response; the sheet holds copy and regenerate of the response, and edit/delete of a custom prompt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun promptScreenContent(
    it: PaddingValues,
    prompt: MutableState<PromptEntity?>,
    showBottomSheet: MutableState<Boolean>,
    bottomSheetState: SheetState,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<ErrorType>,
    context: Context,
    scope: CoroutineScope,
    smartActionRepository: SmartActionRepository,
    promptTask: String,
    keyboardController: SoftwareKeyboardController?,
    isCustomTextClicked: MutableState<Boolean>,
    generatedResponse: MutableState<String?>,
    replyType: MutableState<ReplyTypes>,
    tone: MutableState<String?>,
    inputPrompt: FocusRequester,
    clickedPrompt: MutableState<TextFieldValue>,
    adsManager: AdsManager,
    prefs: AppPrefs,
    isSendToKeyboard: MutableState<Boolean>,
    isCopied: MutableState<Boolean>,
    customText: MutableState<String>,
    selectedLanguageForTranslation: MutableState<String>,
    inAppRatingManager: InAppRatingManager,
    promptRepository: PromptRepository,
    nav: NavHostController,
) {
    val request: () -> Unit = {
        keyboardController?.hide()
        isLoading.value = true
        isCopied.value = false
        scope.launch {
            try {
                val entity = prompt.value!!
                val response = smartActionRepository.chatgptV2(
                    prompt = clickedPrompt.value.text,
                    promptV2 = if (entity.isCustom) entity.prompt else null,
                    promptID = if (entity.isCustom) null else promptTask,
                    language = selectedLanguageForTranslation.value,
                )
                generatedResponse.value = response.text ?: ""
                errorMessage.value = ErrorType.Unknown
            } catch (e: Exception) {
                generatedResponse.value = null
                errorMessage.value = getErrorTypeFrom(e)
            }
            isLoading.value = false
        }
    }
    Column(
        modifier = Modifier
            .padding(it)
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        Text(text = prompt.value?.name ?: "")
        Text(text = prompt.value?.description ?: "")
        OutlinedTextField(
            value = clickedPrompt.value,
            onValueChange = { value ->
                clickedPrompt.value = value
                isCustomTextClicked.value = true
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .focusRequester(inputPrompt)
        )
        if (isLoading.value) {
            CircularProgressIndicator()
        } else {
            Button(
                onClick = request,
                enabled = prompt.value != null && clickedPrompt.value.text.isNotEmpty()
            ) {
                Text(text = prompt.value?.name ?: "")
            }
        }
        generatedResponse.value?.let { response ->
            Text(text = response, modifier = Modifier.padding(top = 12.dp))
        }
    }
    if (showBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = { showBottomSheet.value = false },
            sheetState = bottomSheetState
        ) {
            TextButton(
                enabled = generatedResponse.value.isNullOrEmpty().not(),
                onClick = {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(prompt.value?.name ?: "", generatedResponse.value))
                    isCopied.value = true
                    showBottomSheet.value = false
                }
            ) {
                Text(text = stringResource(R.string.copy))
            }
            TextButton(
                enabled = isLoading.value.not() && prompt.value != null && clickedPrompt.value.text.isNotEmpty(),
                onClick = {
                    showBottomSheet.value = false
                    request()
                }
            ) {
                Text(text = stringResource(R.string.cd_regenerate))
            }
            // Edit and delete appear only for custom prompts.
            prompt.value?.takeIf { it.isCustom }?.let { entity ->
                TextButton(onClick = { showBottomSheet.value = false; nav.navigate("prompt_library/edit_prompt/{id}".curlyFormat("id" to entity.id)) }) { Text(text = stringResource(R.string.edit_prompt)) }
                TextButton(onClick = { showBottomSheet.value = false; scope.launch { DeletePromptTask(entity, context.florisApplication().promptSyncer, nav).run() } }) { Text(text = stringResource(R.string.delete_prompt)) }
            }
        }
    }
}
