/*
 * Shows an AI writing-assistance panel inside the keyboard: a row of prompts, the model's answer
 * for the chosen prompt, and a way to apply that answer to the text being edited.
 * ChatGptInputLayout owns all the state. It loads prompts from the prompt repository and runs a
 * request through the smart-action repository each time refreshTrigger flips. It hands the results
 * to RenderChatGpt, which shows either chat bubbles or grouped replies.
 * parseChatItemTextToResponse turns a model answer written as JSON into positive, negative and
 * neutral reply lists. The smaller composables only draw cards and buttons and report clicks back
 * up through callbacks.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.components.ErrorComponentOnSmartAction
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.ime.clever_reply.ReplyTypes
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.clever_reply.Response
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.ime.translate.ShimmerLoader
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.ime.word_tune.BackButton
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import com.syrono.ai.keyboard.promptRepository
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * Outlined pill that sits at the end of the prompt row. Its border and text share one colour, and
 * the whole card is the click target.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AddNewButton(
    modifier: Modifier,
    onClick: () -> Unit,
    title: String,
    textColor: Color,
    borderColor: Color,
    backgroundColor: Color,
) {
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = backgroundColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = textColor,
        )
    }
}

/**
 * Prompt picker and result view for AI writing assistance. Requests run only when itemText (else the
 * editor's selection or text) is
 * non-empty and a prompt is selected. A result is applied through onReplaceClicked, or committed
 * to the editor when that callback is null.
 */
