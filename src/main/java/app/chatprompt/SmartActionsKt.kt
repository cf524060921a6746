/*
 * Builds the keyboard's AI chat panel in Jetpack Compose: a header row, a horizontal strip of
 * prompt chips, a fixed-height body and an optional banner ad. The body shows an empty state, a
 * usage-limit overlay, chat answers or reply suggestions. ChatGptPanel owns all mutable state and
 * passes current values and callbacks down to ChatContent, which picks the body and hands each
 * item to the card, bubble and chip composables. Tapping an answer or reply sends its text to the
 * caller's replace callback or, without one, to the editor. parseReplies turns a model answer
 * holding a JSON object of reply arrays into ReplySuggestions, and ChatContent shows the raw
 * answer when parsing throws.
 */
@file:JvmName("SmartActionsKt")
@file:OptIn(ExperimentalMaterialApi::class)

package app.chatprompt

import accent.primaryAccentColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.adManager
import app.chatManager
import app.editorInstance
import app.keyboardManager
import app.promptManager
import app.subscriptionManager
import app.usageManager
import buttons.FloatingBackButton
import chat.ChatInputState
import chat.ChatLoadingIndicator
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import common.ChatSource
import components.ChatIconButton
import ime.ImeSizing
import interaction.rememberThrottledClick
import interaction.withTouchTarget
import kotlinx.coroutines.Job
import org.json.JSONException
import org.json.JSONObject
import replies.ReplyType
import replies.UsageStatus
import snapshot.StyleSnapshot
import state.KeptStateKey
import state.ReplySuggestions
import state.rememberKeptState
import styles.solidColor
import theme.KeyboardTheme
import typography.TextStyles
import uiutil.analyticsLogger
import uiutil.clickFeedback
import uiutil.rememberClickFeedback
import widgets.AnimatedHintText

/**
 * Bottom space reserved inside the lists so their last items can scroll clear of the floating back
 * button; ChatGptPanel applies it only when showFloatingBackButton is true and passes 0.dp
 * otherwise.
 */
private val ChatGptBackButtonInset = 48.dp

/**
 * Key for the kept chat state, whose factory yields an empty ChatItem list; ChatGptPanel hands it
 * to rememberKeptState and watches the returned version to re-run its initial-text effect.
 */
private val keptChat = KeptStateKey("chat_gpt", { emptyList<ChatItem>() })

/**
 * Returns the same key instance, so any caller addresses the same kept chat entry as this panel.
 */
fun getKeptChat(): KeptStateKey = keptChat

/**
 * Throws JSONException rather than returning partial data when the text is not a JSON object or a
 * value is not an array. Each key is matched case-insensitively by substring, tested in the order
 * neutral, positive, negative, and unmatched keys are ignored. Example: {"Positive
 * replies":["Sure!"],"neutral":["Ok"]} sets positive to [Sure!] and neutral to [Ok], and negative
 * keeps whatever ReplySuggestions starts with.
 */
@Throws(JSONException::class)
fun parseReplies(raw: String): ReplySuggestions {
    // Removes markdown code fences, so a fenced block ```json {...} ``` becomes just {...}; every
    // fence sequence in the string is removed, not only the outer pair.
    val cleaned = raw.replace("```json", "").replace("```", "").trim()
    // A plain prose answer fails here; ChatContent catches that and shows the whole answer as a
    // single reply.
    val json = JSONObject(cleaned)
    val replies = ReplySuggestions()
    for (key in json.keys()) {
        val arr = json.getJSONArray(key)
        // Copies the array into a list in index order; an empty array gives an empty list, which
        // still replaces that category.
        val values = (0 until arr.length()).map { arr.getString(it) }
        when {
            // The first matching branch wins, so a key containing both "neutral" and "positive"
            // fills only neutral, and a later key for the same category overwrites an earlier one.
            key.contains("neutral", ignoreCase = true) -> replies.neutral = values
            key.contains("positive", ignoreCase = true) -> replies.positive = values
            key.contains("negative", ignoreCase = true) -> replies.negative = values
        }
    }
    return replies
}

