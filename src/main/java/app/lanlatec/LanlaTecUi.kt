/*
 * Renders a tone-rewrite panel: a header bar with a back button, a title and a language selector,
 * a scrolling row of tone chips, and a list of generated sentences that the user taps to replace
 * text. drawSmartBar holds all the state. It reads the input either from the editor selection or
 * from a passed-in string. A keyed LaunchedEffect then builds a request through the repository and
 * runs it in a coroutine, and the result either fills the sentence list or switches the panel to a
 * usage-limit card. Picking a tone or a language, regenerating, or bumping generationTrigger
 * re-keys that effect, and a duplicate check skips repeated inputs. The other composables only
 * draw what they are given and call back into drawSmartBar.
 */
package app.lanlatec

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.analytics2.AnalyticsFacade
import app.assist.LanguageSelectorButton
import app.assist.LanguageSelectorMenu
import app.assist.LanguageSelectorState
import app.assist.LimitStatus
import app.assist.UsageLimitCard
import app.assist.languageMenuScrim
import app.assist.rememberLanguageSelectorState
import app.colors.solidColor
import app.colors.solidColorOr
import app.interaction.rememberDebouncedClick
import app.interaction.touchEffect
import app.keyboard.KeyboardDimens
import app.keyboard.KeyboardStateHolder
import app.logging.ReplaceEvent
import app.palette.keyboardIconColor
import overlay.InputMode
import overlay.PanelHost
import app.placeholder.AiEmptyState
import app.preferences.observeAsState
import app.res.stringRes
import app.smartbar.LoadingIndicator
import app.smartbar.SelectedText
import app.state.PanelState
import app.style.KeyStyle
import app.styling.KeyboardTheme
import app.theme.sectionTitleTextStyle
import app.theme.toneChipTextStyle
import app.ui.appPreferenceModel
import app.ui.keyFeedback
import app.ui.rememberKeyFeedback
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adManager
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.generationLogger
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.serverAnalytics
import com.syrono.ai.keyboard.translationManager
import com.syrono.ai.keyboard.lanlaTecRepository
import kotlinx.coroutines.launch

/**
 * Caps the width of a tone name so that a long name is cut with an ellipsis on one line instead of
 * stretching the chip.
 */
private val TONE_CHIP_MAX_TEXT_WIDTH = 220.dp

/**
 * Panel state keyed "word_tune". The replace handler in drawSmartBar calls markUsed on it each
 * time a generated sentence is applied.
 */
val keptLanlaTec = PanelState("word_tune")

/**
 * Draws one chip's emoji and name in a shared content colour: white when this tone is selected,
 * the theme's onSurface in notes, and otherwise the key style's foreground at 60% alpha.
 */
@Composable
private fun drawToneChip(
    selectedCategoryName: String,
    tone: LanlaTecTone,
    isNotes: Boolean,
    keyStyle: KeyStyle
) {
    Row(modifier = Modifier.padding(8.dp)) {
        // Selection is matched by name, so two tones that share a name would both draw as
        // selected.
        val contentColor = if (selectedCategoryName == tone.name) {
            Color.White
        } else if (isNotes) {
            MaterialTheme.colorScheme.onSurface
        } else {
            keyStyle.foreground.solidColorOr(Color.Transparent).copy(alpha = 0.6f)
        }
        Text(
            text = tone.emoji,
            modifier = Modifier.padding(start = 4.dp),
            color = contentColor,
            style = toneChipTextStyle()
        )
        Text(
            text = tone.name,
            modifier = Modifier
                .padding(start = 4.dp)
                .widthIn(max = TONE_CHIP_MAX_TEXT_WIDTH),
            color = contentColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = toneChipTextStyle()
        )
    }
}

/**
 * Close key for the panel. The press goes through rememberDebouncedClick, so rapid repeated taps
 * are filtered before onPress runs. The Surface is filled with the keyboard icon colour.
 */
