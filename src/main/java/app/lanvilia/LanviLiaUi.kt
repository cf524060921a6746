/*
 * Builds and shows the reply-suggestion panel of the input method's smart bar and writes a chosen
 * suggestion into the focused field. resolveReplyInput picks what to answer, and
 * createReplyRequest turns that into message text and prompts through buildPromptText.
 * LanviLiaSmartBar keeps the panel's state in remembered MutableStates and hands them to effect
 * objects keyed on promptFlag and ready. The raw response in replyText is split by isPlainText and
 * parseReplies into tone lists that ReplyOptions shows, and a tap runs onReplaceTextClicked.
 * keptLanviLia and awayLanviLia are shared by every caller, and resetLanviLia empties them.
 */
package app.lanvilia

import accent.ThemeColors
import app.analytics2.AnalyticsFacade
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.network.ApiRepository
import app.backup.AppResolver
import app.backup.DrawableIds
import app.StringResources
import clicks.ClickUtils
import colors.ColorUtils
import com.syrono.ai.keyboard.ime.clever_reply.AccessibilityService
import common.CleverReplyError
import common.DeferredResult
import editor.AutocorrectVariant
import editor.EditorSession
import editor.KeyboardTextEditor
import editor.VariationParser
import emptystate.CleverReplyEmptyState
import app.voice.VoiceField
import app.currency.KeyInputController
import input.ViewAlphaHelper
import overlay.InputMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import lists.ReplyColumn
import colorspace.ColorUtils2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import panels.SmartActionPanel
import app.analytics.AnalyticsHelpers
import resources.stringRes
import app.navigation.ComposeRouteBlock
import smartbar.SmartActionPlaceholders
import style.rules.ColorPalette
import surfaces.ClickableSurface
import theme.ColorPaletteKt
import tracking.TrackedRequest
import typography.TextStyles
import app.compose.util.ComposeHelpers
import java.util.ArrayList

/**
 * keptLanviLia and awayLanviLia are single shared instances for as long as this object is
 * loaded. resetLanviLia empties both.
 */
object LanviLiaUi {
    /**
     * Its own monitor is the lock that resetLanviLia takes. Code that must see the three clears
     * together should synchronize on this same instance, which getKeptLanviLia hands out.
     */
    private val keptLanviLia = ReplyList("clever_reply", LanlaTecFlagsHolder, ComposeRouteBlock(28), 4)
    /**
     * Only showAwayReplyIfEligible fills this slot. onReplaceTextClicked and resetLanviLia empty
     * it.
     */
    private val awayLanviLia = HandOverSlot()

