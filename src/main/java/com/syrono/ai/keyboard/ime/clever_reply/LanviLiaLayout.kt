/*
 * Shows the clever reply panel inside the keyboard. On entry it reads the current field text, or
 * the selection, and sends a reply request to the smart action repository on an IO coroutine. All
 * state lives in LanviLiaLayout as remembered MutableStates. The request LaunchedEffect is keyed
 * on requestGptRefresh, so flipping that flag (the retry button does) runs the request again. The
 * reply is expected as JSON with neutral, positive and negative arrays; RenderChatGpt parses it on
 * each recomposition and shows only the list for the picked tab. Tapping a reply replaces the
 * whole field text with it and closes the panel by clearing isLanviLiaActive.
 */
package com.syrono.ai.keyboard.ime.clever_reply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.body4
import com.syrono.ai.keyboard.app.apptheme.label2
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.components.ErrorComponentOnSmartAction
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import editor.KeyboardTextEditor
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.keyboard.KeyboardManager
import com.syrono.ai.keyboard.ime.translate.ShimmerLoader
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.ime.word_tune.BackButton
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.usecases.SmartActionRepository
import com.syrono.ai.keyboard.ime.core.getActiveKeyboardLanguageDisplayName

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

/**
 * Entry composable of the panel; it holds the request state and passes values and callbacks down,
 * so the child composables below keep no request state of their own.
 */
