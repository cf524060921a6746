/*
 * Builds the Compose panel that translates the editor's text into a language chosen from a picker
 * and lets the user put the result back. TranslateLayout owns all the state: it picks the source
 * text and runs the request in a LaunchedEffect keyed on a toggled trigger. It then shows one of
 * four bodies: an empty placeholder, a language prompt, an error view or the result. HeaderRow and
 * PickLanguageForTranslationComponent show the title and picker, and report picks through
 * onLanguageSelected, which flips the trigger and so restarts the request.
 * RenderTrasnslateContainer shows ShimmerLoader while isProgress is true, then the translated text
 * and, for a selection, a Replace button.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.caption2
import com.syrono.ai.keyboard.app.components.ErrorComponentOnSmartAction
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.shimmerBrush
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyPlaceHolder
import com.syrono.ai.keyboard.ime.core.SubtypeManager
import com.syrono.ai.keyboard.ime.grammar.RequestedText
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.ime.word_tune.BackButton
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import com.syrono.ai.keyboard.smartActionRepository
import com.syrono.ai.keyboard.subtypeManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive

/**
 * Header bar of fixed smartbar height. The left group is an icon button that calls onBackClicked
 * plus the title. The right side is the language picker or, when no language is selected, an 8 dp
 * spacer so the SpaceBetween row still has two children.
 */
@Composable
fun HeaderRow(
    smartActionStyle: SnyggPropertySet,
    onBackClicked: () -> Unit,
    height: Dp,
    accentColor: Color,
    languages: List<String>,
    selectedLanguageFromTranslation: String,
    onLanguageSelected: (String) -> Unit,
    textColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(SyroNoImeSizing.smartbarHeight),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButton(onClick = { onBackClicked() }) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_translation),
                    contentDescription = "Keyboard",
                    tint = textColor,
                    modifier = Modifier.padding(start = 0.dp)
                )
            }

            Text(
                text = stringResource(R.string.translate),
                color = textColor,
                style = body1,
                modifier = Modifier.padding(vertical = 4.dp)
            )

        }


        // An empty selection hides the picker here, because TranslateLayout then shows its own
        // picker in the body under a prompt.
        if (selectedLanguageFromTranslation.isNotEmpty()) {
            PickLanguageForTranslationComponent(
                smartActionStyle,
                accentColor,
                selectedLanguageFromTranslation,
                height,
                languages,
                onLanguageSelected,
                textColor
            )
        }else{
            Spacer(modifier = Modifier.width(8.dp))
        }


    }
}

/**
 * Shows the translation icon followed by an outlined card holding the picker. The dropdown state
 * lives here: expanded starts true, and isDropDownExpanded is true only while expanded is true and
 * showPopup is false, so either flag can close it. These states, plus isInComposition, are passed
 * as state objects to TranslateLayoutPickLanguageComponent. textColor falls back to the style
 * foreground, or transparent when that has no solid color.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PickLanguageForTranslationComponent(
    smartActionStyle: SnyggPropertySet,
    accentColor: Color,
    selectedLanguageFromTranslation: String,
    height: Dp,
    languages: List<String>,
    onLanguageSelected: (String) -> Unit,
    textColor: Color = smartActionStyle.foreground.solidColor(Color.Transparent)
) {
    Row(
         verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
    ) {

        Icon(
            painter = painterResource(id = R.drawable.ic_translation),
            contentDescription = "Keyboard",
            tint = textColor,
            modifier = Modifier.padding(start = 0.dp)
        )

        val context = LocalContext.current
        val showPopup = remember { mutableStateOf(false) }
        val lifecycleOwner = LocalLifecycleOwner.current
        val expanded = remember { mutableStateOf(true) }
        val isInComposition = remember { mutableStateOf(true) }
        // The derivedStateOf is remembered so it is created once, and readers recompose only when
        // the combined value flips. For example, expanded true and showPopup false gives true, and
        // a pause sets both false, giving false.
        val isDropDownExpanded = remember { derivedStateOf { expanded.value && showPopup.value.not() } }
                    // Collapse the language picker when the lifecycle owner pauses
                    DisposableEffect(key1 = lifecycleOwner) {
                        val observer = LifecycleEventObserver { _, event ->
                            if (event == Lifecycle.Event.ON_PAUSE) {
                                expanded.value = false
                                showPopup.value = false
                            }
                        }
                        lifecycleOwner.lifecycle.addObserver(observer)
                        // Removing the observer on disposal stops the lifecycle from calling into
                        // a composition that has gone. isInComposition turns false so any holder
                        // of that state can tell the picker has left composition.
                        onDispose {
                            lifecycleOwner.lifecycle.removeObserver(observer)
                            isInComposition.value = false
                        }
                    }


        val modifier=Modifier.padding(horizontal = 8.dp)
            .background(Color.Transparent)

        // With an empty onClick the card itself does nothing on tap. Its transparent background
        // with a 1 dp PRIMARY_COLOR border draws only an outline.
        Card(
            onClick = {},
            modifier = modifier,
            shape = RoundedCornerShape(12.dp),
            backgroundColor = Color.Transparent,
            border = BorderStroke(1.dp, PRIMARY_COLOR)
        ) {
            // The height is passed as its raw dp number, so 250.dp arrives as 250f.
            TranslateLayoutPickLanguageComponent(
                accentColor, lifecycleOwner, isDropDownExpanded, isInComposition, expanded, height.value,
                selectedLanguageFromTranslation, textColor, languages, onLanguageSelected,
            )

        }
    }
}

/**
 * Result area of fixed height. While isProgress is true it shows only the shimmer; otherwise it
 * shows a scrollable list with the translated text and, when replaceBtnClicked is true, a Replace
 * button that calls onReplaceClicked. isProgress arrives as a MutableState, so this composable
 * reads it and recomposes when a request starts or ends.
 */