    /**
     * Writes a picked suggestion into the field, or to the clipboard when the field matches a
     * subject, and reports the result against the pending request. replyFlag is read and then set
     * to null, so only the first tap after a request passes that request to analytics; later taps
     * pass null.
     */
    fun onReplaceTextClicked(
        fieldSubject: MutableState<ReplyTone>,
        replyFlag: MutableState<TrackedRequest?>,
        sendFlag: MutableState<String?>,
        cachedWrite: MutableState<String?>,
        context: Context,
        selectedText: MutableState<String>,
        editorState: Lazy<KeyboardTextEditor>,
        apiRef: Lazy<ApiRepository>,
        inputRef: Lazy<KeyInputController>,
        text: String,
    ) {
        // A blank suggestion, such as a whitespace-only entry, returns here before analytics,
        // clearing or any mode change, so the input mode stays as it was.
        if (text.isBlank()) return
        // "unknown" is used when the editor reports no package, so the event always carries an
        // active_app value.
        val activePackage = editorState.value.getCurrentInputPackageId() ?: "unknown"
        val replyType = fieldSubject.value.getActionLabel()
        AnalyticsFacade.trackEvent(
            "clicked_replace_text_on_clever_reply_smartbar",
            mapOf("active_app" to activePackage, "reply_type" to replyType),
        )
        val value = replyFlag.value
        replyFlag.value = null
        // The away slot is emptied on every non-blank pick, whichever write path follows.
        awayLanviLia.clear()
        // The field kind comes from the type info at the last commit position; matchesFieldText
        // treats EMAIL_SUBJECT as a match on its own.
        val variation = VariationParser.parse(editorState.value.getLastCommitPositionCopy().value.getTypeInfo())
        val editorValue: EditorSession = editorState.value
        val editorContent = editorValue.getActiveContentFlow()
        val currentContent = editorValue.getActiveInfoFlow().value
        // The clipboard branch runs when the field is a subject, or when its composing text, once
        // trimmed, equals sendFlag or the trimmed cachedWrite. For example, composing text " Lunch
        // " with cachedWrite "Lunch" matches.
        if (matchesFieldText(variation, EditorSession.selectOrDefault(editorContent, currentContent).composingText(), sendFlag.value, cachedWrite.value)) {
            // The field only takes the subject, so the reply goes to the clipboard instead.
            editorState.value.copySensitiveText(text)
            ColorUtils2.showToast(context, StringResources.wa_toast_copy_fallback)
            // The request is reported as a failure with reason copied_subject_field, even though
            // the text did reach the clipboard.
            AnalyticsHelpers.trackRequestFailure(apiRef.value, value, "copied_subject_field")
        } else {
            val selectedValue = selectedText.value
            // The remembered selection wins; the editor is asked for its current selection only
            // when that is empty.
            val selected: String = if (selectedValue.isEmpty()) editorState.value.getSelectedText() else selectedValue
            // With nothing selected, the text is committed at the cursor; otherwise that selected
            // string is replaced. The Boolean result decides which analytics call runs.
            val wasReplaced = if (selected.isEmpty()) editorState.value.commitTextOnMainThread(text) else editorState.value.replaceAskedSelection(selected, text) { text }
            if (wasReplaced) {
                AnalyticsHelpers.trackRequest(apiRef.value, value)
            } else {
                AnalyticsHelpers.trackRequestFailure(apiRef.value, value, "write_failed")
            }
        }
        // Every non-blank pick ends by switching the input mode to TEXT, whichever branch ran.
        inputRef.value.getActiveState().set(InputMode.TEXT)
    }

    /**
     * Parks the field, ask, replies and number in the shared away slot for readers of
     * getAwayLanviLia. When the condition fails, nothing is stored and the slot keeps its earlier
     * content.
     */
    fun showAwayReplyIfEligible(
        field: VoiceField,
        ask: LanviLiaAsk,
        replies: RootWalkCoroutine,
        l1: Long,
    ) {
        val away = awayLanviLia
        val pkg = field.getPackageName()
        val lastChat = ask.getChat()
        // Because && binds tighter than ||, this stores when the package passes isWhatsAppPackage
        // and the ask has a chat, or when the package equals the literal id, and for that id the
        // chat is not checked.
        if (AccessibilityService.isWhatsAppPackage(pkg) && lastChat != null || pkg == "com.google.android.gm") {
            away.store(field, ask, replies, l1)
        }
    }