@Composable
fun LanviLiaLayout(
    modifier: Modifier
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboardManager: KeyboardManager by context.keyboardManager()
    val editorInstance: KeyboardTextEditor by context.editorInstance()
    val smartActionRepository: SmartActionRepository by context.smartActionRepository()
    val prefs by florisPreferenceModel()
    val subtypeManager: SubtypeManager by context.subtypeManager()

    // Height left for the reply area: the whole IME UI height minus smartbarHeight, which
    // HeaderRow uses as its own row height.
    val groupHeight = SyroNoImeSizing.imeUiHeight() - SyroNoImeSizing.smartbarHeight
    // Theme styles looked up by name; their foreground, background and borderColor feed the
    // colours below, each with Color.Transparent as the fallback.
    val smartActionStyle = LocalStyle.current.get("smart-action")
    val smartActionButtonStyle = LocalStyle.current.get("smart-action-button")

    // True while the request coroutine runs; RenderChatGpt reads it to show ShimmerLoader instead
    // of the reply list.
    val isProgress = remember {
        mutableStateOf(false)
    }
    // When set, the reply area shows ErrorComponentOnSmartAction, centred, instead of the replies.
    val isError = remember {
        mutableStateOf(false)
    }
    // Kind of failure mapped from the caught exception by getErrorTypeFrom; it starts as Unknown.
    val errorType = remember {
        mutableStateOf(ErrorType.Unknown)
    }
    // Only changes to this value matter: the request effect is keyed on it, so toggling it
    // restarts the effect and sends a new request.
    val requestGptRefresh = remember {
        mutableStateOf(false)
    }
    // Set when the field was empty at request time; the prompt is then built without the field
    // text.
    val isTextEmpty = remember {
        mutableStateOf(false)
    }
    // Text the reply is about: the selection if there is one, else the whole field.
    val requestedContent = remember {
        mutableStateOf("")
    }
    val userPrompt = remember {
        mutableStateOf("")
    }
    // Raw model text, stored unparsed; parsing happens during rendering, so a value that cannot be
    // parsed shows an empty list rather than the error view.
    val replyContent = remember {
        mutableStateOf("")
    }
    // Tab currently shown; it starts at POSITIVE and only filters the parsed replies, so changing
    // it sends no new request.
    val selectedReplyType = remember {
        mutableStateOf<ReplyTypes>(ReplyTypes.POSITIVE)
    }
    // Keyed on Unit, so the analytics events fire once when the panel enters composition, not on
    // recompositions or retries; the package id falls back to "unknown" when the editor reports
    // none.
    LaunchedEffect(key1 = Unit) {
        Analytics.trackScreen("clever_reply")
        Analytics.track(
            "viewed_clever_reply_smartbar",
            mapOf("active_app" to (editorInstance.currentInputPackageId ?: "unknown"))
        )
    }
    // Holds the handle of the most recently launched request coroutine.
    val jobState = remember {
        mutableStateOf<Job?>(null)
    }
    // Runs on entry and again each time requestGptRefresh flips; the field is read first because
    // the prompt choice below depends on isTextEmpty and requestedContent.
    LaunchedEffect(key1 = requestGptRefresh.value) {
        // This only sets the flag; with an empty field the selection is not read and
        // requestedContent keeps its previous value, which is empty on the first run.
        if (editorInstance.readFieldText().isEmpty()) isTextEmpty.value = true
        if (!isTextEmpty.value) {
            val selectedText = editorInstance.selectedText()
            // ifEmpty falls back to the whole field when nothing is selected; e.g. an empty
            // selection in a field holding "See you at 5?" makes requestedContent "See you at 5?".
            requestedContent.value = selectedText.ifEmpty { editorInstance.readFieldText() }
        }
        userPrompt.value = if (isTextEmpty.value) {
            ReplyManager.content?.let { generatePrompt(it, null) }.toString()
        } else {
            ReplyManager.content?.let { generatePrompt(it, requestedContent.value) }.toString()
        }
        // Launched in the remembered scope rather than the effect's own scope, so a restart of
        // this effect does not cancel a request already running; the scope ends when the panel
        // leaves composition.
        jobState.value = scope.launch(Dispatchers.IO) {
            // Progress is switched on and the error cleared before the call, so a retry shows the
            // shimmer in place of the error view.
            isProgress.value = true
            isError.value = false
            try {
                // prompt gets ReplyManager.content, or "Hi" when it is null. When that content is
                // null or empty, promptV2 only asks for the active keyboard language; otherwise
                // generatePrompt builds the JSON reply instruction.
                val gptResponse = smartActionRepository.chatgptV2(
                    prompt = ReplyManager.content ?: "Hi",
                    promptV2 = if (ReplyManager.content.isNullOrEmpty()) {
                        "Respond in " + subtypeManager.getActiveKeyboardLanguageDisplayName() + " language"
                    } else {
                        if (isTextEmpty.value) {
                            // With an empty field the instruction is built with no custom option.
                            generatePrompt(null)
                        } else {
                            // The field or selection text is passed as the custom option, so it
                            // goes into the "Include … as well" sentence of the instruction.
                            generatePrompt(requestedContent.value)
                        }
                    },
                    promptID = null,
                    language = subtypeManager.getActiveKeyboardLanguageDisplayName()
                )
                // A null text is stored as empty, which later parses to no replies rather than an
                // error.
                replyContent.value = gptResponse.text ?: ""
                isError.value = false
            } catch (e: Exception) {
                // Any Exception from the call is mapped to an ErrorType and switches the reply
                // area to the error view.
                errorType.value = getErrorTypeFrom(e)
                isError.value = true
            }
            // Reached after both success and a caught Exception, so the shimmer ends once the call
            // returns or throws.
            isProgress.value = false
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header icon closes the panel the same way BackButton does, by clearing
            // isLanviLiaActive on the keyboard's active state.
            HeaderRow(
                smartActionStyle = smartActionStyle,
                onClick = {
                    keyboardManager.activeState.isLanviLiaActive = false
                }
            )

            // The Box lets BackButton overlay the bottom end of the reply area instead of taking a
            // row of its own.
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Fixed at groupHeight, so the panel keeps the keyboard's size whether it shows
                // replies, the shimmer or the error; error content is centred vertically.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(groupHeight),
                    verticalArrangement = if (isError.value) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    if (isError.value) {
                        // Retry clears the error and flips requestGptRefresh, which restarts the
                        // request effect; the upgrade and sign-in callbacks do nothing here.
                        ErrorComponentOnSmartAction(
                            modifier = Modifier.align(Alignment.CenterHorizontally),
                            errorType = errorType.value,
                            context = context,
                            onUpgradeClicked = {},
                            onRetryClicked = {
                                isError.value = false
                                requestGptRefresh.value = !requestGptRefresh.value
                            },
                            onSignInClicked = {},
                            textColor = smartActionStyle.foreground.solidColor(default = Color.Transparent),
                            buttonColor = smartActionButtonStyle.foreground.solidColor(default = Color.Transparent),
                            freeAllowedTokens = prefs.user.freeAllowedTokens.get().toLong()
                        )
                    } else {
                        // Replace selects all field text before committing, so the chosen reply
                        // replaces the whole field instead of being inserted at the cursor; then
                        // the panel closes.
                        RenderChatGpt(
                            smartActionStyle = smartActionStyle,
                            chatResponse = replyContent.value,
                            isProgress = isProgress,
                            onReplaceClicked = { content ->
                                editorInstance.selectAllText()
                                editorInstance.commitText(
                                    text = content
                                )
                                keyboardManager.activeState.isLanviLiaActive = false
                            },
                            selectedReplyType = selectedReplyType.value,
                            onSelectedReplyType = {
                                selectedReplyType.value = it
                            }
                        )

                    }
                }
                BackButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 8.dp,
                            bottom = 4.dp
                        ),
                    onPress = {
                        keyboardManager.activeState.isLanviLiaActive = false
                    }
                )
            }
        }
    }
}

/**
 * Draws one ReplyAssistant card per string, in list order, and an empty list draws nothing; each
 * card passes its own string to onReplaceClicked.
 */