@Composable
fun ChatGptInputLayout(
    modifier: Modifier = Modifier,
    itemText: String? = null,
    messageText: String? = null,
    onReplaceClicked: ((String) -> Unit)? = null,
    onResultSelected: ((String) -> Unit)? = null,
    onAddAssistanceClicked: (() -> Unit)? = null,
    onBackClicked: (() -> Unit)? = null,
    availableHeight: Dp? = null,
    showBackButton: Boolean = true,
    adsSupported: Boolean = true,
    isPreview: Boolean = false,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val smartActionRepository by context.smartActionRepository()
    val prefs by florisPreferenceModel()
    val promptRepository by context.promptRepository()
    val subtypeManager by context.subtypeManager()

    // The content area is the IME UI height minus one smartbar height, because HeaderRow takes
    // exactly smartbarHeight. Header plus content then fill the keyboard area unless a caller
    // passes its own height.
    val availableHeightSetting =
        availableHeight ?: (SyroNoImeSizing.imeUiHeight() - SyroNoImeSizing.smartbarHeight)

    val smartActionStyle = LocalStyle.current.get("smart-action")
    val smartActionButtonStyle = LocalStyle.current.get("smart-action-button")

    // Preview mode draws with the Material theme colours instead of the keyboard theme's
    // "smart-action" style. A style colour that is not solid falls back to transparent.
    val backgroundColor =
        if (isPreview) MaterialTheme.colors.surface else smartActionStyle.background.solidColor(Color.Transparent)
    val foregroundColor =
        if (isPreview) MaterialTheme.colors.onSurface else smartActionStyle.foreground.solidColor(Color.Transparent)
    val highlightColor = if (isPreview) MaterialTheme.colors.primary else PRIMARY_COLOR

    // isProgress is set by the request coroutine and cleared in its finally block. RenderChatGpt
    // shows the shimmer loader while it is true.
    val isProgress = remember { mutableStateOf(false) }
    val hasError = remember { mutableStateOf(false) }
    val progressMessage = remember { mutableStateOf(ErrorType.Unknown) }
    // Holds the full chat answer for non-reply_single prompts. RenderChatGpt also reads its last
    // item as JSON when reply_single is selected but no grouped responses exist yet.
    val chatList = remember { mutableStateOf(listOf<ChatItem>()) }
    // Set to true only by a reply_single request and back to false only by a successful chat
    // request. After switching prompts, the reply-type view stays up until the new chat answer
    // arrives.
    val isSingleReplyResponse = remember { mutableStateOf(false) }
    val responses = remember { mutableStateOf<ReplySingleResponses?>(null) }
    // The value of this flag carries no meaning. Every flip restarts the request effect below, so
    // flipping it is the one way to ask for a new request.
    val refreshTrigger = remember { mutableStateOf(false) }
    // Recomputed at the start of every request run. When true, the placeholder replaces the prompt
    // row and results, and the floating back button is hidden.
    val isEmptyTextField = remember { mutableStateOf(false) }
    // Keeps the latest answer text: the last chat item after a chat request, or the text the user
    // picked. It is written here but not read anywhere in this layout.
    val computedRevisions = remember {
        mutableStateOf(
            RequestedText(
                "", false
            )
        )
    }
    val adsManager by context.adsManager()
    val prompts = remember { mutableStateOf(listOf<PromptEntity>()) }
    // Built again on every recomposition but captured once by the prompt-loading effect, so the
    // prompt list always holds the first instance. Its id "chatgpt" is not "reply_single", so
    // choosing it takes the chat request path.
    val assistantPrompt = PromptEntity(
        "chatgpt",
        "ChatGpt",
        "",
        "https://cdn.example/prompt_library_assets/blog_idea.png",
        stringResource(id = R.string.chatgpt_responds_to_your_text_input_ask_anything),
        true,
        true,
        stringResource(id = R.string.chatgpt_responds_to_your_text_input_ask_anything),
        "",
        false,
        false,
        10,
        true,
        false,
    )
    // Null until the first prompt list arrives, and again after "Add New" when no
    // onAddAssistanceClicked callback is given. While null, the request effect returns without
    // calling anything.
    val selectedPrompt = remember { mutableStateOf<PromptEntity?>(null) }
    // Reset to POSITIVE every time a prompt is picked, so a new prompt always opens on the
    // positive replies.
    val selectedReplyType = remember { mutableStateOf(ReplyTypes.POSITIVE) }

    // Loads the prompts shown in the prompt row, with the assistant prompt first
    LaunchedEffect(Unit) {
        // Collection runs in the composition-bound scope instead of the effect's own scope. It
        // lasts until this layout leaves composition, and collectLatest drops a slow handler when
        // a newer list arrives.
        scope.launch {
            promptRepository.getAllPrompts().collectLatest { allPrompts ->
                prompts.value = listOf(assistantPrompt) + allPrompts
                // Only the first emission picks the assistant prompt and starts a request. Later
                // list updates, such as a prompt being added, leave the user's choice and the
                // current result alone.
                if (selectedPrompt.value == null) {
                    selectedPrompt.value = assistantPrompt
                    refreshTrigger.value = !refreshTrigger.value
                }
            }
        }
    }

    // Tracks the running request, which lives in the remembered scope instead of the effect scope.
    // A restarted effect therefore does not cancel it on its own, and the explicit cancel below is
    // needed.
    val currentJob = remember { mutableStateOf<Job?>(null) }

    // Runs the request for the selected prompt whenever a refresh is triggered
    LaunchedEffect(refreshTrigger.value) {
        val prompt = selectedPrompt.value
        // Text comes from itemText when the caller gives one, even an empty string. Otherwise it
        // is the editor's selected text, or the whole text when nothing is selected. With nothing
        // selected in "hello" the request uses "hello".
        val text = itemText ?: editorInstance.activeContentFlow.value.run { selectedText.ifEmpty { text } }
        isEmptyTextField.value = text.isEmpty()
        // Empty text shows the placeholder and sends nothing. A null prompt sends nothing but
        // still updates isEmptyTextField.
        if (text.isEmpty() || prompt == null) return@LaunchedEffect
        // Cancelling first means only the most recent prompt or reply-type choice can write to the
        // shared result state. A slower older reply cannot overwrite a newer one.
        currentJob.value?.cancel()
        currentJob.value = scope.launch {
            isProgress.value = true
            hasError.value = false
            try {
                // The "reply_single" id is the only prompt that returns grouped replies. Every
                // other id, the assistant prompt included, returns a chat list.
                if (prompt.id == "reply_single") {
                    // The package id and active subtype are read when the request is sent, so they
                    // follow whichever app and language are current at that moment.
                    responses.value = smartActionRepository.getSingleReplies(
                        text,
                        messageText,
                        editorInstance.currentInputPackageId,
                        subtypeManager.activeSubtype,
                    )
                    isSingleReplyResponse.value = true
                } else {
                    chatList.value = smartActionRepository.getChatResponse(
                        prompt,
                        text,
                        messageText,
                        subtypeManager.activeSubtype,
                    )
                    // The chat path keeps the last chat item's text, or an empty string when the
                    // list is empty.
                    computedRevisions.value = RequestedText(
                        chatList.value.lastOrNull()?.text.orEmpty(),
                        false
                    )
                    isSingleReplyResponse.value = false
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that a request replaced by a newer one is not shown
                // as an error.
                throw e
            } catch (e: Exception) {
                progressMessage.value = ErrorType.Unknown
                // Any other failure is reported as ErrorType.Unknown. In preview mode the error
                // view is never shown, and the panel keeps its last content.
                hasError.value = !isPreview
            } finally {
                // Progress is cleared when the request succeeds or fails. A cancelled request
                // leaves it to the request that replaced it.
                if (isActive) isProgress.value = false
            }
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        ) {
            // When no onBackClicked is given, the header's back arrow returns the keyboard to the
            // normal text layout.
            HeaderRow(
                smartActionStyle = smartActionStyle,
                onBackClicked = onBackClicked ?: {
                    keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
                },
                foregroundColor = foregroundColor,
            )
            Box(modifier = Modifier.fillMaxWidth()) {
                // The fixed height keeps the keyboard the same size whether it shows the
                // placeholder, the error view or the results. Errors are centred vertically and
                // everything else starts at the top.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(availableHeightSetting),
                    verticalArrangement = if (hasError.value) Arrangement.Center else Arrangement.Top,
                ) {
                    // The placeholder wins over the error view, and the error view wins over
                    // results. With empty text no results are drawn, even if an earlier request
                    // left some behind.
                    if (isEmptyTextField.value) {
                        EmptyPlaceHolder(
                            icon = R.drawable.ic_chatgpt_coloured,
                            smartActionStyle = smartActionStyle,
                            text = "to ask ChatGpt",
                            onBackClicked = {
                                keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
                            },
                            foregroundColor = foregroundColor,
                            isPreview = isPreview,
                        )
                    } else if (hasError.value) {
                        ErrorComponentOnSmartAction(
                            Modifier.align(Alignment.CenterHorizontally),
                            adsManager.isDailyLimitAdEnabled(),
                            progressMessage.value,
                            context,
                            {},
                            {
                                // Retry clears the error first, so results come back while the new
                                // request runs. Flipping the trigger then repeats the same prompt
                                // on the same source text.
                                hasError.value = false
                                refreshTrigger.value = !refreshTrigger.value
                            },
                            {},
                            foregroundColor,
                            highlightColor,
                            prefs.user.freeAllowedTokens.get(),
                        )
                    } else {
                        // Picking a prompt or a reply type flips refreshTrigger, so each choice
                        // sends a new request. The reply-type choice is not sent with the request,
                        // so the same grouped replies come back and are only filtered for display.
                        RenderChatGpt(
                            smartActionStyle = smartActionStyle,
                            chatList = chatList.value,
                            isProgress = isProgress,
                            onReplaceClicked = { text ->
                                computedRevisions.value = RequestedText(text, false)
                                onResultSelected?.invoke(text)
                                if (onReplaceClicked != null) {
                                    // Applying the text follows a set order: computedRevisions
                                    // first, then onResultSelected, then either the caller's
                                    // replace callback or a direct commit to the editor.
                                    onReplaceClicked(text)
                                } else {
                                    editorInstance.commitText(text)
                                }
                                if (onBackClicked != null) {
                                    // After a result is applied, the panel always closes: through
                                    // the caller's back handler, or by switching the IME back to
                                    // text mode.
                                    onBackClicked()
                                } else {
                                    keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
                                }
                            },
                            smartActionButtonStyle = smartActionButtonStyle,
                            prompts = prompts.value,
                            selectedPrompt = selectedPrompt.value,
                            onSelectPrompt = { prompt ->
                                selectedPrompt.value = prompt
                                selectedReplyType.value = ReplyTypes.POSITIVE
                                refreshTrigger.value = !refreshTrigger.value
                            },
                            selectedReplyType = selectedReplyType.value,
                            onSelectedReplyType = { type ->
                                selectedReplyType.value = type
                                refreshTrigger.value = !refreshTrigger.value
                            },
                            addAssistanceClicked = {
                                if (onAddAssistanceClicked != null) {
                                    // Without a caller handler, "Add New" only clears the selected
                                    // prompt. The effect then stops at its null-prompt check, and
                                    // no request is made.
                                    onAddAssistanceClicked()
                                } else {
                                    selectedPrompt.value = null
                                    refreshTrigger.value = !refreshTrigger.value
                                }
                            },
                            packageName = editorInstance.currentInputPackageId ?: "unknown",
                            isSingleReplyResponse = isSingleReplyResponse.value,
                            responses = responses.value,
                            backgroundColor = backgroundColor,
                            foregroundColor = foregroundColor,
                            isPreview = isPreview,
                        )
                    }
                }
                // Drawn in the same Box after the content column, so it sits on top of the results
                // at the bottom-right corner.
                if (!isEmptyTextField.value && showBackButton) {
                    BackButton(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
                        onBackClicked ?: {
                            keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
                        },
                    )
                }
            }
        }
        // The last argument is true when the style's foreground luminance is above 0.5. For a
        // white foreground (luminance 1.0) it is true, and for black (0.0) it is false.
        if (adsSupported) {
            adsManager.AdViewIfPresent(
                Modifier,
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002",
                "chatgpt_keyboard",
                smartActionStyle.foreground.solidColor(Color.Transparent).luminance() > 0.5,
            )
        }
    }
}