/**
 * Rounded, bordered surface that is clickable as a whole; ChatContent uses it for the "+" button
 * at the end of the prompt strip, passing textColor as both the label and border colour.
 */
@Composable
fun ActionButton(
    modifier: Modifier,
    onClick: () -> Unit,
    text: String,
    textColor: Color,
    borderColor: Color,
    backgroundColor: Color,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(10.dp),
        color = backgroundColor,
        border = BorderStroke(1.dp, borderColor),
    ) {
        Text(
            text = text,
            color = textColor,
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}

/**
 * Root composable of the panel. Null callbacks fall back to the editor or keyboard manager:
 * replacing text goes to editorInstance.replaceText and going back closes the AI panel. isNotes
 * switches all colours from named keyboard theme styles to the Material colour scheme and also
 * decides the default ChatSource and whether kept state is used.
 */
@Composable
fun ChatGptPanel(
    modifier: Modifier = Modifier,
    initialText: String? = null,
    initialPrompt: String? = null,
    onReplaceText: ((String) -> Unit)? = null,
    onInsertText: ((String) -> Unit)? = null,
    onAddAssistance: (() -> Unit)? = null,
    onPremiumClicked: (() -> Unit)? = null,
    onRewardClicked: (() -> Unit)? = null,
    onLimitDismissed: (() -> Unit)? = null,
    onBackClicked: (() -> Unit)? = null,
    hideBackButton: Boolean = false,
    contentHeight: Dp? = null,
    showFloatingBackButton: Boolean = true,
    showAd: Boolean = true,
    isNotes: Boolean = false,
    source: ChatSource? = null,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val usageManager by context.usageManager()
    val chatManager by context.chatManager()
    val analytics = analyticsLogger()
    val promptManager by context.promptManager()
    val subscriptionManager by context.subscriptionManager()
    // Without contentHeight, the body takes the keyboard height minus the smartbar height; the
    // header row is exactly one smartbar high, so the two together match the keyboard. Example: a
    // 260.dp keyboard with a 40.dp smartbar gives a 220.dp body.
    val panelHeight = contentHeight ?: (ImeSizing.keyboardHeight() - ImeSizing.smartbarHeight())
    val smartActionStyle = KeyboardTheme.style.get("smart-action")
    val smartActionButtonStyle = KeyboardTheme.style.get("smart-action-button")
    // In notes mode chip, text, header and accent colours come from the Material colour scheme;
    // otherwise they come from the keyboard theme styles looked up just above.
    val chipColor = if (isNotes) {
        MaterialTheme.colorScheme.i()
    } else {
        smartActionStyle.background.solidColor(Color.Transparent)
    }
    val textColor = if (isNotes) {
        MaterialTheme.colorScheme.e()
    } else {
        smartActionStyle.foreground.solidColor(Color.Transparent)
    }
    val headerColor = if (isNotes) {
        MaterialTheme.colorScheme.e()
    } else {
        KeyboardTheme.style.get("smartbar-action-key").foreground.solidColor(Color.Transparent)
    }
    val accentColor = if (isNotes) MaterialTheme.colorScheme.f() else primaryAccentColor()

    // Panel-local state kept across recompositions; children mostly get current values, but
    // ChatContent gets isLoading and UsageLimitPanel gets showLimitPanel and requestPending as
    // MutableState so they can read or change them directly.
    val isLoading = remember { mutableStateOf(false) }
    val showLimitPanel = remember { mutableStateOf(false) }
    val usageStatus = remember { mutableStateOf(UsageStatus.Unknown) }
    val chatList = remember { mutableStateOf<List<ChatItem>>(emptyList()) }
    val isReplyMode = remember { mutableStateOf(false) }
    val replyResponses = remember { mutableStateOf<ReplySingleResponses?>(null) }
    val requestPending = remember { mutableStateOf(false) }
    val showEmptyState = remember { mutableStateOf(false) }
    val inputState = remember { mutableStateOf(ChatInputState("", false)) }
    val inputText = remember { mutableStateOf("") }
    val activeJob = remember { mutableStateOf<Job?>(null) }
    val adManager by context.adManager()
    val prompts = remember { mutableStateOf<List<PromptEntity>>(emptyList()) }
    val chatGptDescription = stringResource(R.string.chatgpt_responds_to_your_text_input_ask_anything)
    val chatGptHint = stringResource(R.string.chatgpt_responds_to_your_text_input_ask_anything)
    // Built-in entry shown first in the prompt strip. It is rebuilt on every recomposition, but
    // only the instance from the first composition reaches the list, because the effect that
    // builds the list runs once; chips compare prompts by id, so that does not break selection.
    val chatGptPrompt = PromptEntity(
        "chatgpt",
        "ChatGpt",
        "",
        "https://assets.example/prompt_library_assets/blog_idea.png",
        chatGptDescription,
        true,
        true,
        chatGptHint,
        "",
        false,
        false,
        10,
        true,
        false,
    )
    // Null until the user taps a chip, so no chip is highlighted at first.
    val selectedPrompt = remember { mutableStateOf<PromptEntity?>(null) }
    // Starts at POSITIVE, so the reply view first lists positive replies.
    val selectedReplyType = remember { mutableStateOf(ReplyType.POSITIVE) }
    // Records the most recently tapped reply type alongside the displayed one.
    val pendingReplyType = remember { mutableStateOf<ReplyType?>(null) }
    // An explicit source wins; otherwise notes mode gives NOTES and every other use gives
    // KEYBOARD.
    val chatSource = source ?: if (isNotes) ChatSource.NOTES else ChatSource.KEYBOARD

    // Runs once per entry into composition and records the source on the shared editor instance.
    LaunchedEffect(Unit) {
        editorInstance.chatSource = chatSource
    }
    // Loaded once; the built-in prompt always sits at index 0 ahead of the manager's prompts, so
    // prompts added to the manager later appear only after the panel leaves and re-enters
    // composition.
    LaunchedEffect(Unit) {
        prompts.value = listOf(chatGptPrompt) + promptManager.getPrompts()
    }

    val lastInput = remember { mutableStateOf<String?>(null) }
    // Kept state is used only when there is no initial text and the panel is not in notes mode.
    val keptState = rememberKeptState(keptChat, initialText == null && !isNotes, editorInstance)
    // Keyed on requestPending and the kept-state version, so initialText is written back into
    // inputText each time a request flag flips or kept state changes, not only on first show; with
    // a null initialText it does nothing.
    LaunchedEffect(requestPending.value, keptState.version.value) {
        if (initialText != null) {
            inputText.value = initialText
        }
    }

    Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // Throttled so a burst of taps triggers one back action.
            val onBack = rememberThrottledClick(onBackClicked ?: { keyboardManager.closeAiPanel() })
            // The refresh icon appears only while nothing is loading, the limit panel is hidden
            // and there is something to clear (chat items or a reply response); null makes
            // WritingAssistanceRow omit the icon and its spacer.
            val onClear: (() -> Unit)? =
                if (!isLoading.value && !showLimitPanel.value &&
                    (chatList.value.isNotEmpty() || replyResponses.value != null)
                ) {
                    {
                        // The running job is cancelled and the pending flag reset before the chat
                        // manager clears the chat.
                        activeJob.value?.cancel()
                        requestPending.value = false
                        chatManager.clearChat()
                    }
                } else {
                    null
                }
            WritingAssistanceRow(smartActionStyle, onBack, !hideBackButton, headerColor, onClear)
            Box(modifier = Modifier.fillMaxWidth()) {
                val scrollState = rememberScrollState()
                // Only the empty state and the limit overlay scroll as one column. In both cases
                // ChatContent composes no LazyColumn, which keeps lazy lists out of the unbounded
                // height that verticalScroll gives its children.
                val scrollable = showEmptyState.value || showLimitPanel.value
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(panelHeight)
                        .then(if (scrollable) Modifier.verticalScroll(scrollState) else Modifier)
                ) {
                    if (showEmptyState.value) {
                        EmptyStateContent(
                            R.drawable.ic_chatgpt_coloured,
                            smartActionStyle,
                            R.string.ai_empty_tap_to_ask_chatgpt,
                            stringResource(R.string.cd_ai_ask_chatgpt),
                            { onBackClicked?.invoke() ?: keyboardManager.closeAiPanel() },
                            headerColor,
                            isNotes,
                        )
                    } else {
                        // Keeps the lists clear of the floating back button
                        val bottomInset = if (showFloatingBackButton) ChatGptBackButtonInset else 0.dp
                        // Falls back to "unknown" when the editor reports no active app package.
                        val packageName = editorInstance.activeAppPackage ?: "unknown"
                        // Non-null only while the limit panel is shown; ChatContent then draws it
                        // in place of the chat and reply lists and the loading indicator.
                        val overlay: (@Composable () -> Unit)? = if (showLimitPanel.value) {
                            {
                                UsageLimitPanel(
                                    usageStatus,
                                    onPremiumClicked,
                                    onRewardClicked,
                                    onLimitDismissed,
                                    context,
                                    editorInstance,
                                    headerColor,
                                    accentColor,
                                    adManager,
                                    analytics,
                                    showLimitPanel,
                                    requestPending,
                                )
                            }
                        } else {
                            null
                        }
                        // A caller-supplied replace callback takes priority; otherwise the text
                        // replaces the editor's text directly.
                        val onReplaceClicked: (String) -> Unit = { reply ->
                            onReplaceText?.invoke(reply) ?: editorInstance.replaceText(reply)
                        }
                        // Selecting a prompt also sets requestPending, which re-runs the
                        // initial-text effect above.
                        val onSelectPrompt: (PromptEntity) -> Unit = { prompt ->
                            selectedPrompt.value = prompt
                            requestPending.value = true
                        }
                        // selectedReplyType decides which list the reply view shows;
                        // pendingReplyType keeps the same tapped value.
                        val onSelectedReplyType: (ReplyType) -> Unit = { type ->
                            selectedReplyType.value = type
                            pendingReplyType.value = type
                        }
                        // Does nothing when no onAddAssistance callback was given.
                        val addAssistanceClicked: () -> Unit = {
                            onAddAssistance?.invoke()
                        }
                        ChatContent(
                            smartActionStyle,
                            chatList.value,
                            isLoading,
                            onReplaceClicked,
                            smartActionButtonStyle,
                            prompts.value,
                            selectedPrompt.value,
                            onSelectPrompt,
                            selectedReplyType.value,
                            onSelectedReplyType,
                            addAssistanceClicked,
                            packageName,
                            isReplyMode.value,
                            replyResponses.value,
                            chipColor,
                            textColor,
                            headerColor,
                            isNotes,
                            overlay,
                            bottomInset,
                        )
                    }
                }
                // Drawn over the bottom-end corner of the fixed-height body; hidden with the empty
                // state, which has its own back button.
                if (!showEmptyState.value && showFloatingBackButton) {
                    FloatingBackButton(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
                        onBackClicked ?: { keyboardManager.closeAiPanel() },
                    )
                }
            }
        }
        // The flag passed to the banner is true when the smart-action foreground is light, meaning
        // its luminance is above 0.5.
        if (showAd) {
            adManager.BannerAd(
                "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/1111111111",
                "chatgpt_keyboard",
                smartActionStyle.foreground.solidColor(Color.Transparent).luminance() > 0.5,
                null,
            )
        }
    }
}