@Composable
fun GetRepliesFor(
    smartActionStyle: SnyggPropertySet,
    responses: List<String>,
    onReplaceClicked: (response: String) -> Unit
) {
    responses.forEach { content ->
        ReplyAssistant(
            smartActionStyle = smartActionStyle,
            chat = content,
            onClick = {
                onReplaceClicked(content)
            }
        )
    }
}


/**
 * Top row at smartbar height, holding the icon button that runs onClick and the clever reply
 * title, both tinted with the smartActionStyle foreground.
 */
@Composable
fun HeaderRow(
    smartActionStyle: SnyggPropertySet,
    onClick: () -> Unit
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
                onClick = onClick
            ) {
                Icon(
                    modifier = Modifier.size(24.dp),
                    painter = painterResource(id = R.drawable.remixicon_chat_smile_ai_line),
                    contentDescription = null,
                    tint = smartActionStyle.foreground.solidColor(
                        default = Color.Transparent
                    )
                )
            }
            Box(
                modifier = Modifier.padding(vertical = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    stringResource(id = R.string.clever_reply),
                    color = smartActionStyle.foreground.solidColor(default = Color.Transparent),
                    style = body1
                )
            }
        }
    }
}

/**
 * Draws the three reply type tabs, then either ShimmerLoader while isProgress holds true or the
 * replies of selectedReplyType. It takes isProgress as a MutableState and reads its value itself.
 */
@Composable
fun RenderChatGpt(
    smartActionStyle: SnyggPropertySet,
    chatResponse: String,
    isProgress: MutableState<Boolean>,
    onReplaceClicked: (response: String) -> Unit,
    selectedReplyType: ReplyTypes,
    onSelectedReplyType: (type: ReplyTypes) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TOPICS ROW
        Row(
            modifier = Modifier.padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Tabs are drawn in the fixed order positive, negative, neutral; ReplyTypeItem
            // disables the selected one, so tapping it again does nothing.
            listOf(
                ReplyTypes.POSITIVE,
                ReplyTypes.NEGATIVE,
                ReplyTypes.NEUTRAL
            ).forEach {

                ReplyTypeItem(
                    modifier = Modifier.padding(start = 8.dp),
                    isSelected = selectedReplyType == it,
                    smartActionStyle = smartActionStyle,
                    type = it,
                    onClick = {
                        onSelectedReplyType(it)
                    }
                )
            }
        }

        // RESPONSES
        if (isProgress.value) {
            ShimmerLoader()
        } else {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp)
            ) {
                // the raw reply is parsed and only the replies of the selected type are shown
                val response = runCatching { parseChatItemTextToResponse(chatResponse) }.getOrNull()
                // A parse failure gives null through runCatching, and a key missing from the JSON
                // leaves that list unset; both end as emptyList. E.g. a reply with only a
                // "positive" array shows nothing on the Negative tab.
                val responses = when (selectedReplyType) {
                    ReplyTypes.POSITIVE -> response?.positive
                    ReplyTypes.NEGATIVE -> response?.negative
                    ReplyTypes.NEUTRAL -> response?.neutral
                } ?: emptyList()
                // All replies sit in a single lazy item, so they are composed together rather than
                // as one lazy item per reply.
                item {
                    // gets replies for each
                    GetRepliesFor(
                        smartActionStyle = smartActionStyle,
                        responses = responses,
                        onReplaceClicked = {
                            onReplaceClicked(it)
                        }
                    )
                }
            }
        }

    }
}

/**
 * Card showing one reply; a tap anywhere on the card runs onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyAssistant(
    smartActionStyle: SnyggPropertySet,
    chat: String,
    onClick: () -> Unit
) {
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(vertical = 3.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = smartActionStyle.background.solidColor(default = Color.Transparent)
    ) {
        Row(modifier = Modifier.padding(12.dp)) {
            // The field is disabled, so it takes no input and a tap reaches the card: the card
            // acts as a tappable display.
            TextField(
                modifier = Modifier.padding(0.dp),
                enabled = false,
                value = chat,
                onValueChange = {

                },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = smartActionStyle.foreground.solidColor(default = Color.Transparent),
                    disabledTextColor = smartActionStyle.foreground.solidColor(default = Color.Transparent),
                    backgroundColor = smartActionStyle.background.solidColor(default = Color.Transparent),
                    focusedIndicatorColor = PRIMARY_COLOR,
                    disabledIndicatorColor = smartActionStyle.borderColor.solidColor(default = Color.Transparent),
                    unfocusedIndicatorColor = smartActionStyle.borderColor.solidColor(default = Color.Transparent)
                ),
                textStyle = body4

            )
        }
    }
}

/**
 * Tab chip: the selected chip gets a PRIMARY_COLOR background with text in the style's background
 * colour and is disabled, so its onClick cannot fire; the others use the style's own colours.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ReplyTypeItem(
    modifier: Modifier,
    isSelected: Boolean,
    smartActionStyle: SnyggPropertySet,
    type: ReplyTypes,
    onClick: () -> Unit
) {

    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = !isSelected,
        shape = RoundedCornerShape(10.dp),
        backgroundColor = if (isSelected) {
            PRIMARY_COLOR
        } else {
            smartActionStyle.background.solidColor(default = Color.Transparent)
        }
    ) {
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label comes from the enum name: POSITIVE is lowercased to "positive", then
            // capitalized with the current locale to "Positive".
            Text(
                modifier = Modifier,
                text = type.name.lowercase().capitalize(Locale.current),
                style = label2,
                color = if (isSelected) smartActionStyle.background.solidColor(default = Color.Transparent) else smartActionStyle.foreground.solidColor(
                    default = Color.Transparent
                )
            )
        }
    }
}

/**
 * Builds the instruction sent as promptV2, asking for three neutral, three positive and three
 * negative replies as JSON under those keys, which are the words parseChatItemTextToResponse
 * matches. A non-null customOption adds an "Include … as well" sentence; this variant carries no
 * quoted text block.
 */
