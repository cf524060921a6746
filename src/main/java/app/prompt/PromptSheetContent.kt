/*
 * Renders a prompt-editing sheet as a callable object: a scrollable column holding a title, a
 * tappable info row, a word-limited text field, a word counter and a proceed button. The caller
 * passes in all state as MutableState holders, so edits and flags written here are seen by the
 * owner, and reads of them drive recomposition. The two Animatable offsets shift the column at
 * draw time. Two overlays depend on flags: showInfoDialog opens a modal bottom sheet with info
 * content, and showResultSheet opens a dialog that receives the request-related state and
 * repositories.
 */
package app.prompt

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.syrono.ai.keyboard.R
import app.components.PrimaryButton
import app.info.PromptInfoSheetContent
import androidx.navigation.NavHostController
import app.signin.AiTextRepository
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.ErrorType
import app.util.WordCounter
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import kotlinx.coroutines.CoroutineScope

/**
 * Fields are either values fixed at construction or shared MutableState holders; the composable
 * reads and writes these holders rather than keeping remembered state of its own for them.
 */
class PromptSheetContent(
    val offsetX: Animatable<Float, AnimationVector1D>,
    val offsetY: Animatable<Float, AnimationVector1D>,
    val sheetState: SheetState,
    val inputText: String,
    val keyboardController: SoftwareKeyboardController?,
    val content: MutableState<TextFieldValue>,
    val wordLimit: Int,
    val showResultSheet: MutableState<Boolean>,
    val showInfoDialog: MutableState<Boolean>,
    val promptTitle: MutableState<String>,
    val isProgress: MutableState<Boolean>,
    val isError: MutableState<Boolean>,
    val isCompleted: MutableState<Boolean>,
    val structuredResponse: MutableState<Any?>,
    val isEditable: Boolean,
    val errorType: MutableState<ErrorType>,
    val styleConfig: NavHostController,
    val lastRequestedText: MutableState<String>,
    val smartActionRepositoryLazy: kotlin.Lazy<AiTextRepository>,
    val isSmartAction: Boolean,
    val coroutineScope: CoroutineScope,
    val promptRepositoryLazy: kotlin.Lazy<Any>,
    val prompt: PromptEntity?,
    val context: Context,
    val selectedLanguage: MutableState<String>,
) {
    /**
     * The invoke operator lets a caller write instance(innerPadding) inside a composable scope, as
     * though calling a composable function.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The counter reflects the words of the original input text
        val wordCount = WordCounter.count(inputText)
        // Modifier order matters here: the scaffold padding comes before the background, so the
        // background does not cover the inset area, and the 16 dp padding comes after
        // verticalScroll, so it pads the scrolled content rather than the viewport.
        Column(
            modifier =
                Modifier
                    .padding(innerPadding)
                    .background(AppColors.sheetBackground(), RectangleShape)
                    .fillMaxWidth()
                    .graphicsLayer {
                        // The offsets are read inside graphicsLayer, so animation frames change
                        // only the layer translation in the draw phase without recomposing or
                        // re-laying out the column.
                        translationX = offsetX.value
                        translationY = offsetY.value
                    }
                    .verticalScroll(rememberScrollState())
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 12.dp),
        ) {
            Text(
                text = stringResource(R.string.instructions_prompt) + ":",
                style = AppTypography.title(),
            )
            Surface(
                modifier =
                    Modifier
                        .padding(top = 0.dp, bottom = 12.dp)
                        .clickable {
                            // The soft keyboard is hidden before the info sheet is flagged open,
                            // so the keyboard is not left up over the sheet.
                            keyboardController?.hide()
                            showInfoDialog.value = true
                        },
                color = Color.Transparent,
                content = { PromptInfoRow() },
            )
            TextField(
                value = content.value,
                onValueChange = { newValue ->
                    if (WordCounter.count(newValue.text) <= wordLimit) {
                        content.value = newValue
                    }
                },
                modifier =
                    Modifier
                        .height(270.dp)
                        .fillMaxWidth(),
                textStyle = AppTypography.body(),
                placeholder = { PromptInputPlaceholder() },
                shape = RoundedCornerShape(8),
                colors =
                    TextFieldDefaults.colors(
                        disabledTextColor = Color.Transparent,
                        focusedContainerColor = AppColors.fieldBackground(),
                        unfocusedContainerColor = AppColors.fieldBackground(),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        focusedPlaceholderColor = AppColors.secondaryText(),
                        unfocusedPlaceholderColor = AppColors.secondaryText(),
                    ),
            )
            // wordLimit is the quantity that picks the plural form, and wordCount and wordLimit
            // are the format arguments; because wordCount comes from inputText, the number shown
            // does not follow edits in the field, and it turns to the error colour once it reaches
            // the limit, so 50 of 50 already shows as an error.
            Text(
                text = pluralStringResource(R.plurals.prompt_word_count, wordLimit, wordCount, wordLimit),
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp, end = 4.dp, bottom = 16.dp),
                color = if (wordCount >= wordLimit) AppColors.error() else AppColors.secondaryText(),
                textAlign = TextAlign.End,
                style = AppTypography.caption(),
            )
            // Proceed is disabled while inputText is blank, and the click handler checks the same
            // condition again before opening the result dialog; the edited field text plays no
            // part in this check.
            PrimaryButton(
                text = stringResource(R.string.proceed),
                onClick = {
                    if (inputText.isNotBlank()) {
                        showResultSheet.value = true
                    }
                },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                enabled = !inputText.isBlank(),
                isLoading = false,
                cornerRadius = 16.dp,
            )
        }
        // The info sheet stays up while showInfoDialog is true, and dismissing it clears the flag.
        if (showInfoDialog.value) {
            ModalBottomSheet(
                onDismissRequest = { showInfoDialog.value = false },
                sheetState = sheetState,
            ) {
                // Arguments are positional, so their order must match PromptInfoSheetContent's
                // parameter list; it receives the same state holders as this sheet, so any writes
                // it makes to them show up here.
                PromptInfoSheetContent(
                    promptTitle,
                    isProgress,
                    isError,
                    content,
                    isCompleted,
                    structuredResponse,
                    showInfoDialog,
                )
            }
        }
        // The result dialog is shown while showResultSheet is true, and dismissing it sets the
        // flag back to false.
        if (showResultSheet.value) {
            Dialog(onDismissRequest = { showResultSheet.value = false }) {
                // Positional arguments again must follow PromptResultContent's parameter order; it
                // is given inputText rather than the edited content.
                PromptResultContent(
                    isError,
                    inputText,
                    isEditable,
                    errorType,
                    styleConfig,
                    lastRequestedText,
                    isCompleted,
                    smartActionRepositoryLazy,
                    isSmartAction,
                    coroutineScope,
                    promptRepositoryLazy,
                    prompt,
                    context,
                    selectedLanguage,
                )
            }
        }
    }
}
