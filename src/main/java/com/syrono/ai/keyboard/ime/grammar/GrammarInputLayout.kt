package com.syrono.ai.keyboard.ime.grammar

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.grammar.DiffText
import app.tips.ChipAction
import app.tips.TryOutState
import app.nextsentence.SessionId
import com.syrono.ai.keyboard.FlorisImeService
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.adsManager
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_COLOR
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.subtitle2
import com.syrono.ai.keyboard.app.components.ErrorComponentOnSmartAction
import com.syrono.ai.keyboard.app.components.ErrorType
import com.syrono.ai.keyboard.app.components.getErrorTypeFrom
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.editorInstance
import com.syrono.ai.keyboard.florisApplication
import com.syrono.ai.keyboard.ime.ImeUiMode
import com.syrono.ai.keyboard.ime.chat_gpt.EmptyPlaceHolder
import com.syrono.ai.keyboard.ime.keyboard.SyroNoImeSizing
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.ime.translate.ShimmerLoader
import com.syrono.ai.keyboard.keyboardManager
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor
import kotlin.coroutines.cancellation.CancellationException

/**
 * The grammar panel: the typed text (or the selection) is corrected with the chosen grammar
 * profile, the changes are shown against the text, and Replace puts the result into the field.
 * Text passed in (notes) takes the place of the editor's.
 */
@Composable
fun GrammarInputLayout(
    modifier: Modifier = Modifier,
    height: Dp? = null,
    inputText: String? = null,
    selectedText: String? = null,
    onDismiss: (() -> Unit)? = null,
    onTextReplaced: ((String) -> Unit)? = null,
) {
    val prefs by florisPreferenceModel()
    val context = LocalContext.current
    val keyboardManager by context.keyboardManager()
    val editorInstance by context.editorInstance()
    val adsManager by context.adsManager()
    val aiTextRepository = context.florisApplication().aiTextRepository

    val screenHeight = height ?: (SyroNoImeSizing.imeUiHeight() - SyroNoImeSizing.smartbarHeight)
    val smartActionStyle = LocalStyle.current.get("smart-action")
    val contentColor = smartActionStyle.foreground.solidColor()
    val back = onDismiss ?: { keyboardManager.activeState.imeUiMode = ImeUiMode.TEXT }

    val profiles = remember { aiTextRepository.value.loadSavedTones() }
    val selectedProfileId = remember {
        mutableStateOf(prefs.chatGpt.lastPickedGrammarProfile.get().takeIf { id -> profiles.any { it.id == id } } ?: profiles.first().id)
    }
    val requested = remember { mutableStateOf<RequestedText?>(null) }
    val corrected = remember { mutableStateOf("") }
    val isProgress = remember { mutableStateOf(false) }
    val isError = remember { mutableStateOf(false) }
    val errorType = remember { mutableStateOf<ErrorType>(ErrorType.Unknown) }
    val retry = remember { mutableStateOf(false) }

    // A profile change or a retry corrects the text again. A selection is corrected on its own.
    LaunchedEffect(selectedProfileId.value, retry.value) {
        val selection = selectedText ?: editorInstance.selectedText()
        val text = selection.ifEmpty { inputText ?: editorInstance.readAndMarkSent() }
        if (text.isBlank()) {
            requested.value = null
            return@LaunchedEffect
        }
        requested.value = RequestedText(text, selection.isNotEmpty())
        isProgress.value = true
        isError.value = false
        try {
            corrected.value = aiTextRepository.value.correctGrammar(
                text, prefs.chatGpt.lastPickedGrammarLanguage.get(), selectedProfileId.value,
                SessionId.getOrCreateSessionId(), if (inputText != null) "notes" else "keyboard",
            ).text
            // Notes requests never move the try-out forward.
            if (inputText == null && TryOutState.isSessionActive && TryOutState.step == ChipAction.FIX_GRAMMAR) TryOutState.setStep(ChipAction.REPLACE)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorType.value = getErrorTypeFrom(e)
            isError.value = true
        }
        isProgress.value = false
    }

    Column(modifier = modifier.fillMaxWidth().wrapContentHeight(), verticalArrangement = Arrangement.Top) {
        LazyRow(modifier = Modifier.fillMaxWidth().height(SyroNoImeSizing.smartbarHeight)) {
            items(profiles) { profile ->
                Text(
                    text = "${profile.emoji} ${profile.name}",
                    modifier = Modifier
                        .padding(horizontal = 6.dp, vertical = 8.dp)
                        .clickable {
                            selectedProfileId.value = profile.id
                            prefs.chatGpt.lastPickedGrammarProfile.set(profile.id)
                        },
                    color = if (profile.id == selectedProfileId.value) PRIMARY_COLOR else contentColor,
                    fontWeight = if (profile.id == selectedProfileId.value) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
        Box(modifier = Modifier.fillMaxWidth().height(screenHeight), contentAlignment = Alignment.TopStart) {
            val current = requested.value
            when {
                current == null -> EmptyPlaceHolder(R.drawable.ic_grammar_colour, smartActionStyle, "to Fix Grammar", back, contentColor, false)
                isProgress.value -> ShimmerLoader(smartActionStyle)
                isError.value -> ErrorComponentOnSmartAction(
                    Modifier.align(Alignment.Center),
                    adsManager.isDailyLimitAdEnabled(),
                    errorType.value,
                    context,
                    { FlorisImeService.openPlanSelection() },
                    { retry.value = !retry.value },
                    { FlorisImeService.openLoginFromKeyboard() },
                    contentColor,
                    PRIMARY_COLOR,
                    prefs.user.freeAllowedTokens.get(),
                )
                else -> Column(modifier = Modifier.fillMaxWidth().padding(12.dp).verticalScroll(rememberScrollState())) {
                    DiffText(current.text, corrected.value, contentColor, body1)
                    TextButton(
                        enabled = corrected.value.isNotBlank(),
                        onClick = {
                            val result = corrected.value
                            if (TryOutState.isSessionActive && (TryOutState.step == ChipAction.FIX_GRAMMAR || TryOutState.step == ChipAction.REPLACE)) {
                                TryOutState.setFieldText(result)
                                TryOutState.setStep(ChipAction.VOICE)
                            }
                            when {
                                onTextReplaced != null -> onTextReplaced(result)
                                current.isSelected -> editorInstance.commitText(result, false)
                                else -> editorInstance.replaceSentText(result)
                            }
                            back()
                        },
                    ) {
                        Text(text = "Replace", color = PRIMARY_COLOR)
                    }
                }
            }
        }
    }
}

/** One example line of the grammar panel's "Few Examples:" list, with a check mark before it. */
@Composable
fun loadingCheckItem(label: String) {
    Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.Filled.Check, contentDescription = null, tint = PRIMARY_COLOR, modifier = Modifier.size(14.dp))
        Spacer(modifier = Modifier.width(6.dp))
        Text(text = label, color = Color.Black.copy(alpha = 0.4f), style = subtitle2)
    }
}