@Composable
fun drawCloseButton(modifier: Modifier, onPress: () -> Unit) {
    val buttonColor = keyboardIconColor()
    val debouncedPress = rememberDebouncedClick(onPress)
    Surface(
        modifier = modifier.touchEffect().clickable { debouncedPress() },
        shape = RoundedCornerShape(6.dp),
        color = buttonColor
    ) {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = null
        )
    }
}

/**
 * Header row for the panel. The left part takes all space the language selector does not need. The
 * back arrow and its onClose call exist only when showCloseButton is true, and key feedback plays
 * before onClose runs.
 */
@Composable
fun drawSmartActionBar(
    smartActionStyle: KeyStyle,
    onClose: (() -> Unit)?,
    showCloseButton: Boolean,
    backgroundColor: Color,
    languageSelectorState: LanguageSelectorState?,
    selectedLanguageFromTranslation: String,
    textColor: Color,
    onRegenerate: (() -> Unit)?
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(KeyboardDimens.smartbarHeight()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            val feedback = rememberKeyFeedback()
            // When onClose is null, the back button still appears and gives feedback but does
            // nothing else.
            if (showCloseButton) {
                IconButton(
                    onClick = {
                        feedback.perform()
                        onClose?.invoke()
                    },
                    modifier = Modifier.keyFeedback(feedback).touchEffect()
                ) {
                    Icon(
                        imageVector = Icons.Default.ArrowBack,
                        contentDescription = null,
                        tint = textColor
                    )
                }
            }
            // Without a back button the title gets 16dp of start padding and bold weight, so it
            // lines up on its own at the edge.
            Text(
                text = stringRes(R.string.word_tone),
                modifier = Modifier.padding(
                    start = if (showCloseButton) 0.dp else 16.dp,
                    top = 4.dp,
                    bottom = 4.dp
                ),
                color = textColor,
                fontWeight = if (showCloseButton) null else FontWeight.Bold,
                style = sectionTitleTextStyle()
            )
        }
        // onRegenerate is forwarded as given. drawSmartBar passes null whenever regenerating is
        // not allowed.
        LanguageSelectorButton(
            languageSelectorState,
            selectedLanguageFromTranslation,
            textColor,
            backgroundColor,
            onRegenerate
        )
    }
}

/**
 * Body of the panel: a horizontal row of tone chips, then either a loading indicator or the
 * generated sentences. A sentence tap reports its index and text through onReplaceClicked, and a
 * chip tap reports the tone name through onSelectToneCategory.
 */
@Composable
fun drawToneCategoryList(
    keyStyle: KeyStyle,
    keyButtonStyle: KeyStyle,
    tones: ArrayList<LanlaTecTone>,
    sentenceList: List<String>,
    selectedCategoryName: String,
    isLoading: MutableState<Boolean>,
    onReplaceClicked: (Int, String) -> Unit,
    onSelectToneCategory: (String) -> Unit,
    onAddToneClick: (() -> Unit)?,
    keyBackgroundColor: Color,
    textColor: Color,
    isNotes: Boolean,
    bottomPadding: Dp
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    Column {
        // Keep the selected tone visible in the category row
        LaunchedEffect(tones, selectedCategoryName) {
            // indexOfFirst gives -1 when no tone has that name or the list is empty, and the check
            // below skips scrolling in that case.
            val index = tones.indexOfFirst { it.name == selectedCategoryName }
            if (index >= 0) {
                // The animation runs in the remembered scope, not the effect's own coroutine, so
                // re-keying the effect does not cancel a scroll that is already running.
                scope.launch { listState.animateScrollToItem(index) }
            }
        }
        LazyRow(
            modifier = Modifier.padding(horizontal = 8.dp),
            state = listState
        ) {
            items(tones) { tone ->
                drawToneCategoryKey(
                    modifier = Modifier.padding(horizontal = 4.dp),
                    category = tone,
                    selectedCategoryName = selectedCategoryName,
                    onClick = { onSelectToneCategory(tone.name) },
                    keyStyle = keyStyle,
                    keyButtonStyle = keyButtonStyle,
                    isNotes = isNotes
                )
            }
            // The "+" key is added as the last item of the row only when the caller supplies an
            // add-tone action.
            if (onAddToneClick != null) {
                item {
                    drawKeyButton(keyStyle, "+", onAddToneClick, keyBackgroundColor, textColor)
                }
            }
        }
        // isLoading is passed as MutableState and read here, so this list recomposes as soon as
        // drawSmartBar flips it.
        if (isLoading.value) {
            LoadingIndicator()
        } else {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = bottomPadding),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // The index is passed back so the replace handler can log which suggestion
                // position was chosen.
                itemsIndexed(sentenceList) { index, sentence ->
                    drawKeyButton(
                        keyStyle = keyStyle,
                        text = sentence,
                        onClick = { onReplaceClicked(index, sentence) },
                        backgroundColor = keyBackgroundColor,
                        textColor = textColor
                    )
                }
            }
        }
    }
}