/**
 * Answer bubble at 80% of the available width, with a square bottom-start corner (the
 * RoundedCornerShape order is top-start, top-end, bottom-end, bottom-start). The whole card is
 * clickable, and a null chat shows empty text.
 */
@Composable
fun ChatResponseCard(
    modifier: Modifier,
    smartActionStyle: StyleSnapshot,
    chat: ChatItem?,
    onClick: () -> Unit,
    smartActionButtonStyle: StyleSnapshot,
    backgroundColor: Color,
    textColor: Color,
) {
    Column(modifier = modifier.fillMaxWidth(0.8f)) {
        Surface(
            onClick = onClick,
            shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, 0.dp),
            color = backgroundColor,
            elevation = 0.dp,
        ) {
            Text(
                text = chat?.text.orEmpty(),
                color = textColor,
                modifier = Modifier.padding(12.dp),
            )
        }
    }
}

/**
 * Full-width card with the mirrored shape of ChatResponseCard: its bottom-end corner is square and
 * the other three are rounded by 16.dp.
 */
@Composable
fun ChatPromptCard(
    modifier: Modifier,
    smartActionStyle: StyleSnapshot,
    chat: ChatItem?,
    backgroundColor: Color,
    textColor: Color,
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp, 16.dp, 0.dp, 16.dp),
        color = backgroundColor,
    ) {
        Text(
            text = chat?.text.orEmpty(),
            color = textColor,
            modifier = Modifier.padding(12.dp),
        )
    }
}