@Composable
fun RenderTrasnslateContainer(
    smartActionStyle: SnyggPropertySet,
    translateFix: String,
    replaceBtnClicked: Boolean,
    height: Dp,
    isProgress: MutableState<Boolean>,
    onReplaceClicked: () -> Unit,
    accentColor: Color,
    textColor: Color,
    onTextColor: Color
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(height),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (isProgress.value) {
            ShimmerLoader()
        } else {
            // The LazyColumn lets a long translation scroll inside the fixed height instead of
            // being cut off.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
            ) {
                item {
                    Text(
                        text = translateFix,
                        color = textColor,
                        style = body1,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp)
                    )
                }
                // TranslateLayout passes whether the source was a selection, so the button appears
                // only when text was selected.
                if (replaceBtnClicked) {
                    item {
                        TextButton(
                            onClick = onReplaceClicked,
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .background(accentColor, RoundedCornerShape(12.dp))
                        ) {
                            Text(text = "Replace", color = onTextColor)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Placeholder of three shimmer bars painted with the smart-action style's background and
 * foreground colors. Each Box is 50 dp tall, but the padding comes after the height. The painted
 * bar is therefore 50 − 16 = 34 dp tall and full width less 32 dp, and the three boxes stack to
 * 150 dp.
 */
@Composable
fun ShimmerLoader(smartActionStyle: SnyggPropertySet = LocalStyle.current.get("smart-action")) {

    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        repeat(3) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                    .clip(shape = RoundedCornerShape(10.dp))
                    .background(
                        brush = shimmerBrush(
                            smartActionStyle.background.solidColor(Color.Transparent),
                            smartActionStyle.foreground.solidColor(Color.Transparent)
                        )
                    )
            )
        }
    }

}

/**
 * text, when given, overrides the editor content as the source. showImePresentation switches to
 * MaterialTheme colors, replaces the repository call with fixedTextForAnimation, and sends the
 * result to chatCompletionRequest instead of the editor. onReplaceClicked is a Boolean that only
 * decides whether the bottom BackButton shows.
 */
@Composable
fun TranslateLayout(
    modifier: Modifier = Modifier,
    text: String? = null,
    fixedTextForAnimation: String? = null,
    chatCompletionRequest: ((String) -> Unit)? = null,
    // to reset
    onResetClicked: ((String) -> Unit)? = null,
    onBackClicked: (() -> Unit)? = null,
    imeUiHeight: Dp? = null,
    onReplaceClicked: Boolean = true,
    isDebug: Boolean = true,
    showImePresentation: Boolean = false
) {
    val prefs by florisPreferenceModel()
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val smartActionRepository by context.smartActionRepository()
    val blockingPref by context.blockingPref()
    val subtypeManager by context.subtypeManager()
    val adsManager by context.adsManager()

    // Without an explicit imeUiHeight, the body takes the IME UI height less one smartbar height,
    // since HeaderRow already takes that much above it.
    val height =
        imeUiHeight ?: (SyroNoImeSizing.imeUiHeight() - SyroNoImeSizing.smartbarHeight)

    val smartActionStyle = LocalStyle.current.get("smart-action")
    val smartActionButtonStyle = LocalStyle.current.get("smart-action-button")

        val selectedRequest = remember {
            mutableStateOf(RequestedText("", false))
        }
        val fixedTextMutableState = remember {
            mutableStateOf("")
        }
        val isProgress = remember {
            mutableStateOf(false)
        }
        val isChatError = remember {
            mutableStateOf(false)
        }

        val chatErrorType = remember {
            mutableStateOf(ErrorType.Unknown)
        }

        // Toggled to restart the translation effect
        val translateTrigger = remember {
            mutableStateOf(false)
        }
        val showEmptyPlaceHolder = remember {
            mutableStateOf(false)
        }

        // The keyboard style is looked up by the current shift state's ordinal, so the surface
        // color can differ per shift state.
        val keyboardStyle = LocalStyle.current.get(
            "keyboard",
            0,
            keyboardManager.activeState.inputShiftState.ordinal
        )

        // In presentation mode the panel uses MaterialTheme colors. Inside the keyboard it uses
        // the Snygg styles, falling back to transparent when a style has no solid color.
        val surface = if (showImePresentation) MaterialTheme.colors.surface
        else keyboardStyle.background.solidColor(Color.Transparent)
        val smartActionBackground = if (showImePresentation) MaterialTheme.colors.surface
        else smartActionStyle.background.solidColor(Color.Transparent)
        val onSurface = if (showImePresentation) MaterialTheme.colors.onSurface
        else smartActionStyle.foreground.solidColor(Color.Transparent)
        val accentColor = if (showImePresentation) MaterialTheme.colors.primary else PRIMARY_COLOR

        // Languages come ordered by last picked, using prefs, so the most recent choice is first.
        val languages =
            SubtypeManager.sortChatGptLanguagesByLastPicked(
                subtypeManager.availableLanguageSupportedByGpt,
                prefs
            )

        // The initial selection is the first language in that order, or empty when none are
        // available. remember keeps that first value, so later changes to the list don't reset it.
        val selectedLanguageFromTranslation =
            remember { mutableStateOf(languages.firstOrNull() ?: "") }

        // Order matters: the analytics event is sent before the assignment, so active_language
        // holds the previous language and selected_language the new one. Flipping translateTrigger
        // restarts the translation effect with the new language, and the language is then added to
        // the recent list.
        fun selectLanguage(language: String) {
            Analytics.track(
                "language_from_translate",
                mapOf(
                    "active_language" to selectedLanguageFromTranslation.value,
                    "selected_language" to language
                )
            )

            selectedLanguageFromTranslation.value = language
                translateTrigger.value = !translateTrigger.value

            subtypeManager.addLanguageToRecentLanguageList(language)

        }

        val onLanguageSelected: (String) -> Unit = { language ->
            selectLanguage(language)
        }

        // Keyed on Unit, so it runs once when the layout enters composition, and only inside the
        // keyboard with a language already chosen.
        LaunchedEffect(Unit) {
            if (!showImePresentation && selectedLanguageFromTranslation.value.isNotEmpty()) {
                editorInstance.finalizeComposing(null)
            }
        }

        val languageBottomSheetModel = remember { mutableStateOf<String?>(null) }

        // Reruns whenever translateTrigger flips, from a language pick or an error retry. The
        // source is the text parameter if given, else the selection, else the whole editor text.
        // For example, with text null and nothing selected, the entire content is sent and
        // isSelected is false, so no Replace button appears. Blank input shows the placeholder,
        // and an empty language stops before any request.
        LaunchedEffect(translateTrigger.value) {
            val selectedText = editorInstance.activeContentFlow.value.selectedText
            val requestText = text ?: selectedText.ifEmpty { editorInstance.activeContentFlow.value.text }
            showEmptyPlaceHolder.value = requestText.isBlank()
            if (showEmptyPlaceHolder.value || selectedLanguageFromTranslation.value.isEmpty()) {
                return@LaunchedEffect
            }
            selectedRequest.value = RequestedText(requestText, selectedText.isNotEmpty())
            languageBottomSheetModel.value = null
            // Presentation mode shows fixedTextForAnimation, or empty when it is null, without
            // calling the repository or showing progress.
            if (showImePresentation) {
                fixedTextMutableState.value = fixedTextForAnimation ?: ""
                return@LaunchedEffect
            }
            // Clearing the error first hides a stale error view, and setting isProgress to true
            // swaps the result list for the shimmer.
            isChatError.value = false
            isProgress.value = true
            // The request runs in the effect's own coroutine. Restarting the effect cancels a
            // request already in flight, so only the newest request updates the state.
            run {
                try {
                    fixedTextMutableState.value = smartActionRepository.translate(
                        requestText,
                        selectedLanguageFromTranslation.value
                    )
                } catch (e: CancellationException) {
                    // Rethrowing cancellation lets a restarted effect stop this coroutine instead
                    // of reporting the cancellation as an error.
                    throw e
                } catch (e: Exception) {
                    // Every other failure maps to ErrorType.Unknown. Setting isChatError to true
                    // makes the body show the error view with its retry.
                    chatErrorType.value = ErrorType.Unknown
                    isChatError.value = true
                } finally {
                    // Runs on both success and failure, so the shimmer is always replaced by
                    // either the text or the error view. A cancelled request leaves progress to
                    // the newer one.
                    if (isActive) {
                        isProgress.value = false
                    }
                }
            }
        }

        // The Box layers the BackButton over the column at the bottom-end corner.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // HeaderRow receives surface as its accentColor and onSurface as its text color.
                // Back defaults to switching the IME to TEXT mode.
                HeaderRow(
                    smartActionStyle,
                    onBackClicked ?: { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT },
                    height,
                    surface,
                    languages,
                    selectedLanguageFromTranslation.value,
                    onLanguageSelected,
                    onSurface
                )

                // The body branches in priority order: blank-source placeholder, then the language
                // prompt, then the error view, then the result. An error centers its view
                // vertically.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height),
                    verticalArrangement = if (isChatError.value) Arrangement.Center else Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    if (showEmptyPlaceHolder.value) {
                        EmptyPlaceHolder(
                            R.drawable.ic_translate_colour,
                            smartActionStyle,
                            "to Translate",
                            { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT },
                            onSurface,
                            showImePresentation
                        )
                    } else if (selectedLanguageFromTranslation.value.isEmpty()) {
                        // Reached while no language is selected, for example when none were
                        // available at first composition. It shows a prompt plus the picker, and a
                        // pick there sets the language and flips the trigger, which starts the
                        // request.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 48.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.choose_a_language_to_translate_to),
                                style = caption2.copy(textAlign = TextAlign.Center)
                            )
                            // textColor is left to its default, so the picker text uses the
                            // smart-action foreground color.
                            PickLanguageForTranslationComponent(
                                smartActionStyle,
                                surface,
                                selectedLanguageFromTranslation.value,
                                height,
                                languages,
                                onLanguageSelected
                            )
                        }
                    } else if (isChatError.value) {
                        ErrorComponentOnSmartAction(
                            Modifier.align(Alignment.CenterHorizontally),
                            adsManager.isDailyLimitAdEnabled(),
                            chatErrorType.value,
                            context,
                            {},
                            {
                                // Retry clears the error and flips the trigger, which reruns the
                                // translation effect for the current source text and language.
                                isChatError.value = false
                                translateTrigger.value = !translateTrigger.value
                            },
                            {},
                            onSurface,
                            accentColor,
                            prefs.user.freeAllowedTokens.get()
                        )
                    } else {
                        RenderTrasnslateContainer(
                            smartActionStyle,
                            fixedTextMutableState.value,
                            selectedRequest.value.isSelected,
                            height,
                            isProgress,
                            {
                                // On Replace, the translation goes to chatCompletionRequest in
                                // presentation mode or is committed to the editor otherwise.
                                // onResetClicked then gets the active language, and the panel
                                // closes through onBackClicked or the TEXT-mode default.
                                val translatedText = fixedTextMutableState.value
                                if (showImePresentation) {
                                    chatCompletionRequest?.invoke(translatedText)
                                } else {
                                    editorInstance.commitText(translatedText)
                                }
                                onResetClicked?.invoke(selectedLanguageFromTranslation.value)
                                (onBackClicked ?: { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT })()
                            },
                            smartActionBackground,
                            onSurface,
                            accentColor
                        )
                    }
                }

            }

            // The BackButton is hidden while the empty placeholder shows, since that view carries
            // its own action to TEXT mode. It is also hidden when onReplaceClicked is false.
            if (!showEmptyPlaceHolder.value && onReplaceClicked) {
                BackButton(
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(start = 0.dp, top = 0.dp, end = 8.dp, bottom = 4.dp),
                    onBackClicked ?: { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT }
                )
            }

        }

}