/**
 * One tappable tone chip. The selected chip is disabled, so tapping it again does not re-select it
 * or start a new generation. A selected chip is filled with the button style's foreground colour,
 * an unselected one with the surface colour in notes and otherwise the key style's background.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun drawToneCategoryKey(
    modifier: Modifier,
    category: LanlaTecTone,
    selectedCategoryName: String,
    onClick: () -> Unit,
    keyStyle: KeyStyle,
    keyButtonStyle: KeyStyle,
    isNotes: Boolean
) {
    val shape = RoundedCornerShape(10.dp)
    val enabled = selectedCategoryName != category.name
    val backgroundColor = if (selectedCategoryName == category.name) {
        keyButtonStyle.foreground.solidColorOr(Color.Transparent)
    } else if (isNotes) {
        MaterialTheme.colorScheme.surface
    } else {
        keyStyle.background.solidColorOr(Color.Transparent)
    }
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        color = backgroundColor
    ) {
        drawToneChip(selectedCategoryName, category, isNotes, keyStyle)
    }
}

/**
 * Full tone-rewrite panel. text, when given, replaces reading from the editor, and the onReplace
 * callbacks, when given, replace writing to the editor. onClose, when given, replaces the default
 * close action, which sets the input mode to TEXT. isNotes switches every colour to the
 * MaterialTheme scheme, and source overrides the host reported to the editor and the repository.
 */