/**
 * Draws one chat answer as a bubble 80% as wide as its parent. It has a square bottom-left corner
 * and rounded other corners, and tapping the bubble passes the whole answer to onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ChatItemAssistant(
    modifier: Modifier,
    smartActionStyle: SnyggPropertySet,
    chatItem: ChatItem,
    onClick: () -> Unit,
    smartActionButtonStyle: SnyggPropertySet,
    backgroundColor: Color,
    foregroundColor: Color,
) {
    Column(
        modifier = modifier.fillMaxWidth(0.8f),
    ) {
        Card(
            onClick = onClick,
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp,
                bottomEnd = 16.dp,
                bottomStart = 0.dp
            ),
            backgroundColor = backgroundColor,
            elevation = 0.dp,
        ) {
            Text(
                text = chatItem.text,
                modifier = Modifier.padding(8.dp),
                color = foregroundColor,
            )
        }
    }
}

/**
 * Shown when there is no text to work on. It asks the user to select text and offers a button that
 * runs onBackClicked to return to the keyboard.
 */
@Composable
fun EmptyPlaceHolder(
    icon: Int,
    smartActionStyle: SnyggPropertySet,
    text: String,
    onBackClicked: () -> Unit,
    foregroundColor: Color,
    isPreview: Boolean,
) {
    // The dark animation is used only outside preview and when the style background luminance is
    // 0.5 or less. A black background (0.0) picks the dark file, and white (1.0) or any preview
    // picks the light file.
    val animationAsset =
        if (!(smartActionStyle.background.solidColor(Color.Transparent).luminance() > 0.5) && !isPreview) {
            "select_text_keyboard_placeholder_dark.json"
        } else {
            "select_text_keyboard_placeholder_light.json"
        }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 48.dp),
    ) {
        val composition by rememberLottieComposition(LottieCompositionSpec.Asset(animationAsset))
        // The composition is null while the asset loads, and LottieAnimation draws nothing until
        // it is ready. The 1.5 scale enlarges the animation inside its fixed 50 dp height.
        LottieAnimation(
            composition = composition,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .scale(1.5f)
                .height(50.dp),
            isPlaying = true,
            iterations = 100,
        )
        Row(
            modifier = Modifier
                .padding(top = 4.dp)
                .align(Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "and Click",
                color = foregroundColor.copy(alpha = 0.7f),
                style = subtitle1,
            )
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier
                    .size(28.dp)
                    .padding(horizontal = 4.dp),
                tint = Color.Unspecified,
            )
            Text(
                text = text,
                color = foregroundColor.copy(alpha = 0.7f),
                style = subtitle1,
            )
        }
        // The button always uses PRIMARY_COLOR with white text, whatever the keyboard theme is.
        Button(
            onClick = onBackClicked,
            modifier = Modifier
                .padding(top = 6.dp)
                .align(Alignment.CenterHorizontally),
            colors = ButtonDefaults.buttonColors(backgroundColor = PRIMARY_COLOR),
        ) {
            Text(
                text = "Open Keyboard",
                color = Color.White,
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = stringResource(id = R.string.how_to_use_syrono_guide),
            modifier = Modifier
                .clickable(enabled = true) {
                }
                .padding(start = 4.dp)
                .align(Alignment.CenterHorizontally),
            style = caption2.copy(
                color = PRIMARY_COLOR,
                fontStyle = FontStyle.Italic,
                textDecoration = TextDecoration.Underline,
            ),
        )
    }
}