/**
 * Shown when there is nothing to act on: an animated hint, a sentence with an inline icon, a back
 * button and a guide link. topPadding, when given, overrides the default of 16.dp in notes mode
 * and 48.dp otherwise.
 */
@Composable
fun EmptyStateContent(
    iconRes: Int,
    style: StyleSnapshot,
    textRes: Int,
    contentDescription: String,
    onBackClicked: () -> Unit,
    textColor: Color,
    isNotes: Boolean,
    topPadding: Dp? = null,
) {
    val accentColor = primaryAccentColor()
    // The dark animation is used only outside notes mode and when the style background's luminance
    // is at most 0.5; notes mode always uses the light one.
    val animationAsset =
        if (!(style.background.solidColor(Color.Transparent).luminance() > 0.5) && !isNotes) {
            "select_text_keyboard_placeholder_dark.json"
        } else {
            "select_text_keyboard_placeholder_light.json"
        }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding ?: if (isNotes) 16.dp else 48.dp)
    ) {
        val selectText = stringResource(R.string.ai_empty_anim_select)
        val orText = stringResource(R.string.ai_empty_anim_or)
        val typeText = stringResource(R.string.ai_empty_anim_type)
        // The animation only shows the untranslated texts
        if (selectText == "Select Something" && orText == "or" && typeText == "Type Something") {
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset(animationAsset))
            // Plays up to 100 loops; at 1.5x scale it can draw beyond its 50.dp height.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally)
                    .scale(1.5f, 1.5f)
                    .height(50.dp),
                isPlaying = true,
                speed = 1f,
                iterations = 100,
            )
        } else {
            // Used for every locale whose strings differ from the English ones, so translated
            // words are animated instead of the fixed animation.
            AnimatedHintText(
                selectText,
                orText,
                typeText,
                textColor,
                accentColor.copy(alpha = 0.3f),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(50.dp),
            )
        }

        val template = stringResource(textRes, "\uFFFC")
        val index = template.indexOf("\uFFFC")
        val annotatedText = buildAnnotatedString {
            if (index < 0) {
                append(template)
            } else {
                append(template.substring(0, index))
                appendInlineContent("ai_empty_state_icon", contentDescription)
                append(template.substring(index + 1))
            }
        }
        val density = LocalDensity.current
        // The map key must equal the id given to appendInlineContent. Int.toSp treats its receiver
        // as pixels, so the placeholder stays 24 by 20 pixels whatever the font scale.
        val inlineContent = mapOf(
            "ai_empty_state_icon" to InlineTextContent(
                Placeholder(
                    density.run { 24.toSp() },
                    density.run { 20.toSp() },
                    PlaceholderVerticalAlign.Center,
                )
            ) {
                // No description here, because the alternate text passed to appendInlineContent
                // already describes the icon.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                )
            }
        )
        Text(
            text = annotatedText,
            modifier = Modifier
                .padding(start = 16.dp, top = 4.dp, end = 16.dp)
                .align(Alignment.CenterHorizontally),
            color = textColor.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            inlineContent = inlineContent,
            style = TextStyles.body(),
        )
        // Throttled like the header's back action and given an enlarged touch target.
        ChatIconButton(
            onClick = rememberThrottledClick(onBackClicked),
            modifier = Modifier
                .padding(top = 6.dp)
                .align(Alignment.CenterHorizontally)
                .withTouchTarget(),
            colors = X.F_2.a(accentColor),
        ) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = accentColor)
        }
        Spacer(Modifier.height(12.dp))
        Text(
            text = stringResource(R.string.how_to_use_syrono_guide),
            modifier = Modifier
                .clickable(enabled = true, onClick = {})
                .padding(start = 4.dp)
                .align(Alignment.CenterHorizontally),
            style = TextStyles.link().copy(
                color = accentColor,
                fontStyle = FontStyle.Italic,
                textDecoration = TextDecoration.c,
            ),
        )
    }
}