@Composable
fun drawSmartBar(
    modifier: Modifier = Modifier,
    text: String? = null,
    prompt: String? = null,
    onReplaceText: ((String) -> Boolean)? = null,
    onReplaceSelection: ((String) -> Boolean)? = null,
    onClose: (() -> Unit)? = null,
    hideBackButton: Boolean = false,
    onLimitReachedClose: (() -> Unit)? = null,
    onUpgradeClick: (() -> Unit)? = null,
    onSignInClick: (() -> Unit)? = null,
    contentHeight: Dp? = null,
    showCloseButton: Boolean = true,
    showAd: Boolean = true,
    onAddToneClick: (() -> Unit)? = null,
    isNotes: Boolean = false,
    source: PanelHost? = null
) {
    val prefs by appPreferenceModel()
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val lanlaTecRepository by context.lanlaTecRepository()
    val translationManager by context.translationManager()
    val scope = rememberCoroutineScope()
    // Without an explicit height the panel fills the keyboard area below the smart bar. For
    // example, a 300dp keyboard with a 48dp smart bar gives a 252dp panel.
    val panelHeight = contentHeight ?: (KeyboardDimens.keyboardHeight() - KeyboardDimens.smartbarHeight())
    val smartActionStyle = KeyboardTheme.current.style("smart-action")
    // The keyboard style is looked up for the current keyboard mode. Only its background is used,
    // as the key background in the header.
    val keyboardStyle = KeyboardTheme.current.style(
        "keyboard",
        mode = KeyboardStateHolder.state.keyboardMode.id
    )
    val smartActionButtonStyle = KeyboardTheme.current.style("smart-action-button")
    val keyBackground = if (isNotes) {
        MaterialTheme.colorScheme.surface
    } else {
        keyboardStyle.background.solidColorOr(Color.Transparent)
    }
    val smartActionBackground = if (isNotes) {
        MaterialTheme.colorScheme.surface
    } else {
        smartActionStyle.background.solidColorOr(Color.Transparent)
    }
    val smartActionForeground = if (isNotes) {
        MaterialTheme.colorScheme.onSurface
    } else {
        smartActionStyle.foreground.solidColorOr(Color.Transparent)
    }
    val actionKeyForeground = if (isNotes) {
        MaterialTheme.colorScheme.onSurface
    } else {
        KeyboardTheme.current.style("smartbar-action-key").foreground.solidColorOr(Color.Transparent)
    }
    val accentColor = if (isNotes) {
        MaterialTheme.colorScheme.primary
    } else {
        keyboardIconColor()
    }
    // The generated sentences shown in the list. A limit-reached result leaves the previous value
    // untouched.
    val sentences = remember { mutableStateOf(emptyList<String>()) }
    // currentRequest is the request that a replace tap should log against. Regenerating and
    // replacing both clear it.
    val currentRequest = remember { mutableStateOf<LanlaTecRequest?>(null) }
    // latestRequest is only ever overwritten. The result coroutine compares against it by identity
    // to discard results of superseded requests.
    val latestRequest = remember { mutableStateOf<LanlaTecRequest?>(null) }
    val generationLogger by context.generationLogger()
    val isLimitReached = remember { mutableStateOf(false) }
    val limitStatus = remember { mutableStateOf(LimitStatus.Unknown) }
    val isLoading = remember { mutableStateOf(false) }
    val regenerateTrigger = remember { mutableStateOf(false) }
    val textSelection = remember { mutableStateOf(SelectedText("", false)) }
    val isEmpty = remember { mutableStateOf(false) }
    val adManager by context.adManager()
    val tones = lanlaTecRepository.tones()
    // Computed once per composition entry. For example, a stored last tone "Formal" that still
    // exists is used; if it was removed, the first tone is used; with no tones at all the
    // selection is an empty string.
    val selectedToneName = remember {
        if (tones.firstOrNull { it.name == prefs.lanlaTec.lastTone.get() } != null) {
            mutableStateOf(prefs.lanlaTec.lastTone.get())
        } else if (tones.isNotEmpty()) {
            mutableStateOf(tones[0].name)
        } else {
            mutableStateOf("")
        }
    }
    // An explicit source wins. Otherwise notes mode maps to NOTES and everything else to KEYBOARD.
    val resolvedSource = source ?: if (isNotes) PanelHost.NOTES else PanelHost.KEYBOARD
    // Keyed on Unit, so the editor is told the panel opened only once per time this composable
    // enters composition.
    LaunchedEffect(Unit) {
        editorInstance.onLanlaTecOpened(resolvedSource)
    }
    val previousInput = remember { mutableStateOf<String?>(null) }
    val availableLanguages by translationManager.availableLanguages.collectAsState(initial = emptyList())
    // Seeded from the stored preference. From then on it is kept in step by the effect below and
    // by the language menu.
    val selectedLanguage = remember { mutableStateOf(prefs.lanlaTec.translationLanguage.get()) }
    val translationLanguage by prefs.lanlaTec.translationLanguage.observeAsState()
    val languageChanged = remember { mutableStateOf(false) }
    // Reacts to the preference being changed from outside this panel. It adopts the new value,
    // marks the language as changed so the duplicate check cannot skip it, and flips
    // regenerateTrigger to re-key the generation effect.
    LaunchedEffect(translationLanguage) {
        if (selectedLanguage.value != translationLanguage) {
            selectedLanguage.value = translationLanguage
            languageChanged.value = true
            regenerateTrigger.value = !regenerateTrigger.value
        }
    }
    val languageSelectorState = rememberLanguageSelectorState()
    // Without explicit text the selection is read from the editor
    val readFromEditor = text == null && !isNotes
    // Lock object held while the repository builds each request.
    val requestLock = remember { Any() }
    // Counter that re-keys the generation effect even when tone and trigger are unchanged.
    val generationTrigger = remember { mutableStateOf(0) }
    val pendingRetry = remember { mutableStateOf(false) }
    // The key is a string concatenation of the tone name and the Boolean, for example "Formal" +
    // false = "Formalfalse". Flipping the trigger changes it to "Formaltrue", even when the tone
    // stays the same.
    val lastRequestKey = remember { mutableStateOf(selectedToneName.value + regenerateTrigger.value) }
    val hasGenerated = remember { mutableStateOf(false) }
    // When pendingRetry is set, this asks the editor to refresh its selection, clears the flag,
    // and increments generationTrigger, which restarts the generation effect with the refreshed
    // selection.
    LaunchedEffect(pendingRetry.value, generationTrigger.value) {
        if (pendingRetry.value) {
            editorInstance.refreshSelection()
            pendingRetry.value = false
            generationTrigger.value += 1
        }
    }
    // Main generation effect, restarted whenever the tone, the trigger or the counter changes. A
    // restart cancels only this body. A request already launched in the remembered scope keeps
    // running, and its result is filtered by the latestRequest check.
    LaunchedEffect(selectedToneName.value + regenerateTrigger.value, generationTrigger.value) {
        val selection = if (readFromEditor) {
            editorInstance.currentSelection()
        } else {
            SelectedText(text ?: "", false)
        }
        textSelection.value = selection
        // Blank input shows the empty state and sends no request. isLoading and the sentences are
        // left as they were.
        if (selection.text.isBlank()) {
            isEmpty.value = true
            return@LaunchedEffect
        }
        isEmpty.value = false
        val requestKey = selectedToneName.value + regenerateTrigger.value
        // Skips a request only when every condition holds: something was generated before, the
        // language did not change, the tone and trigger key match the last run, and the input text
        // is the same. A different selection alone is enough to generate again.
        if (hasGenerated.value && !languageChanged.value &&
            requestKey == lastRequestKey.value && selection.text == previousInput.value
        ) {
            return@LaunchedEffect
        }
        // The key and input are recorded before the request runs. A request that fails or is
        // dropped still counts as done for the duplicate check.
        lastRequestKey.value = requestKey
        previousInput.value = selection.text
        languageChanged.value = false
        // Stores the tone actually used, so the next opening starts with it.
        prefs.lanlaTec.lastTone.set(selectedToneName.value)
        isLoading.value = true
        val request = synchronized(requestLock) {
            lanlaTecRepository.createRequest(
                context,
                selection.text,
                prompt,
                selectedToneName.value,
                selectedLanguage.value,
                resolvedSource
            )
        }
        // Both holders point to the new request before it runs, so any older result arriving later
        // fails the identity check below.
        currentRequest.value = request
        latestRequest.value = request
        scope.launch {
            val result = lanlaTecRepository.execute(request)
            // A result from a request that a newer one has superseded is dropped.
            if (latestRequest.value !== request) return@launch
            // On a limit result, the limit card replaces the list and the old sentences stay in
            // state. Only a normal result updates the sentences and is logged.
            if (result.isLimitReached) {
                limitStatus.value = result.limitStatus
                isLimitReached.value = true
            } else {
                sentences.value = result.sentences
                generationLogger.log(request)
            }
            // Set for both outcomes, so the loading indicator always clears when a current request
            // returns.
            hasGenerated.value = true
            isLoading.value = false
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(modifier = Modifier.fillMaxWidth()) {
                // The fallback close switches the keyboard back to text input. The chosen action
                // is debounced before it reaches the back button.
                val onCloseAction = rememberDebouncedClick(
                    onClose ?: { keyboardManager.activeState.setInputMode(InputMode.TEXT) }
                )
                // Regenerating is offered only when nothing is loading, no limit was hit, and at
                // least one sentence exists. Otherwise null is passed.
                val onRegenerate = if (!isLoading.value && !isLimitReached.value && sentences.value.isNotEmpty()) {
                    {
                        // Flipping the trigger changes the effect key, so the duplicate check
                        // cannot block the new request even when the input is the same.
                        currentRequest.value = null
                        regenerateTrigger.value = !regenerateTrigger.value
                        generationLogger.logRegenerate()
                    }
                } else {
                    null
                }
                drawSmartActionBar(
                    smartActionStyle,
                    onCloseAction,
                    !hideBackButton,
                    keyBackground,
                    languageSelectorState,
                    selectedLanguage.value,
                    actionKeyForeground,
                    onRegenerate
                )
                val scrollState = rememberScrollState()
                // Only the empty state and the limit card scroll with this Column. The sentence
                // list is a LazyColumn, and Compose does not allow a LazyColumn inside a
                // vertically scrolling parent of unbounded height.
                val scrollable = isEmpty.value || isLimitReached.value
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(panelHeight)
                        .then(if (scrollable) Modifier.verticalScroll(scrollState) else Modifier)
                        .languageMenuScrim(languageSelectorState),
                    verticalArrangement = if (isLimitReached.value) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The empty state takes priority over the limit card, and the tone list shows
                    // only when neither applies.
                    if (isEmpty.value) {
                        AiEmptyState(
                            R.drawable.ic_lanlatec_coloured,
                            smartActionStyle,
                            R.string.ai_empty_tap_to_change_tone,
                            stringRes(R.string.cd_ai_change_tone),
                            {
                                if (onClose != null) {
                                    onClose()
                                } else {
                                    keyboardManager.activeState.setInputMode(InputMode.TEXT)
                                }
                            },
                            actionKeyForeground,
                            isNotes
                        )
                    } else if (isLimitReached.value) {
                        UsageLimitCard(
                            Modifier.align(Alignment.CenterHorizontally),
                            adManager.adsEnabled(),
                            limitStatus.value,
                            context,
                            onSignInClick ?: {},
                            {
                                // Retrying hides the card and flips the trigger. The new effect
                                // key makes the duplicate check pass, so the same text is sent
                                // again.
                                isLimitReached.value = false
                                regenerateTrigger.value = !regenerateTrigger.value
                            },
                            onUpgradeClick ?: {},
                            actionKeyForeground,
                            accentColor,
                            prefs.usage.limitResetTime.get(),
                            onLimitReachedClose ?: {}
                        )
                    } else {
                        // Tone chips use the smart-action styles, and sentence keys use the panel
                        // background and foreground colours worked out above.
                        drawToneCategoryList(
                            keyStyle = smartActionStyle,
                            keyButtonStyle = smartActionButtonStyle,
                            tones = tones,
                            sentenceList = sentences.value,
                            selectedCategoryName = selectedToneName.value,
                            isLoading = isLoading,
                            onReplaceClicked = { index, replacementText ->
                                keptLanlaTec.markUsed()
                                if (resolvedSource.isNotes) {
                                    // Notes hosts log a plain event. Keyboard hosts log tone,
                                    // active app and selection flag, plus a server event. Other
                                    // hosts log nothing here.
                                    AnalyticsFacade.logEvent("clicked_replace_text_on_lanlatec_from_notes", null)
                                } else if (resolvedSource == PanelHost.KEYBOARD) {
                                    AnalyticsFacade.logEvent(
                                        "clicked_replace_text_on_lanlatec_smartbar",
                                        mapOf(
                                            "tone" to toneAnalyticsName(selectedToneName.value, tones),
                                            "active_app" to (editorInstance.activeAppPackage() ?: "unknown"),
                                            "is_selected" to textSelection.value.isSelected.toString()
                                        )
                                    )
                                    context.serverAnalytics().value.logEvent("clicked_replace_text_on_lanlatec")
                                }
                                val request = currentRequest.value
                                currentRequest.value = null
                                val currentTimeMillis = System.currentTimeMillis()
                                val success = if (textSelection.value.isSelected) {
                                    // Text that was selected goes to the selection target, either
                                    // the caller's callback or an editor replace of that exact
                                    // text that notifies the translation manager. Unselected text
                                    // goes to onReplaceText, or otherwise to an editor-wide
                                    // replace. Either way the Boolean result feeds the log below.
                                    if (onReplaceSelection != null) {
                                        onReplaceSelection(replacementText)
                                    } else {
                                        editorInstance.replaceSelection(
                                            textSelection.value.text,
                                            replacementText
                                        ) { translationManager.onTextReplaced(replacementText) }
                                    }
                                } else if (onReplaceText != null) {
                                    onReplaceText(replacementText)
                                } else {
                                    editorInstance.replaceText(replacementText)
                                }
                                if (request?.result != null) {
                                    // Logged only when the captured request has a result. A tap
                                    // after regenerating or a second tap finds null here. Latency
                                    // is tap time minus request start, for example 12500 - 11000 =
                                    // 1500 ms.
                                    generationLogger.log(
                                        ReplaceEvent(
                                            request.requestId,
                                            success,
                                            currentTimeMillis - request.startedAt,
                                            currentTimeMillis,
                                            index,
                                            errorMessage = if (!success) "write_failed" else null
                                        )
                                    )
                                }
                                if (onClose != null) {
                                    // A replace always closes the panel afterwards, through
                                    // onClose or by going back to text input.
                                    onClose()
                                } else {
                                    keyboardManager.activeState.setInputMode(InputMode.TEXT)
                                }
                            },
                            onSelectToneCategory = { toneName ->
                                selectedToneName.value = toneName
                                prefs.lanlaTec.lastTone.set(toneName)
                            },
                            onAddToneClick = onAddToneClick,
                            keyBackgroundColor = smartActionBackground,
                            textColor = smartActionForeground,
                            isNotes = isNotes,
                            bottomPadding = if (showCloseButton) 48.dp else 0.dp
                        )
                    }
                }
            }
            // The floating close key is hidden in the empty state, which has its own close action.
            // When shown, it overlaps the list's bottom-right corner, and that is why the list
            // gets 48dp of bottom padding.
            if (!isEmpty.value && showCloseButton) {
                drawCloseButton(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 4.dp)
                        .languageMenuScrim(languageSelectorState),
                    onClose ?: { keyboardManager.activeState.setInputMode(InputMode.TEXT) }
                )
            }
            // The menu lists "Auto" before the languages the translation manager reports. A new
            // pick updates the local state first, so when the preference observer fires, the sync
            // effect finds the values equal and does not flip the trigger a second time.
            LanguageSelectorMenu(
                languageSelectorState,
                listOf("Auto") + availableLanguages,
                selectedLanguage.value,
                { language ->
                    if (language != selectedLanguage.value) {
                        selectedLanguage.value = language
                        prefs.lanlaTec.translationLanguage.set(language)
                        translationManager.onLanguageSelected(language)
                        languageChanged.value = true
                        regenerateTrigger.value = !regenerateTrigger.value
                    }
                },
                smartActionBackground,
                smartActionForeground,
                panelHeight - 16.dp
            )
        }
        // The last flag tells the banner whether the theme foreground is light, that is luminance
        // above 0.5, which suggests a dark background behind it.
        if (showAd) {
            adManager.BannerAd(
                "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/1111111111",
                "lanlatec_keyboard",
                smartActionStyle.foreground.solidColor().luminance() > 0.5,
                null
            )
        }
    }
}

/**
 * A full-width rounded key showing a tone option or a generated sentence. The 3dp vertical padding
 * sits outside the Surface, so it spaces the keys without making the touch area larger.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun drawKeyButton(
    keyStyle: KeyStyle,
    text: String,
    onClick: () -> Unit,
    backgroundColor: Color,
    textColor: Color
) {
    Surface(
        onClick = onClick,
        modifier = Modifier
            .padding(vertical = 3.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor
    ) {
        Text(
            text = text,
            color = textColor
        )
    }
}