/**
 * Lists replies one per card, lazily composed. Tapping a card sends that reply string unchanged to
 * onReplaceClicked.
 */
@Composable
fun GetRepliesFor(
    smartActionStyle: SnyggPropertySet,
    responses: List<String>,
    onReplaceClicked: (String) -> Unit,
    isPreview: Boolean
) {
    LazyColumn {
        items(responses) { reply ->
            ReplyAssistant(
                smartActionStyle = smartActionStyle,
                chat = reply,
                onClick = {
                    onReplaceClicked(reply)
                },
                isPreview = isPreview,
            )
        }
    }
}

/**
 * Header bar exactly one smartbar high, with a back arrow and the panel title tinted in the
 * foreground colour.
 */
@Composable
fun HeaderRow(
    smartActionStyle: SnyggPropertySet,
    onBackClicked: () -> Unit,
    foregroundColor: Color,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 12.dp)
            .height(SyroNoImeSizing.smartbarHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconButton(
                onClick = onBackClicked,
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    tint = foregroundColor,
                )
            }
            Box(modifier = Modifier.padding(vertical = 4.dp)) {
                Text(
                    text = stringResource(id = R.string.ai_writing_assisatance),
                    color = foregroundColor,
                    style = body1,
                )
            }
        }
    }
}

/**
 * A chip for one prompt. When shouldHighlight is true it is filled with PRIMARY_COLOR, uses white
 * text and is disabled. A null prompt name shows as an empty chip.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PromptItem(
    modifier: Modifier,
    prompt: PromptEntity,
    shouldHighlight: Boolean,
    onClick: () -> Unit,
    smartActionStyle: SnyggPropertySet,
    appThemeOnSurface: Boolean,
) {
    // Disabling the selected chip stops a second tap on it from sending the same request again.
    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = !shouldHighlight,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = when {
            // The highlight check runs before the theme check, so a selected prompt looks the same
            // in preview and in the keyboard.
            shouldHighlight -> PRIMARY_COLOR
            appThemeOnSurface -> MaterialTheme.colors.surface
            else -> smartActionStyle.background.solidColor(Color.Transparent)
        },
    ) {
        Text(
            text = prompt.name.orEmpty(),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            style = body1,
            color = when {
                shouldHighlight -> Color.White
                appThemeOnSurface -> MaterialTheme.colors.onSurface
                else -> smartActionStyle.foreground.solidColor(Color.Transparent)
            },
        )
    }
}

/**
 * Draws the prompt row and, below it, either reply-type tabs with their reply list or the chat
 * bubbles, with a shimmer loader at the end while a request runs. It holds no result state and
 * reports every choice through its callbacks.
 */