fun generatePrompt(
    customOption: String?,
): String {
    return """You are an AI writing assistant tasked with processing the given text according to specific instructions. Please see the details below:

Instructions: "${if (customOption == null) "Write me a response to the message or email someone just sent. The response should include three neutral responses, three positive responses and three negative responses to the message. Speak like a human.Output in JSON in the following format:\\\\n{ \\\\\\\"neutral\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"positive\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"negative\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...] }\",\n" else "Write me a response to the message or email someone just sent. Include $customOption as well when crafting response. The response should include three neutral responses, three positive responses and three negative responses to the message. Speak like a human.Output in JSON in the following format:\\\\n{ \\\\\\\"neutral\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"positive\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"negative\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...] }\",\n"}"

Once the text has been modified according to the given instructions, please provide the revised version. Ensure that the output is in line with the requirements and intent outlined in the instructions."""
}
/**
 * Same instruction, preceded by a "Text to be processed" block that quotes originalText; a null
 * customOption selects the branch without the "Include" sentence. Its result is stored in
 * userPrompt.
 */
fun generatePrompt(
    originalText: String,
    customOption: String?,
): String {
    return """You are an AI writing assistant tasked with processing text according to specific instructions. Please see the details below:

Text to be processed: "${originalText}."

Instructions: "${
        if (customOption == null) {
            "Write me a response to the message or email someone just sent." +
                    " The response should include three neutral responses, three positive responses and three negative responses to the message. " +
                    "Speak like a human." +
                    "Output in JSON in the following format:\\\\n" +
                    "{ \\\\\\\"neutral\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"positive\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], " +
                    "\\\\\\\"negative\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...] }\",\n"
        } else {
            "Write me a response to the message or email someone just sent. Include $customOption as well when crafting response."+
                    " The response should include three neutral responses, three positive responses and three negative responses to the message. " +
                    "Speak like a human." +
                    "Output in JSON in the following format:\\\\n" +
                    "{ \\\\\\\"neutral\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"positive\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], " +
                    "\\\\\\\"negative\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...] }\",\n"
        }
    }"

Once the text has been modified according to the given instructions, please provide the revised version. Ensure that the output is in line with the requirements and intent outlined in the instructions."""
}

/**
 * Strips code fences from the model text, then reads every top-level key as an array of strings.
 * Keys are matched by case-insensitive substring, so "Positive" or "positive_replies" both fill
 * positive; keys that match none are read and then dropped. Text that is not a JSON object, or a
 * key whose value is not an array, throws JSONException; RenderChatGpt turns that into no replies
 * through runCatching.
 */
@Throws(JSONException::class)
fun parseChatItemTextToResponse(text: String): Response {
    return text
        .replace("```json", "")
        .replace("```", "")
        .trim()
        .run {
            JSONObject(this).run {
                val repliesResponse = Response()
                keys().forEach { key ->
                    this.getJSONArray(key).run {
                        val replies = mutableListOf<String>()
                        // Copies each array element in index order; an empty array yields an empty
                        // list, which still replaces that field in Response.
                        for (i in 0 until length()) {
                            this.getString(i).run {
                                replies.add(this)
                            }
                        }
                        when {
                            // Checked in the order neutral, positive, negative, so a key
                            // containing two of the words, e.g. "positive_or_neutral", fills
                            // neutral only; a later key matching the same word overwrites the
                            // earlier list.
                            key.contains("neutral", true) -> {
                                repliesResponse.neutral = replies
                            }
                            key.contains("positive", true) -> {
                                repliesResponse.positive = replies
                            }
                            key.contains("negative", true) -> {
                                repliesResponse.negative = replies
                            }
                        }
                    }
                }
                repliesResponse
            }
        }
}