/**
 * Lazy list of tappable reply bubbles; each tap passes that reply's text to onReplaceClicked.
 * isNotes becomes ChatBubble's isFromBot flag, which picks Material colours over the style's.
 */
@Composable
fun ReplyList(
    style: StyleSnapshot,
    replies: ArrayList<String>,
    onReplaceClicked: (String) -> Unit,
    isNotes: Boolean,
    bottomInset: Dp,
) {
    LazyColumn(contentPadding = PaddingValues(bottom = bottomInset)) {
        items(replies) { reply ->
            ChatBubble(style, reply, { onReplaceClicked(reply) }, isNotes)
        }
    }
}

/**
 * Header row exactly one smartbar high. The title gets 16.dp of start padding and a different
 * weight when there is no back button. The clear icon appears only when onClearClicked is
 * non-null, pushed to the end by a weighted spacer.
 */
@Composable
fun WritingAssistanceRow(
    smartActionStyle: StyleSnapshot,
    onBackClicked: () -> Unit,
    showBackButton: Boolean,
    textColor: Color,
    onClearClicked: (() -> Unit)?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 12.dp)
            .height(ImeSizing.smartbarHeight()),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            val clickFeedback = rememberClickFeedback()
            if (showBackButton) {
                // Runs click feedback before the back callback, so the feedback still fires when
                // the callback closes the panel.
                IconButton(
                    onClick = {
                        clickFeedback.perform()
                        onBackClicked()
                    },
                    modifier = Modifier.clickFeedback(clickFeedback).withTouchTarget(),
                ) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = textColor)
                }
            }
            Box(
                modifier = Modifier.padding(
                    start = if (showBackButton) 0.dp else 16.dp,
                    top = 4.dp,
                    bottom = 4.dp,
                )
            ) {
                Text(
                    text = stringResource(R.string.ai_writing_assisatance),
                    color = textColor,
                    fontWeight = if (showBackButton) null else FontWeight.A,
                    style = TextStyles.header(),
                )
            }
        }
        if (onClearClicked != null) {
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onClearClicked, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Filled.Refresh, contentDescription = null, tint = textColor)
            }
        }
    }
}