@Composable
fun RenderChatGpt(
    smartActionStyle: SnyggPropertySet,
    chatList: List<ChatItem>,
    isProgress: MutableState<Boolean>,
    onReplaceClicked: (String) -> Unit,
    smartActionButtonStyle: SnyggPropertySet,
    prompts: List<PromptEntity>,
    selectedPrompt: PromptEntity?,
    onSelectPrompt: (PromptEntity) -> Unit,
    selectedReplyType: ReplyTypes,
    onSelectedReplyType: (ReplyTypes) -> Unit,
    addAssistanceClicked: () -> Unit,
    packageName: String,
    isSingleReplyResponse: Boolean,
    responses: ReplySingleResponses?,
    backgroundColor: Color,
    foregroundColor: Color,
    isPreview: Boolean,
) {
    val prefs by florisPreferenceModel()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Column {
        // The prompt list is the effect key, so the row scrolls back to its first chip, the
        // assistant prompt, each time a new list arrives.
        LaunchedEffect(prompts) {
            scope.launch {
                listState.animateScrollToItem(0)
            }
        }

        LazyRow(
            modifier = Modifier.padding(horizontal = 8.dp),
            state = listState
        ) {
            items(prompts) { prompt ->
                PromptItem(
                    modifier = Modifier.padding(4.dp),
                    prompt = prompt,
                    shouldHighlight = selectedPrompt?.id == prompt.id,
                    onClick = {
                        onSelectPrompt(prompt)
                    },
                    smartActionStyle = smartActionStyle,
                    appThemeOnSurface = isPreview,
                )
            }
            // "Add New" is always the last item, after every prompt.
            item {
                AddNewButton(
                    modifier = Modifier.padding(4.dp),
                    onClick = addAssistanceClicked,
                    title = "Add New",
                    textColor = foregroundColor,
                    borderColor = foregroundColor,
                    backgroundColor = backgroundColor,
                )
            }
        }

        // Since && binds tighter than ||, this means (grouped replies are present) or
        // (reply_single is selected). The tabs show as soon as reply_single is picked, even before
        // its replies arrive.
        if (isSingleReplyResponse && responses != null || selectedPrompt?.id == "reply_single") {
            Column {
                Row(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    listOf(ReplyTypes.POSITIVE, ReplyTypes.NEGATIVE, ReplyTypes.NEUTRAL).forEach { type ->
                        ReplyTypeItem(
                            isSelected = selectedReplyType == type,
                            smartActionStyle = smartActionStyle,
                            type = type,
                            onClick = {
                                onSelectedReplyType(type)
                            },
                            isPreview = isPreview,
                        )
                    }
                }
                // Grouped replies are used first. Otherwise the last chat item is read as JSON,
                // and with neither source the list is empty. For example, with NEGATIVE selected
                // and responses.negative = ["No thanks"], one card reading "No thanks" is shown.
                val replies = if (isSingleReplyResponse && responses != null) {
                    when (selectedReplyType) {
                        ReplyTypes.POSITIVE -> responses.positive
                        ReplyTypes.NEGATIVE -> responses.negative
                        ReplyTypes.NEUTRAL -> responses.neutral
                    }
                } else if (chatList.isNotEmpty()) {
                    val chatItem = chatList.last()
                    // The JSON fallback covers reply_single being selected while only a chat
                    // answer is held, such as the answer from the prompt selected before it.
                    try {
                        val response = parseChatItemTextToResponse(chatItem.text)
                        when (selectedReplyType) {
                            ReplyTypes.POSITIVE -> response.positive
                            ReplyTypes.NEGATIVE -> response.negative
                            ReplyTypes.NEUTRAL -> response.neutral
                        }
                    } catch (e: Exception) {
                        // If the last answer is not valid JSON, or one of its values is not an
                        // array, the whole raw text is shown as a single reply.
                        listOf(chatItem.text)
                    }
                } else {
                    emptyList()
                }
                GetRepliesFor(
                    smartActionStyle = smartActionStyle,
                    responses = replies,
                    onReplaceClicked = onReplaceClicked,
                    isPreview = isPreview,
                )
            }
        } else {
            // Chat view: each item becomes a tappable bubble, in list order.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                items(chatList) { chatItem ->
                    ChatItemAssistant(
                        modifier = Modifier.padding(vertical = 4.dp),
                        smartActionStyle = smartActionStyle,
                        chatItem = chatItem,
                        onClick = {
                            onReplaceClicked(chatItem.text)
                        },
                        smartActionButtonStyle = smartActionButtonStyle,
                        backgroundColor = backgroundColor,
                        foregroundColor = foregroundColor,
                    )
                }
            }
        }

        // The loader is added below the current content rather than replacing it, so earlier
        // results stay visible while a new request runs.
        if (isProgress.value) {
            ShimmerLoader()
        }
    }
}

