/*
 * Builds a keyboard panel that takes some text, asks the smart-action repository to rewrite it in
 * a chosen tone and language, and lists the rewrites as tappable cards. LanlaTecInputLayout owns
 * the state: the selected tone (saved to preferences), the selected language, the loading and
 * error flags, the returned sentences and the job of the request in flight. A LaunchedEffect keyed
 * on the tone and a toggle flag starts each request and cancels the previous one. HeaderRow
 * supplies the back arrow and language picker. RenderLanlaTecList draws tone chips through
 * ToneCategoryItem and the results through LanlaTecItem. Tapping a result hands the sentence back
 * to the caller or commits it to the editor, then leaves the panel.
 */
package com.syrono.ai.keyboard.ime.word_tune

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.components.ErrorComponentOnSmartAction
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.app.components.PickLanguageForTranslationComponent
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.chat_gpt.AddNewButton
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyPlaceHolder
import com.syrono.ai.keyboard.ime.core.getActiveKeyboardLanguageDisplayName
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.ime.translate.ShimmerLoader
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Draws a small rounded square in the primary colour with a white back arrow inside it. The whole
 * surface is clickable and calls onPress, and the icon has no content description.
 */
@Composable
fun BackButton(modifier: Modifier, onPress: () -> Unit) {
    Surface(
        modifier = modifier.clickable { onPress() },
        shape = RoundedCornerShape(6.dp),
        color = PRIMARY_COLOR
    ) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = null,
            tint = Color.White,
            modifier = Modifier.padding(4.dp)
        )
    }
}

/**
 * Lays out the top bar at the smartbar height, with the back arrow and title on the left and the
 * translation language picker at the right end.
 */
@Composable
fun HeaderRow(
    smartActionStyle: SnyggPropertySet,
    onBackPress: () -> Unit,
    dropdownHeight: Dp = 250.dp,
    background: Color,
    languages: List<String>,
    selectedLanguageFromTranslation: String,
    onLanguageSelected: (String) -> Unit,
    contentColor: Color
) {
    val SIZE = SyroNoImeSizing.smartbarHeight
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SIZE),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) lets this group take all the width the picker leaves, so SpaceBetween pins
        // the picker to the right edge.
        Row(
            modifier = Modifier.weight(1f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            IconButton(onClick = onBackPress) {
                Icon(
                    imageVector = Icons.Default.ArrowBack,
                    contentDescription = null,
                    tint = contentColor
                )
            }
            Text(
                text = stringResource(R.string.word_tone),
                modifier = Modifier.padding(vertical = 4.dp),
                color = contentColor,
                style = body2
            )
        }
        // dropdownHeight is passed as a bare number through .value, so the default of 250.dp
        // reaches the picker as 250f.
        PickLanguageForTranslationComponent(
            contentColor,
            background,
            selectedLanguageFromTranslation,
            dropdownHeight.value,
            languages,
            onLanguageSelected
        )
    }
}

/**
 * Shows a horizontal strip of tone chips above either a shimmer placeholder or the list of
 * returned sentences. isProgress comes in as a MutableState, so reading it here recomposes this
 * list each time loading toggles. isDark is forwarded to each chip as its selected flag, which
 * switches chips to Material theme colours.
 */
@Composable
fun RenderLanlaTecList(
    smartActionStyle: SnyggPropertySet,
    keyButtonStyle: SnyggPropertySet,
    lanlaTecTones: ArrayList<LanlaTecTone>,
    sentenceList: List<String>,
    selectedCategoryName: String,
    isProgress: MutableState<Boolean>,
    onReplaceClicked: (String) -> Unit,
    onSelectToneCategory: (String) -> Unit,
    onAddNewTone: (() -> Unit)?,
    surfaceColor: Color,
    contentColor: Color,
    isDark: Boolean
) {
    val listState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    // Keep the selected tone in view whenever the tones or the selection change
    LaunchedEffect(lanlaTecTones, selectedCategoryName) {
        coroutineScope.launch {
            // indexOfFirst returns -1 when no tone has the selected name, for example when the
            // selection is an empty string because there are no tones, and in that case no scroll
            // is attempted.
            val index = lanlaTecTones.indexOfFirst { it.name == selectedCategoryName }
            if (index >= 0) listState.animateScrollToItem(index)
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LazyRow(
            modifier = Modifier.padding(horizontal = 8.dp),
            state = listState
        ) {
            // Each tone gets exactly one item ahead of any other item, so a tone's list index
            // equals its LazyRow item index, which the scroll above relies on.
            lanlaTecTones.forEach {
                item {
                    ToneCategoryItem(
                        modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                        category = it,
                        selectedCategoryName = selectedCategoryName,
                        onClick = { onSelectToneCategory(it.name) },
                        smartActionStyle = smartActionStyle,
                        keyButtonStyle = keyButtonStyle,
                        selected = isDark
                    )
                }
            }
            // The Add New chip is added only when a callback is supplied, and it comes after every
            // tone, so it never shifts tone indices.
            if (onAddNewTone != null) {
                item {
                    AddNewButton(Modifier.padding(4.dp), onAddNewTone, "Add New", contentColor, contentColor, surfaceColor)
                }
            }
        }

        // While a request runs, the shimmer replaces the sentence list entirely rather than
        // sitting on top of it.
        if (isProgress.value) {
            ShimmerLoader()
        } else {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Each card's click lambda captures its own sentence, so a tap sends back exactly
                // the text that card shows.
                items(sentenceList) { text ->
                    LanlaTecItem(smartActionStyle, text, onClick = { onReplaceClicked(text) }, surfaceColor, contentColor)
                }
            }
        }
    }
}