/**
 * Prompt chip filled with the accent colour when selected. It is disabled while selected, so
 * tapping the current prompt again does nothing. When not selected it uses the Material colour
 * scheme if isDark and the key style otherwise; ChatGptPanel fills isDark from isNotes.
 */
@Composable
fun PromptChip(
    modifier: Modifier,
    entity: PromptEntity?,
    selected: Boolean,
    onClick: () -> Unit,
    keyStyle: StyleSnapshot,
    isDark: Boolean,
) {
    var chipColor = primaryAccentColor()
    if (!selected) {
        chipColor = if (isDark) {
            MaterialTheme.colorScheme.i()
        } else {
            keyStyle.background.solidColor(Color.Transparent)
        }
    }
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = !selected,
        shape = RoundedCornerShape(10.dp),
        color = chipColor,
    ) {
        Text(
            text = entity?.name.orEmpty(),
            color = if (isDark) MaterialTheme.colorScheme.e() else keyStyle.foreground.solidColor(Color.Transparent),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        )
    }
}

/**
 * Draws the prompt strip and then one of three bodies. An overlay, when present, replaces
 * everything below the strip. Otherwise it draws the reply view, with type chips and sorted
 * replies, or the chat list with a placeholder when empty. The loading indicator goes under either
 * body while isLoading is true.
 */