/**
 * A full-width card for one reply, coloured by the Material theme in preview and by the
 * "smart-action" style otherwise.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyAssistant(
    smartActionStyle: SnyggPropertySet,
    chat: String,
    onClick: () -> Unit,
    isPreview: Boolean,
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 3.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = if (isPreview) MaterialTheme.colors.surface else smartActionStyle.background.solidColor(Color.Transparent),
    ) {
        Text(
            text = chat,
            modifier = Modifier.padding(8.dp),
            color = if (isPreview) MaterialTheme.colors.onSurface else smartActionStyle.foreground.solidColor(Color.Transparent),
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyTypeItem(
    isSelected: Boolean,
    smartActionStyle: SnyggPropertySet,
    type: ReplyTypes,
    onClick: () -> Unit,
    isPreview: Boolean,
) {
    // Like PromptItem, the selected tab is disabled and filled with PRIMARY_COLOR, so tapping it
    // again does not send another request.
    Card(
        onClick = onClick,
        modifier = Modifier,
        enabled = !isSelected,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = when {
            isSelected -> PRIMARY_COLOR
            isPreview -> MaterialTheme.colors.surface
            else -> smartActionStyle.background.solidColor(Color.Transparent)
        },
    ) {
        // The enum name is lower-cased and then capitalised: NEUTRAL becomes "Neutral".
        Text(
            text = type.name.lowercase().replaceFirstChar { it.uppercase() },
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = when {
                isSelected -> Color.White
                isPreview -> MaterialTheme.colors.onSurface
                else -> smartActionStyle.foreground.solidColor(Color.Transparent)
            },
        )
    }
}

/**
 * Turns a model answer into a Response with up to three reply lists. Keys are matched by substring
 * and values must be arrays of strings. Malformed JSON, or a value that is not an array, throws a
 * JSONException, which the caller catches.
 */