    @Composable
    fun LanviLiaSmartBar(
        modifier: Modifier = Modifier,
    ) {
        val context = LocalContext.current
        val lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle
        val scope: CoroutineScope = rememberCoroutineScope()
        val editorHolder = AppResolver.resolveApp(context)
        val apiHolder = AppResolver.getAppFlowH(context)
        val inputHolder = AppResolver.getAppFlowR(context)
        val pathHolder = AppResolver.getAppFlowE(context)
        val prefs by ComposeHelpers.getCachedFactory()
        val appFlowT = AppResolver.getAppFlowT(context)
        // The list area's height is the screen width minus the label row's height,
        // getScreenPadding. For example, width 400 and padding 48 give a 352-tall area under a
        // 48-tall label, 400 in all.
        val columnWidth = ViewAlphaHelper.getScreenWidth() - ViewAlphaHelper.getScreenPadding()
        val smartAction = ColorPaletteKt.current().getTypography("smart-action")
        val smartActionButton = ColorPaletteKt.current().getTypography("smart-action-button")
        // ReplyOptions reads isExpanded as its progress flag, so while it stays true, as it
        // starts, placeholders show instead of suggestions.
        val isExpanded = remember { mutableStateOf(true) }
        val isLoaded = remember { mutableStateOf(false) }
        // This is the error type that CleverReplyError renders when isLoaded is true.
        val replyState = remember { mutableStateOf(DeferredResult.Unknown) }
        val promptFlag = remember { mutableStateOf(false) }
        val requestPending = remember { mutableStateOf(false) }
        val ready = remember { mutableStateOf(false) }
        val lastInput = remember { mutableStateOf("") }
        val selectionText = remember { mutableStateOf("") }
        val replyText = remember { mutableStateOf("") }
        val keyword = remember { mutableStateOf(ReplyTone.POSITIVE) }
        val chatDelegate = remember { mutableStateOf<ReplyOptionsResult?>(null) }
        val errorState = remember { mutableStateOf<TrackedRequest?>(null) }
        val subjectText = remember { mutableStateOf<String?>(null) }
        val quotedText = remember { mutableStateOf<String?>(null) }

        // Keyed on Unit, so this setup effect starts once when the bar enters composition and is
        // not restarted by recomposition.
        LaunchedEffect(Unit, EditorSetupEffect(apiHolder, null))

        val currentRequest = remember { mutableStateOf<Job?>(null) }
        // remember keeps this plain object's identity across recompositions, so ReplyRequestEffect
        // always receives the same instance.
        val requestLock = remember { Any() }
        val isFetching = remember { mutableStateOf(false) }

        // Each toggle of promptFlag starts a new reply request.
        LaunchedEffect(
            promptFlag.value,
            ReplyRequestEffect(
                isFetching, isExpanded, subjectText, quotedText, currentRequest, requestPending, ready,
                selectionText, lastInput, scope, apiHolder, editorHolder, isLoaded, replyText, errorState,
                keyword, chatDelegate, context, replyState, appFlowT, requestLock, inputHolder, pathHolder, null,
            ),
        )
        // Restarts whenever ready flips. It receives promptFlag, the same toggle the retry button
        // inverts.
        LaunchedEffect(ready.value, ResumeRetryEffect(ready, lifecycle, promptFlag, apiHolder, null))

        Column(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
            Column(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
                LanviLiaLabel(
                    smartAction,
                    ClickUtils.rememberClickHandler { editorHolder.value.getActiveState().set(InputMode.TEXT) },
                )
                Box(modifier = Modifier.fillMaxWidth()) {
                    val scrollState = rememberScrollState()
                    // Scrolling and centring apply only to the error view; the empty state and the
                    // suggestions get a top-aligned, non-scrolling column.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(columnWidth)
                            .then(if (isLoaded.value) Modifier.verticalScroll(scrollState) else Modifier),
                        verticalArrangement = if (isLoaded.value) Arrangement.Center else Arrangement.Top,
                    ) {
                        // The order of checks matters: isLoaded selects the error view even when
                        // ready is true, and ready selects the empty state over the suggestions.
                        if (isLoaded.value) {
                            val errorType = replyState.value
                            val actionKeyColor = ColorUtils.getColor(
                                ColorPaletteKt.current().getTypography("smartbar-action-key").getColor(),
                                Color.Transparent,
                            )
                            val buttonColor = ColorUtils.getColor(smartActionButton.getColor(), Color.Transparent)
                            val retryDelay = prefs.getGuidedTutorial().getRetryDelay().get()
                            // Retry hides the error view at once by clearing isLoaded, then
                            // inverts promptFlag so the request effect's key changes.
                            CleverReplyError(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                errorType = errorType,
                                context = context,
                                onDismiss = {},
                                onRetry = {
                                    isLoaded.value = false
                                    promptFlag.value = !promptFlag.value
                                },
                                onHelp = {},
                                textColor = actionKeyColor,
                                buttonColor = buttonColor,
                                retryDelay = retryDelay,
                                onSettings = {},
                            )
                        } else if (ready.value) {
                            CleverReplyEmptyState(
                                DrawableIds.ic_quickreply,
                                smartAction,
                                StringResources.clever_reply_empty_no_context,
                                stringRes(StringResources.clever_reply),
                                { editorHolder.value.getActiveState().set(InputMode.TEXT) },
                                ColorUtils.getColor(
                                    ColorPaletteKt.current().getTypography("smartbar-action-key").getColor(),
                                    Color.Transparent,
                                ),
                                false,
                            )
                        } else {
                            // A tap passes keyword as the tone, errorState as the pending request,
                            // and subjectText and quotedText as the two strings matched against
                            // the field, with the holders in the order written here.
                            ReplyOptions(
                                smartAction,
                                replyText.value,
                                isExpanded,
                                { text ->
                                    onReplaceTextClicked(
                                        keyword, errorState, subjectText, quotedText, context, selectionText,
                                        apiHolder, pathHolder, editorHolder, text,
                                    )
                                },
                                keyword.value,
                                { type -> keyword.value = type },
                            )
                        }
                    }

                    // Sits in the same Box as the list column, aligned bottom end, so it draws
                    // over that column's lower corner.
                    SmartActionPanel(
                        Modifier.align(Alignment.BottomEnd).padding(0.dp, 0.dp, 8.dp, 4.dp),
                    ) { editorHolder.value.getActiveState().set(InputMode.TEXT) }
                }
            }
        }
    }

    /**
     * Emits one item per string, in list order, and each tap passes that exact string. An empty
     * list draws nothing.
     */
    @Composable
    fun SmartActionList(
        smartActionStyle: ColorPalette,
        list: ArrayList<String>,
        onReplaceClicked: (String) -> Unit,
    ) {
        for (item in list) {
            ChatResponseItem(smartActionStyle, item) { onReplaceClicked(item) }
        }
    }

    /**
     * Draws the header row, an icon button and a label in the smartbar-action-key color. Only the
     * icon button calls onClick.
     */
    @Composable
    fun LanviLiaLabel(
        smartActionStyle: ColorPalette,
        onClick: () -> Unit,
    ) {
        val color = ColorUtils.getColor(
            ColorPaletteKt.current().getTypography("smartbar-action-key").getColor(),
            Color.Transparent,
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 12.dp)
                .height(ViewAlphaHelper.getScreenPadding()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                val feedback = ComposeHelpers.rememberInputFeedback()
                IconButton(
                    onClick = { onClick() },
                    modifier = ClickUtils.iconButtonModifier(ComposeHelpers.feedbackModifier(Modifier, feedback)),
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.ic_quickreply),
                        contentDescription = null,
                        tint = color,
                    )
                }
                Box(modifier = Modifier.padding(vertical = 4.dp)) {
                    Text(
                        text = stringRes(StringResources.clever_reply),
                        color = color,
                        style = TextStyles.smartBarLabel(),
                    )
                }
            }
        }
    }

    /**
     * Shows the three tone chips and, unless isProgress is true, the suggestions for
     * selectedReplyType taken from chatResponse. The response is parsed again each time the item
     * composes; nothing is cached.
     */
    @Composable
    fun ReplyOptions(
        smartActionStyle: ColorPalette,
        chatResponse: String,
        isProgress: MutableState<Boolean>,
        onReplaceClicked: (String) -> Unit,
        selectedReplyType: ReplyTone,
        onSelectedReplyType: (ReplyTone) -> Unit,
    ) {
        Column {
            Row(modifier = Modifier.padding(horizontal = 8.dp)) {
                // Chips always appear in this fixed order, whichever tone is selected.
                for (type in listOf(ReplyTone.POSITIVE, ReplyTone.NEGATIVE, ReplyTone.NEUTRAL)) {
                    val isSelected = selectedReplyType == type
                    ReplyTypeChip(Modifier.padding(start = 8.dp), isSelected, smartActionStyle, type) {
                        onSelectedReplyType(type)
                    }
                }
            }
            if (isProgress.value) {
                SmartActionPlaceholders(null)
            } else {
                // The 48dp bottom padding lets the last suggestion scroll up past the corner where
                // the smart-action panel is drawn.
                ReplyColumn(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(bottom = 48.dp),
                ) {
                    item {
                        // A response that is not shaped like JSON becomes one suggestion shown
                        // under every tone; for example, "Sure, see you then" appears unchanged
                        // under each chip.
                        val replies = if (isPlainText(chatResponse)) {
                            arrayListOf(chatResponse)
                        } else {
                            // Malformed JSON, an empty response, or one starting with [ makes
                            // JSONObject throw. The catch swaps in a fresh ReplyOptionsResult so
                            // the list still draws.
                            val result = try { parseReplies(chatResponse) } catch (e: JSONException) { ReplyOptionsResult() }
                            // NEUTRAL and any other tone fall through to the neutral list.
                            when (selectedReplyType) {
                                ReplyTone.POSITIVE -> result.getPositive()
                                ReplyTone.NEGATIVE -> result.getNegative()
                                else -> result.getNeutral()
                            }
                        }
                        SmartActionList(smartActionStyle, replies, onReplaceClicked)
                    }
                }
            }
        }
    }

    /**
     * One tappable rounded card per suggestion, tinted from the style's background and text
     * colors.
     */
    @Composable
    fun ChatResponseItem(
        smartActionStyle: ColorPalette,
        chat: String,
        onClick: () -> Unit,
    ) {
        ClickableSurface(
            onClick = onClick,
            modifier = Modifier.padding(vertical = 3.dp).fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            color = ColorUtils.getColor(smartActionStyle.getBackground(), Color.Transparent),
        ) {
            Text(
                text = chat,
                color = ColorUtils.getColor(smartActionStyle.getColor(), Color.Transparent),
            )
        }
    }

    /**
     * A tone chip whose colors swap when selected: a highlight fill with the style background as
     * text color, or a style background fill with highlight text. The selected chip is disabled,
     * so tapping the current tone does not call onClick again.
     */
    @Composable
    fun ReplyTypeChip(
        modifier: Modifier,
        selected: Boolean,
        smartActionStyle: ColorPalette,
        type: ReplyTone,
        onClick: () -> Unit,
    ) {
        val highlight = ThemeColors.highlight()
        ClickableSurface(
            onClick = onClick,
            modifier = modifier,
            enabled = !selected,
            shape = RoundedCornerShape(10.dp),
            color = if (selected) highlight else ColorUtils.getColor(smartActionStyle.getBackground(), Color.Transparent),
        ) {
            Text(
                text = stringRes(type.getLabelRes()),
                color = if (selected) ColorUtils.getColor(smartActionStyle.getBackground(), Color.Transparent) else highlight,
            )
        }
    }

    /**
     * Returns the shared instance itself, not a copy.
     */
    fun getAwayLanviLia(): HandOverSlot {
        return awayLanviLia
    }

    /**
     * Returns the shared list whose monitor resetLanviLia locks.
     */
    fun getKeptLanviLia(): ReplyList {
        return keptLanviLia
    }

    /**
     * Turns the chosen source into a ReplyTypeAndText made of the message text, a prompt that may
     * include the typed text, a prompt that never does, a Boolean, and a final text. Any
     * ConversationItem other than NewMail, Conversation or NoSource throws.
     */
    fun createReplyRequest(
        source: ConversationItem,
        s: String?,
        z: Boolean,
        z1: Boolean,
    ): ReplyTypeAndText {
        // The typed text only counts when z1 allows it and it is not blank.
        var text: String? = null
        // For example, s of "  " with z1 true is blank, so text stays null, just as it does
        // whenever z1 is false.
        if (s != null && z1 && !s.isBlank()) {
            text = s
        }
        if (source is NewMail) {
            // Mask 10 sets bits 2 and 8, so buildPromptText picks the new-subject instruction and
            // ignores z.
            val subject = "Subject: " + source.getText()
            return ReplyTypeAndText(
                subject, buildPromptText(10, text, false), buildPromptText(10, null, false),
                true,
                subject,
            )
        }
        if (source is Conversation) {
            val body = source.getText()
            // Mask 12 leaves bit 2 clear, so z chooses between the forwarding note and a plain
            // reply.
            return ReplyTypeAndText(
                body, buildPromptText(12, text, z), buildPromptText(12, null, z), true,
                body,
            )
        }
        if (source != NoSource) {
            throw NoWhenBranchMatchedException()
        }
        // With no source, typed text "see you" gives "My unfinished message: see you" and a true
        // flag; with no typed text, the stock sentence is used and the flag is false. The last
        // argument is always the stock sentence.
        val noMessage =
            if (text == null) "There is no message to reply to." else "My unfinished message: " + text
        // Mask 6 leaves bit 8 clear, so both prompts use the unfinished-message instruction. Both
        // are built with null, so they are the same string and neither repeats the typed text.
        val plain = buildPromptText(6, null, false)
        val plain2 = buildPromptText(6, null, false)
        return ReplyTypeAndText(
            noMessage,
            plain,
            plain2,
            text != null,
            "There is no message to reply to.",
        )
    }

    /**
     * Empties both shared slots, then calls ApiAppResolver.setAppFlow with the same name the kept
     * list was built with.
     */
    fun resetLanviLia() {
        val kept = keptLanviLia
        val away = awayLanviLia
        // The three clears run while holding the keptLanviLia monitor, so code synchronizing on
        // it sees all of them or none. The away slot is cleared outside that lock.
        synchronized(kept) {
            kept.clearValue()
            kept.clearAway()
            kept.clearHidden()
        }
        away.clear()
        ApiAppResolver.setAppFlow("clever_reply")
    }

    /**
     * Builds the full model prompt: one instruction chosen by the mask and z, a request for three
     * replies per tone as JSON, and a fixed closing line. A non-null s is spliced in after
     * "Include", and that variant always uses the reply wording for the three versions, even when
     * the unfinished-message instruction was chosen.
     */
    fun buildPromptText(i1: Int, s: String?, z: Boolean): String {
        // i1 is a flag mask: bit 2 forces z off, bit 4 turns off the new-subject prompt,
        // bit 8 turns off the unfinished-message prompt.
        var isNewMessage = false
        var flag = z
        if ((i1 and 2) != 0) flag = false
        val isNewSubject = if ((i1 and 4) != 0) false else true
        if ((i1 and 8) == 0) isNewMessage = true
        // Checked in this order, so the unfinished-message instruction wins over the others. Mask
        // 6 gives it, mask 10 gives the new-subject one, mask 12 with z true gives the forwarding
        // note, and mask 12 with z false gives the plain reply.
        val instruction = if (isNewMessage) {
            "The user has started writing a message, given below, and nothing they are answering could be read. Do not reply to it: write that message out for them, ready to send, keeping what they meant and building on what they wrote."
        } else if (isNewSubject) {
            "The user is starting a new email with the subject below and has not written it yet. Write me the email that subject describes, ready to send, without the subject line."
        } else if (flag) {
            "The user is forwarding the email below to someone else. Write me a short note to that person to go above the forwarded email, not a reply to its sender."
        } else {
            "Write me a response to the message or email someone just sent."
        }
        return "You are an AI writing assistant tasked with processing the given text according to specific instructions. Please see the details below:\n\nInstructions: \"" +
            (if (s == null) {
                instruction + " The response should include " +
                    (if (isNewMessage) "three neutral, three positive and three negative versions of that message"
                    else "three neutral responses, three positive responses and three negative responses to the message") +
                    ". Speak like a human.Output in JSON in the following format:\\\\n{ \\\\\\\"neutral\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"positive\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"negative\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...] }\",\n"
            } else {
                instruction + " Include " + s +
                    " as well when crafting response. The response should include three neutral responses, three positive responses and three negative responses to the message. Speak like a human.Output in JSON in the following format:\\\\n{ \\\\\\\"neutral\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"positive\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...], \\\\\\\"negative\\\\\\\": [\\\\\\\"\\\\\\\", \\\\\\\"\\\\\\\", ...] }\",\n"
            }) +
            "\"\n\nOnce the text has been modified according to the given instructions, please provide the revised version. Ensure that the output is in line with the requirements and intent outlined in the instructions."
    }

    /**
     * Strips code fences and parses the rest as one JSON object whose values must all be arrays.
     * getJSONArray throws JSONException for any other value, and so does text that is not an
     * object.
     */
    @Throws(JSONException::class)
    fun parseReplies(s: String): ReplyOptionsResult {
        var cleaned = s.replace("```json", "")
        cleaned = cleaned.replace("```", "").trim()
        val obj = JSONObject(cleaned)
        val result = ReplyOptionsResult()
        val keys = obj.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val array: JSONArray = obj.getJSONArray(key)
            val length = array.length()
            val list = ArrayList<String>(length)
            for (i in 0 until length) {
                list.add(array.getString(i))
            }
            // Keys match by case-insensitive containment, checked neutral, then positive, then
            // negative; for example, "Positive_Replies" fills the positive list. A key that
            // matches none is parsed and dropped, and a later key of the same tone replaces the
            // earlier list.
            if (key.contains("neutral", true)) {
                result.setNeutral(list)
            } else if (key.contains("positive", true)) {
                result.setPositive(list)
            } else if (key.contains("negative", true)) {
                result.setNegative(list)
            }
        }
        return result
    }

    /**
     * Decides whether onReplaceTextClicked copies instead of writing. It returns true for an
     * EMAIL_SUBJECT field and false for blank field text; otherwise it returns true only when the
     * trimmed text equals s as given or s1 trimmed.
     */
    fun matchesFieldText(
        variation: AutocorrectVariant,
        fieldText: String,
        s: String?,
        s1: String?,
    ): Boolean {
        if (variation == AutocorrectVariant.EMAIL_SUBJECT) {
            return true
        }
        val sequence = fieldText.trim()
        if (sequence.isEmpty()) {
            return false
        }
        // s is compared untrimmed, so an s of "Lunch " can never match the trimmed field text. A
        // null s or s1 never matches.
        return sequence == s || sequence == (if (s1 != null) s1.trim() else null)
    }

    /**
     * Chooses what to answer in a fixed priority: a new mail subject first, then the conversation
     * text s, then the compose subject, and otherwise NoSource.
     */
    fun resolveReplyInput(
        s: String?, compose: GmailComposeOptions,
    ): ConversationItem {
        val subject = compose.getNewMailSubject()
        if (subject != null) {
            return NewMail(subject)
        }
        run lit@{
            if (s != null && !s.isEmpty()) {
                // A quoted thread only counts when its subject matches the one being written.
                if (compose.getQuotedThread()) {
                    val composeSubject = compose.getSubject()
                    if (composeSubject == null || composeSubject.isEmpty()) {
                        // Each failed check leaves the run block through return@lit, which falls
                        // through to the subject checks below instead of returning.
                        return@lit
                    }
                    val header: String? = GmailSubjectParser.getSubjectHeader(s)
                    if (header == null) {
                        return@lit
                    }
                    val normalized = GmailSubjectParser.normalizeSubject(composeSubject)
                    // Both sides go through normalizeSubject before comparison, and an empty
                    // normalised compose subject never matches.
                    if (normalized.length <= 0 || GmailSubjectParser.normalizeSubject(header) != normalized) {
                        return@lit
                    }
                }
                return Conversation(s)
            }
        }
        var replySubject: String? = compose.getSubject()
        if (replySubject != null) {
            replySubject = if (!replySubject.isBlank()) {
                // A subject that isReplyOrForwardSubject flags ends in NoSource rather than
                // NewMail. A kept subject is trimmed before use.
                if (GmailSubjectParser.isReplyOrForwardSubject(replySubject)) null else replySubject
            } else {
                null
            }
            if (replySubject != null) {
                return NewMail(replySubject.trim())
            }
        }
        return NoSource
    }

    /**
     * Uses the same fence stripping as parseReplies, so both examine the same text. For example,
     * "```json{...}```" counts as JSON, while an empty or fence-only response is not plain either
     * and ends in the parse fallback.
     */
    fun isPlainText(text: String): Boolean {
        val s = text.replace("```json", "").replace("```", "").trim()
        return s.length > 0 && !s.startsWith("{", false) && !s.startsWith("[", false)
    }
}