@Composable
fun ChatContent(
    style: StyleSnapshot,
    chatList: List<ChatItem>,
    isLoading: MutableState<Boolean>,
    onReplaceClicked: (String) -> Unit,
    smartActionButtonStyle: StyleSnapshot,
    prompts: List<PromptEntity>,
    selectedPrompt: PromptEntity?,
    onSelectPrompt: (PromptEntity) -> Unit,
    selectedReplyType: ReplyType,
    onSelectedReplyType: (ReplyType) -> Unit,
    addAssistanceClicked: () -> Unit,
    packageName: String,
    isReplyMode: Boolean,
    responses: ReplySingleResponses?,
    chipColor: Color,
    textColor: Color,
    headerColor: Color,
    isDark: Boolean,
    overlay: (@Composable () -> Unit)?,
    bottomInset: Dp,
) {
    analyticsLogger()
    val promptListState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Column {
        // Keyed on the list and the selected id, it scrolls the strip to the selected chip.
        // indexOf uses PromptEntity equality, so a null or missing selection gives -1 and no
        // scroll.
        LaunchedEffect(prompts, selectedPrompt?.id) {
            val index = prompts.indexOf(selectedPrompt)
            if (index >= 0) {
                promptListState.animateScrollToItem(index)
            }
        }
        LazyRow(modifier = Modifier.padding(horizontal = 8.dp), state = promptListState) {
            items(prompts) { prompt ->
                PromptChip(
                    Modifier.padding(4.dp),
                    prompt,
                    prompt.id == selectedPrompt?.id,
                    { onSelectPrompt(prompt) },
                    smartActionButtonStyle,
                    isDark,
                )
            }
            // The "+" button always comes last in the strip, after every prompt.
            item {
                ActionButton(Modifier.padding(4.dp), addAssistanceClicked, "+", textColor, textColor, chipColor)
            }
        }
        if (overlay != null) {
            overlay()
        } else {
            // && binds tighter than ||, so the reply view shows when reply mode has responses, or
            // whenever the selected prompt's id is "reply_single", even with no responses.
            if (isReplyMode && responses != null || selectedPrompt?.id == "reply_single") {
                Column {
                    Row(
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Fixed chip order: positive, negative, neutral.
                        for (type in listOf(ReplyType.POSITIVE, ReplyType.NEGATIVE, ReplyType.NEUTRAL)) {
                            ReplyTypeChip(
                                selectedReplyType == type,
                                style,
                                type,
                                { onSelectedReplyType(type) },
                                isDark,
                            )
                        }
                    }
                    // Replies come from the reply response or are parsed from the last chat answer
                    val replies: Iterable<String> = if (isReplyMode && responses != null) {
                        // Reply-mode responses take priority over parsing the chat.
                        when (selectedReplyType) {
                            ReplyType.POSITIVE -> responses.positive
                            ReplyType.NEGATIVE -> responses.negative
                            ReplyType.NEUTRAL -> responses.neutral
                        }
                    } else if (chatList.isNotEmpty()) {
                        // Only the last chat item is parsed. Example: a last answer of
                        // {"negative":["No"]} with NEGATIVE selected lists "No", while POSITIVE
                        // shows ReplySuggestions' default positive list.
                        val lastChat = chatList.last()
                        try {
                            val parsed = parseReplies(lastChat.text)
                            when (selectedReplyType) {
                                ReplyType.POSITIVE -> parsed.positive
                                ReplyType.NEGATIVE -> parsed.negative
                                ReplyType.NEUTRAL -> parsed.neutral
                            }
                        } catch (e: Exception) {
                            // Any parse failure, including prose answers, shows the whole last
                            // answer as one tappable reply.
                            listOf(lastChat.text)
                        }
                    } else {
                        emptyList()
                    }
                    // Blank entries are dropped while copying into the new ArrayList that
                    // ReplyList takes.
                    ReplyList(
                        style,
                        replies.filterNotTo(ArrayList<String>()) { it.isBlank() },
                        onReplaceClicked,
                        isDark,
                        bottomInset,
                    )
                }
            } else {
                val placeholder = stringResource(R.string.enter_your_input_here)
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(bottom = bottomInset),
                ) {
                    // With no chat items, a single placeholder line is shown in the header colour.
                    if (chatList.isEmpty()) {
                        item {
                            Text(text = placeholder, color = headerColor)
                        }
                    } else {
                        // Tapping a response card sends its full text to onReplaceClicked.
                        items(chatList) { chat ->
                            ChatResponseCard(
                                Modifier,
                                style,
                                chat,
                                { onReplaceClicked(chat.text) },
                                smartActionButtonStyle,
                                chipColor,
                                textColor,
                            )
                        }
                    }
                }
            }
            // Composed only when there is no overlay, below whichever list is showing.
            if (isLoading.value) {
                ChatLoadingIndicator(null)
            }
        }
    }
}