@Throws(JSONException::class)
fun parseChatItemTextToResponse(jsonString: String): Response {
    // Markdown code fences are removed first, so a value of the form ```json {"positive":["Sure"]}
    // ``` is parsed as the plain object {"positive":["Sure"]}.
    val finalResponse = jsonString
        .replace("```json", "")
        .replace("```", "")
        .trim()

    val jsonObject = JSONObject(finalResponse)
    val responseObject = Response()
    val keys = jsonObject.keys()

    while (keys.hasNext()) {
        val key = keys.next()
        // getJSONArray throws when a key holds something other than an array, so one bad key fails
        // the whole parse.
        val jsonArray = jsonObject.getJSONArray(key)
        val stringList = ArrayList<String>(jsonArray.length())

        for (i in 0 until jsonArray.length()) {
            stringList.add(jsonArray.getString(i))
        }
        when {
            // Matching is case-insensitive and tries neutral, then positive, then negative.
            // "Positive_Replies" fills positive, and a key containing both words, such as
            // "positiveOrNegative", goes to the first match. If two keys match the same group, the
            // one read last replaces the other.
            key.contains("neutral", ignoreCase = true) -> {
                responseObject.neutral = stringList
            }

            key.contains("positive", ignoreCase = true) -> {
                responseObject.positive = stringList
            }

            key.contains("negative", ignoreCase = true) -> {
                responseObject.negative = stringList
            }
        }
    }
    // Keys that match none of the three words are ignored. Groups with no matching key keep
    // whatever value a new Response() gives them.
    return responseObject
}
