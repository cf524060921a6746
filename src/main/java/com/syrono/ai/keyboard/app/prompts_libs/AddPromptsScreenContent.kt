/*
 * Builds the screen for writing a prompt: a heading, a control that opens a library picker, a
 * large text field bound to the prompt state, and a proceed button, plus two overlays driven by
 * boolean states the caller owns. All state lives in MutableState holders passed in, so the
 * library sheet, the text field and the save dialog read and write the same prompt and name
 * values. Tapping the picker sets showBottomSheet, and tapping proceed sets saveDialog. Each
 * overlay clears its own flag when dismissed. The offset and alpha animatables are only read here,
 * so whoever drives them animates the whole column.
 */
package com.syrono.ai.keyboard.app.prompts_libs

import com.syrono.ai.keyboard.app.components.CtButton
import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body1
import com.syrono.ai.keyboard.app.apptheme.grey500
import com.syrono.ai.keyboard.app.apptheme.grey6
import com.syrono.ai.keyboard.app.apptheme.p2
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.usecases.InAppRatingManager

import kotlin.Lazy

import kotlinx.coroutines.CoroutineScope

/**
 * Remembers nothing itself, so the caller must create and remember each MutableState, animatable
 * and sheet state it passes in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddPromptsScreenContent(
    paddingValues: PaddingValues,
    offsetX: Animatable<Float, AnimationVector1D>,
    alpha: Animatable<Float, AnimationVector1D>,
    modalSheetState: SheetState,
    keyboardController: SoftwareKeyboardController?,
    prompt: MutableState<String>,
    saveDialog: MutableState<Boolean>,
    showBottomSheet: MutableState<Boolean>,
    selectedCategoryId: MutableState<String>,
    promptCategoryList: MutableState<MutableMap<String, Prompt_category>>,
    name: MutableState<String>,
    prompts: MutableState<MutableMap<String, Prompts>>,
    selectedPromptFromLibrary: MutableState<PromptLibrary?>,
    inAppRatingManager: Lazy<InAppRatingManager>,
    isEdit: Boolean,
    isAddToKeyboard: Boolean,
    coroutineScope: CoroutineScope,
    promptRepository: Lazy<PromptRepository>,
    context: Context,
    navController: NavHostController,
    selectedPrompt: MutableState<Prompts?>
    ) {

    // Outer padding comes first, so the scaffold insets stay outside the white background. The
    // inner 16/12 dp padding comes after graphicsLayer, so the content inset moves along with the
    // slide and fade.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .background(color = white)
            .fillMaxWidth()
            .graphicsLayer {
                // Reading the animatables inside the graphicsLayer block means each animation
                // frame updates only layer properties instead of recomposing the column; for
                // example, offsetX at 120f draws the column 120 pixels to the right.
                translationX = offsetX.value
                this.alpha = alpha.value
            }
            .padding(
                start = 16.dp, end = 16.dp, top = 16.dp, bottom = 12.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(
            text = stringResource(id = R.string.instructions_prompt) + ":",
            style = subtitle1
        )

        // The tap is handled by this Surface rather than the button inside it: it hides the soft
        // keyboard, when a controller exists, before setting showBottomSheet, which makes the
        // sheet below appear on the next recomposition.
        Surface(
            modifier = Modifier
                .padding(bottom = 12.dp)
                .clickable { keyboardController?.hide(); showBottomSheet.value = true },
            color = Color.Transparent,
            content = {
                AITextButton(
                    text = stringResource(id = R.string.choose_from_library),
                    onClick = {},
                    icon = painterResource(R.drawable.place_holder)
                )
            }
        )

        // Every keystroke writes straight into the shared prompt state, which the save dialog
        // receives and which gates the proceed button below; that button is enabled for any
        // non-empty text, so a single space already enables it.
        TextField(
            value = prompt.value,
            onValueChange = { prompt.value = it },
            placeholder = {
                Column {
                    Text(
                        text = stringResource(id = R.string.example_prompt),
                        style = p2
                    )
                }
            },
            textStyle = body1,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = grey500,
                unfocusedTextColor = grey500,
                disabledTextColor = Color.Transparent,
                focusedContainerColor = grey6,
                unfocusedContainerColor = grey6,
                disabledContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            modifier = Modifier
                .height(270.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth()
        )

        // ProceedButton
        CtButton(
            text = stringResource(id = R.string.proceed),
            onClick = {
                saveDialog.value = true
            },
            enabled = prompt.value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth().height(56.dp)
        )

    }

    // The sheet exists only while showBottomSheet is true; a swipe or scrim dismissal and the
    // library dialog's hideDialog callback both clear that same flag.
    if (showBottomSheet.value) {

        ModalBottomSheet(onDismissRequest = { showBottomSheet.value = false },  sheetState = modalSheetState) {
            // Receives the same name and prompt holders as the text field and save dialog, so any
            // value it writes there shows up in both.
            PromptLibrariesDialog(
                selectedCategoryId = selectedCategoryId,
                categories = promptCategoryList,
                name = name,
                prompt = prompt,
                Prompts = prompts,
                selectedPrompt = selectedPromptFromLibrary,
                hideDialog = { showBottomSheet.value = false }
            )
        }
    }

    if (saveDialog.value) {
        Dialog(onDismissRequest = { saveDialog.value = false }) {
            // Prompt is passed as the string read at this recomposition, while name and both
            // selected-prompt holders are passed as state the dialog can read and write; editing
            // prompt recomposes this call with the new text.
            SaveWithNameDialogue(
                title = stringResource(id = R.string.enter_name),
                name = name,
                primaryText = stringResource(id = R.string.submit),
                isEdit = isEdit,
                addToKeyboard = isAddToKeyboard,
                prompt = prompt.value,
                coroutineScope = coroutineScope,
                promptRepository = promptRepository,
                inAppRatingManager = inAppRatingManager,
                context = context,
                navController = navController,
                selectedPromptFromLibrary = selectedPromptFromLibrary,
                selectedPrompt = selectedPrompt
            )
        }
    }
}