/**
 * Full-width tappable bubble with 16.dp side margins. isFromBot picks the Material colour scheme
 * for both fill and text; otherwise both come from the style.
 */
@Composable
fun ChatBubble(
    style: StyleSnapshot,
    chat: String,
    onClick: () -> Unit,
    isFromBot: Boolean,
) {
    val bubbleModifier = Modifier
        .padding(horizontal = 16.dp, vertical = 3.dp)
        .fillMaxWidth()
    val bubbleColor = if (isFromBot) {
        MaterialTheme.colorScheme.i()
    } else {
        style.background.solidColor(Color.Transparent)
    }
    Surface(
        onClick = onClick,
        modifier = bubbleModifier,
        shape = RoundedCornerShape(8.dp),
        color = bubbleColor,
    ) {
        Text(
            text = chat,
            color = if (isFromBot) MaterialTheme.colorScheme.e() else style.foreground.solidColor(Color.Transparent),
            modifier = Modifier.padding(12.dp),
        )
    }
}

/**
 * Reply type chip labelled with the enum constant's name as it stands, such as POSITIVE. It is
 * disabled while selected and uses the same colour rules as PromptChip, with the passed style in
 * place of the key style.
 */
@Composable
fun ReplyTypeChip(
    selected: Boolean,
    style: StyleSnapshot,
    type: ReplyType,
    onClick: () -> Unit,
    isDark: Boolean,
) {
    var chipColor = primaryAccentColor()
    if (!selected) {
        chipColor = if (isDark) {
            MaterialTheme.colorScheme.i()
        } else {
            style.background.solidColor(Color.Transparent)
        }
    }
    Surface(
        onClick = onClick,
        modifier = Modifier,
        enabled = !selected,
        shape = RoundedCornerShape(10.dp),
        color = chipColor,
    ) {
        Text(
            text = type.name,
            color = if (isDark) MaterialTheme.colorScheme.e() else style.foreground.solidColor(Color.Transparent),
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        )
    }
}