/**
 * Draws one tone chip as a rounded card. The chip for the currently selected tone is disabled, so
 * tapping it again does nothing. Colours are picked in order: the selected tone uses the
 * key-button foreground colour with white text. Otherwise, when the selected flag is true, the
 * chip uses the Material surface and onSurface colours. In any other case it uses the smart-action
 * style.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ToneCategoryItem(
    modifier: Modifier,
    category: LanlaTecTone,
    selectedCategoryName: String,
    onClick: () -> Unit,
    smartActionStyle: SnyggPropertySet,
    keyButtonStyle: SnyggPropertySet,
    selected: Boolean
) {
    val shape = RoundedCornerShape(10.dp)
    val enabled = selectedCategoryName != category.name

    Card(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        backgroundColor = when {
            selectedCategoryName == category.name -> keyButtonStyle.foreground.solidColor()
            selected -> MaterialTheme.colors.surface
            else -> smartActionStyle.background.solidColor()
        }
    ) {
        Text(
            text = "⭐ ${category.name}",
            modifier = Modifier.padding(8.dp),
            style = body2,
            fontWeight = FontWeight.SemiBold,
            color = when {
                selectedCategoryName == category.name -> Color.White
                selected -> MaterialTheme.colors.onSurface
                else -> smartActionStyle.foreground.solidColor()
            }
        )
    }
}

/**
 * Top-level tone panel. When isInput is true, it reads text, uses Material theme colours and
 * returns results through onTextChanged. When isInput is false, it reads subtitle or the editor's
 * current content, uses keyboard style colours and commits results into the editor. With no height
 * given, the content area is the IME UI height minus one smartbar height.
 */
