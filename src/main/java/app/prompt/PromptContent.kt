/*
 * Renders the body of a single-prompt screen from state holders that the caller owns and passes in
 * as MutableState. While the prompt is null it shows a centered spinner. Once the prompt is set,
 * isEditMode picks either the prompt editor or a header with an input area and action buttons. In
 * the input view, showResponses with responses picks between a reply list and a free-text field,
 * and showResult swaps the submit button for copy and retry actions. Button callbacks pass these
 * same holders to helper functions, and a bottom sheet is drawn on top whenever showSheet is true.
 */
package app.prompt

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope
import app.theme.AppColors
import app.theme.bodyTextStyle
import app.theme.titleTextStyle
import app.ui.compose.PromptEditor
import app.ui.compose.PromptEditorState
import app.ui.compose.PromptSheet
import app.ui.compose.ReplyTone
import app.ui.components.AppButton
import app.ui.misc.PrefsDelegate
import app.reply.ReplyResponseList
import app.billing.BillingManager
import app.lib.compose.stringRes

/**
 * Composable that manages the prompt content display and interaction.
 * Shows a loading indicator until the prompt is available, then either the
 * prompt editor or the prompt input with its reply actions, plus the prompt sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PromptContent(
    padding: PaddingValues,
    prompt: MutableState<PromptEntity?>,
    showSheet: MutableState<Boolean>,
    sheetState: SheetState,
    isEditMode: MutableState<Boolean>,
    editorState: MutableState<PromptEditorState>,
    context: Context,
    navController: NavController,
    coroutineScope: CoroutineScope,
    replyService: Lazy<*>,
    promptID: String,
    keyboardController: SoftwareKeyboardController?,
    showResponses: MutableState<Boolean>,
    responses: MutableState<ReplySingleResponses?>,
    selectedTone: MutableState<ReplyTone>,
    selectedReply: MutableState<String>,
    focusRequester: FocusRequester,
    textFieldValue: MutableState<TextFieldValue>,
    billingManager: Lazy<BillingManager>,
    prefsDelegate: PrefsDelegate,
    showResult: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    requestState: MutableState<*>,
    outputText: MutableState<String>,
    clipboardHelper: Lazy<*>,
    appContext: Context,
    promptRepository: Lazy<*>,
    sheetAction: MutableState<*>
) {
    // Reading prefs goes through the delegate's getValue on each access. It is only used in the
    // edit branch to read the current usage count.
    val prefs by prefsDelegate

    // A null prompt means it has not been loaded yet, so no other state is used until it is set.
    // Because of this guard, the later prompt.value!! calls only run when this composition saw a
    // non-null value.
    if (prompt.value == null) {
        Box(
            modifier = Modifier.padding(padding).fillMaxWidth().fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The spinner uses the same primary color that the editor later gets as its accent
            // color.
            CircularProgressIndicator(color = AppColors.getPrimaryColor())
        }
    } else {
        Box {
            // The caller's padding is applied first, then another 8dp top and bottom. This lets
            // the inner Column align children horizontally and give them weight.
            Column(modifier = Modifier.padding(padding).padding(vertical = 8.dp).fillMaxSize()) {
                if (isEditMode.value) {
                    // Premium status, the editor state and the usage count are read during
                    // composition. The editor gets the values current at the latest recomposition.
                    // The billing manager is created lazily the first time edit mode is composed.
                    val isPremium = billingManager.value.isPremium()
                    val state = editorState.value
                    val backgroundColor = AppColors.getBackgroundColor()
                    val accentColor = AppColors.getPrimaryColor()
                    // The usage count comes from the prefs delegate through
                    // usage.usageCount.get().
                    val usageCount = prefs.usage.usageCount.get()
                    // Each callback is wrapped in remember with keys. The lambda object stays the
                    // same across recompositions and is only rebuilt when one of the listed keys
                    // changes, such as navController for onBack, onUpgrade and onOpenSettings.
                    PromptEditor(
                        modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 64.dp),
                        isPremium = isPremium,
                        state = state,
                        context = context,
                        onBack = remember(navController) { { navController.popBackStack() } },
                        onSubmit = remember(coroutineScope, replyService, promptID, keyboardController) {
                            {
                                // The submit handler for the editor gets isEditMode and
                                // editorState together with the result, loading, request and
                                // response holders used by the input view. Whatever it changes
                                // there shows up once the screen leaves edit mode.
                                submitEditedPrompt(
                                    isEditMode, coroutineScope, showResult, isLoading, requestState,
                                    textFieldValue, prompt, outputText, promptID, keyboardController,
                                    editorState, replyService, showResponses, responses
                                )
                            }
                        },
                        onUpgrade = remember(navController) { { navController.openSubscription() } },
                        backgroundColor = backgroundColor,
                        accentColor = accentColor,
                        usageCount = usageCount,
                        onOpenSettings = remember(navController) { { navController.openPromptSettings() } }
                    )
                } else {
                    // The header has a bottom padding of 0, so the space between the title row and
                    // the input below comes only from their own 12dp top padding.
                    Column(
                        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 0.dp)
                            .fillMaxWidth()
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The image request is built from the composition-local context, not
                            // from the context parameters.
                            val localContext = LocalContext.current
                            // Hardware bitmaps are turned off and a crossfade is enabled. The
                            // image data is whatever PromptIcons.iconModel returns for the
                            // prompt's icon field.
                            val imageRequest = ImageRequest.Builder(localContext)
                                .data(PromptIcons.iconModel(prompt.value!!.icon))
                                .allowHardware(false)
                                .crossfade(true)
                                .build()
                            // The icon has no content description, so accessibility services treat
                            // it as decorative. RoundedCornerShape(10) is a percentage: on a 24dp
                            // image that gives corners of about 2.4dp.
                            AsyncImage(
                                model = imageRequest,
                                contentDescription = null,
                                modifier = Modifier.size(24.dp).clip(RoundedCornerShape(10)),
                                placeholder = painterResource(PromptIcons.placeholderIcon()),
                                contentScale = ContentScale.Crop
                            )
                            // The title shows the loaded prompt's name next to the icon, with 8dp
                            // between them.
                            Text(
                                text = prompt.value!!.name,
                                modifier = Modifier.padding(start = 8.dp),
                                color = AppColors.getTextColor(),
                                style = titleTextStyle()
                            )
                        }
                    }
                    // The list is shown only when both conditions hold. If showResponses is true
                    // but responses is still null, the text field is shown instead. Both branches
                    // use weight(1f), so whichever one is shown fills the height left between the
                    // header and the buttons.
                    if (showResponses.value && responses.value != null) {
                        // The remember blocks here have no keys, so the tone and reply lambdas are
                        // created once and keep the same state holders for as long as this branch
                        // stays composed.
                        ReplyResponseList(
                            responses = responses.value!!,
                            selectedTone = selectedTone.value,
                            onToneSelected = remember {
                                { tone: ReplyTone -> onToneSelected(selectedTone, selectedReply, tone) }
                            },
                            onReplySelected = remember {
                                { reply: String -> onReplySelected(textFieldValue, selectedReply, reply) }
                            },
                            modifier = Modifier.padding(top = 12.dp).weight(1f),
                            textColor = AppColors.getTextColor(),
                            secondaryColor = AppColors.getSecondaryColor(),
                            selectedReply = selectedReply.value
                        )
                    } else {
                        // onValueChange stores the whole TextFieldValue, not just the text, so
                        // selection and composition ranges survive recomposition. The
                        // focusRequester lets code elsewhere move focus into this field.
                        TextField(
                            value = textFieldValue.value,
                            onValueChange = remember {
                                { value: TextFieldValue -> textFieldValue.value = value }
                            },
                            modifier = Modifier.padding(top = 12.dp).weight(1f).focusRequester(focusRequester),
                            textStyle = bodyTextStyle(),
                            placeholder = { PromptInputPlaceholder(prompt) },
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                disabledIndicatorColor = Color.Transparent
                            )
                        )
                    }
                    // This Box holds only one of two layouts: the submit button before a result
                    // exists, or the copy and retry row after.
                    Box {
                        if (!showResult.value) {
                            // Example: with isLoading false and the text "hi", canSubmit is true.
                            // With the text empty, or while a request is loading, the button is
                            // disabled.
                            val canSubmit = !isLoading.value && textFieldValue.value.text.isNotEmpty()
                            // isLoading is passed in as well, so the button can show its own
                            // progress state while disabled.
                            AppButton(
                                text = stringRes(R.string.submit),
                                onClick = remember(coroutineScope, replyService, promptID, keyboardController) {
                                    {
                                        // The submit handler gets the typed text holder, the
                                        // prompt, the output holder and all the flags that pick
                                        // the layout, so the results it writes there change what
                                        // this composable shows next.
                                        submitPrompt(
                                            textFieldValue, prompt, outputText, coroutineScope, isEditMode,
                                            showResult, isLoading, requestState, promptID, keyboardController,
                                            editorState, replyService, showResponses, responses
                                        )
                                    }
                                },
                                modifier = Modifier.padding(horizontal = 16.dp).height(48.dp).width(150.dp),
                                enabled = canSubmit,
                                isLoading = isLoading.value,
                                cornerRadius = 12.dp
                            )
                        } else {
                            // This row replaces the submit button whenever showResult is true.
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Copy is disabled while isLoading is true. Its own isLoading is
                                // always false, so it never shows a progress state.
                                AppButton(
                                    text = stringRes(R.string.copy_to_clipboard),
                                    onClick = remember(clipboardHelper, context, appContext, coroutineScope) {
                                        {
                                            // The copy handler gets both the context parameter and
                                            // appContext, along with the coroutine scope and the
                                            // clipboard helper.
                                            copyResult(
                                                textFieldValue, prompt, outputText, context, appContext,
                                                coroutineScope, clipboardHelper
                                            )
                                        }
                                    },
                                    modifier = Modifier.padding(start = 16.dp),
                                    textModifier = Modifier.padding(horizontal = 2.dp),
                                    enabled = !isLoading.value,
                                    isLoading = false,
                                    cornerRadius = 16.dp
                                )
                                // The retry callback's remember has no keys, so it keeps the
                                // holders captured on first composition.
                                IconButton(
                                    onClick = remember {
                                        {
                                            // The retry handler gets showResult, showResponses and
                                            // responses, the same holders that pick the layout
                                            // above, along with requestState.
                                            retryPrompt(
                                                textFieldValue, prompt, outputText, showResult,
                                                showResponses, responses, requestState
                                            )
                                        }
                                    },
                                    modifier = Modifier.padding(start = 8.dp)
                                ) {
                                    Icon(imageVector = Icons.Default.Refresh, contentDescription = null)
                                }
                            }
                        }
                    }
                }
            }
            // The sheet is drawn as a sibling of the main Column inside the outer Box. Setting
            // showSheet to false on dismiss removes it from composition.
            if (showSheet.value) {
                ModalBottomSheet(
                    onDismissRequest = remember { { showSheet.value = false } },
                    sheetState = sheetState
                ) {
                    // The sheet content gets showSheet and sheetAction along with the prompt, the
                    // repository and navController.
                    PromptSheet(showSheet, prompt, promptRepository, navController, sheetAction)
                }
            }
        }
    }
}