@Composable
fun LanlaTecInputLayout(
    modifier: Modifier = Modifier,
    text: String? = null,
    subtitle: String? = null,
    onReplace: ((String) -> Unit)? = null,
    onTextChanged: ((String) -> Unit)? = null,
    onBackPress: (() -> Unit)? = null,
    height: Dp? = null,
    showBack: Boolean = true,
    showAds: Boolean = true,
    onAddNewTone: (() -> Unit)? = null,
    isInput: Boolean = false
) {
    val prefs by florisPreferenceModel()
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val smartActionRepository by context.smartActionRepository()
    val subtypeManager by context.subtypeManager()
    val scope = rememberCoroutineScope()

    val screenHeight = height ?: (SyroNoImeSizing.imeUiHeight() - SyroNoImeSizing.smartbarHeight)

    val smartActionStyle = LocalStyle.current.get("smart-action")
    val style = LocalStyle.current
    // The keyboard style is looked up per shift state, using the ordinal of the active input shift
    // state as the mode.
    val keyboardStyle = style.get("keyboard", mode = keyboardManager.activeState.inputShiftState.ordinal)
    val keyButtonStyle = LocalStyle.current.get("smart-action-button")

    // The four colours below follow one rule: inside an input screen they come from MaterialTheme,
    // and inside the keyboard they come from the keyboard and smart-action styles or
    // PRIMARY_COLOR.
    val surfaceColor = if (isInput) MaterialTheme.colors.surface else keyboardStyle.background.solidColor()
    val backgroundColor = if (isInput) MaterialTheme.colors.surface else smartActionStyle.background.solidColor()
    val contentColor = if (isInput) MaterialTheme.colors.onSurface else smartActionStyle.foreground.solidColor()
    val fontColor = if (isInput) MaterialTheme.colors.primary else PRIMARY_COLOR

    val loading = remember { mutableStateOf(false) }
    var lanlaTecList = remember { mutableStateOf<List<String>>(listOf()) }
    val errorType = remember { mutableStateOf<ErrorType>(ErrorType.Unknown) }
    val showErrorSnack = remember { mutableStateOf(false) }
    val showSurvey = remember { mutableStateOf(false) }
    val requestedText = remember { mutableStateOf(RequestedText("", false)) }
    // Toggled to request the tunes again
    val showNoItem = remember { mutableStateOf(false) }

    val adsManager by context.adsManager()

    // The tone list is read from the repository on every recomposition, and the same list feeds
    // both the initial selection and the chip strip.
    val tuns = smartActionRepository.getTunes()

    // The initial tone is decided once. It is the stored tone if it still exists among the tunes,
    // otherwise the first tune's name, otherwise an empty string. For example, a stored tone that
    // is no longer in the list falls back to tuns[0].name.
    val selectedToneStateValue = remember {
        val storedTone = prefs.chatGpt.lastPickedLanlaTecCategory.get()
        if (tuns.any { it.name == storedTone }) {
            mutableStateOf(storedTone)
        } else {
            if (tuns.isNotEmpty()) mutableStateOf(tuns[0].name) else mutableStateOf("")
        }
    }

    LaunchedEffect(Unit) {
        editorInstance
    }

    // Keeps the running request so the next one can cancel it before starting.
    val fetchJob = remember { mutableStateOf<Job?>(null) }

    // Until the languages flow emits, the picker receives an empty list.
    val languageList =
        subtypeManager.availableLanguagesForTranslation.collectAsState(initial = emptyList()).value
    // Starts from the display name of the active keyboard language and is remembered once, so
    // later subtype changes do not reset a user's pick.
    val selectedLanguage = remember {
        mutableStateOf(
            subtypeManager.getActiveKeyboardLanguageDisplayName()
        )
    }

    // The key is the tone name concatenated with a boolean, for example "Formal" + false gives
    // "Formalfalse". Flipping showNoItem turns it into "Formaltrue", so the effect reruns for the
    // same tone. Language changes and retry use this toggle to request again.
    LaunchedEffect(selectedToneStateValue.value + showNoItem.value) {
        // Kotlin parses this as `if (isInput) text else (subtitle ?: editor text)`. In input mode
        // only text counts. Otherwise subtitle wins, and the editor's current content is used only
        // when subtitle is null.
        val inputText = if (isInput) text else subtitle ?: editorInstance.activeContentFlow.value.text
        // With no usable text, the placeholder is shown and no request is made. The previous
        // sentences and the loading flag are left as they were.
        if (inputText.isNullOrBlank()) {
            showSurvey.value = true
            return@LaunchedEffect
        }
        showSurvey.value = false
        requestedText.value = RequestedText(inputText, isInput)
        // Cancelling first stops a slower response for the old tone or language from overwriting
        // the result of the newer request.
        fetchJob.value?.cancel()
        // The request runs in the composition's remembered scope, not the effect's scope, so it is
        // stopped only by the explicit cancel above or by leaving the composition.
        fetchJob.value = scope.launch {
            loading.value = true
            showErrorSnack.value = false
            // On failure the previous sentence list is kept and the error view replaces it. On
            // either outcome loading is cleared afterwards; a cancelled request ends at once.
            smartActionRepository.getLanlaTec(inputText, selectedToneStateValue.value, selectedLanguage.value)
                .onSuccess { lanlaTecList.value = it }
                .onFailure {
                    if (it is CancellationException) throw it
                    // Exceptions are mapped by getErrorTypeFrom, and any other Throwable is
                    // reported as ErrorType.Unknown.
                    errorType.value = (it as? Exception)?.let(::getErrorTypeFrom) ?: ErrorType.Unknown
                    showErrorSnack.value = true
                }
            loading.value = false
        }
    }

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The Box lets the back button be drawn over the bottom-right corner of the content
        // instead of taking its own row.
        Box(
            modifier = modifier.fillMaxWidth().wrapContentHeight(),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no onBackPress, going back switches the keyboard to text mode. Choosing a
                // language stores it and flips showNoItem, which reruns the fetch effect with the
                // current tone.
                HeaderRow(
                    smartActionStyle = smartActionStyle,
                    onBackPress = onBackPress ?: { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT },
                    background = surfaceColor,
                    languages = languageList,
                    selectedLanguageFromTranslation = selectedLanguage.value,
                    onLanguageSelected = {
                        selectedLanguage.value = it
                        showNoItem.value = !showNoItem.value
                    },
                    contentColor = contentColor
                )

                // The body keeps a fixed height so the panel does not resize between loading,
                // error and results. Content is centred vertically only while the error view is
                // shown.
                Column(
                    modifier = Modifier.fillMaxWidth().height(screenHeight),
                    verticalArrangement = if (showErrorSnack.value) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Only one view shows at a time, in this order of precedence: the empty-text
                    // placeholder, then the error view, then the tone list.
                    if (showSurvey.value) {
                        EmptyPlaceHolder(
                            R.drawable.ic_lanlatec_coloured,
                            smartActionStyle,
                            "to Wordtone",
                            { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT },
                            contentColor,
                            isInput
                        )
                    } else if (showErrorSnack.value) {
                        // The retry callback hides the error and flips showNoItem, which requests
                        // again with the same tone and language. The plan-selection callback opens
                        // the plan picker through FlorisImeService.
                        ErrorComponentOnSmartAction(
                            Modifier.align(Alignment.CenterHorizontally),
                            adsManager.isDailyLimitAdEnabled(),
                            errorType.value,
                            context,
                            { FlorisImeService.openPlanSelection() },
                            {
                                showErrorSnack.value = false
                                showNoItem.value = !showNoItem.value
                            },
                            {},
                            contentColor,
                            fontColor,
                            prefs.user.freeAllowedTokens.get()
                        )
                    } else {
                        // A picked sentence goes to onTextChanged in input mode or is committed to
                        // the editor otherwise. onReplace is then notified, and the panel is left
                        // through onBackPress or by switching to text mode. Selecting a tone
                        // updates the state that keys the fetch effect and saves the tone as the
                        // last pick.
                        RenderLanlaTecList(
                            smartActionStyle = smartActionStyle,
                            keyButtonStyle = keyButtonStyle,
                            lanlaTecTones = tuns,
                            sentenceList = lanlaTecList.value,
                            selectedCategoryName = selectedToneStateValue.value,
                            isProgress = loading,
                            onReplaceClicked = { sentence ->
                                if (isInput) {
                                    onTextChanged?.invoke(sentence)
                                } else {
                                    editorInstance.commitText(sentence)
                                }
                                onReplace?.invoke(sentence)
                                if (onBackPress != null) {
                                    onBackPress()
                                } else {
                                    keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT
                                }
                            },
                            onSelectToneCategory = { toneName ->
                                selectedToneStateValue.value = toneName
                                prefs.chatGpt.lastPickedLanlaTecCategory.set(toneName)
                            },
                            onAddNewTone = onAddNewTone,
                            surfaceColor = backgroundColor,
                            contentColor = contentColor,
                            isDark = isInput
                        )
                    }
                }
            }
            // The floating back button is hidden while the placeholder shows, because the
            // placeholder's own action already returns to text mode.
            if (!showSurvey.value && showBack) {
                BackButton(
                    modifier = Modifier.align(Alignment.BottomEnd).padding(start = 0.dp, end = 8.dp, top = 0.dp, bottom = 4.dp),
                    onPress = onBackPress ?: { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT }
                )
            }
        }
        // When showAds is true, an ad view is requested with two ad unit identifiers and a
        // placement name. The last argument is true when the smart-action foreground colour is
        // light, with a luminance above 0.5.
        if (showAds)
            adsManager.AdViewIfPresent(
                Modifier,
                "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/1111111111",
                "lanlatec_keyboard",
                smartActionStyle.foreground.solidColor().luminance() > 0.5,
            )
    }
}

/**
 * Draws one result as a full-width rounded card with 3.dp of vertical spacing. Tapping anywhere on
 * the card calls onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LanlaTecItem(smartActionStyle: SnyggPropertySet, text: String, onClick: () -> Unit, backgroundColor: Color, contentColor: Color) {
    val shape = RoundedCornerShape(8.dp)
    Card(
        onClick = onClick,
        modifier = Modifier
            .padding(vertical = 3.dp)
            .fillMaxWidth(),
        shape = shape,
        backgroundColor = backgroundColor
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp, horizontal = 4.dp)
        ) {
            Text(
                text = text,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 0.dp),
                style = body1,
                color = contentColor
            )
        }
    }
}
