/*
 * Shows a text field for trying out the keyboard, with undo and redo history and tracking of
 * whether the on-screen keyboard is open. Each edit goes through onValueChange, which records the
 * old and new values in UndoRedoHistory before updating textState. Key events reach
 * UndoRedoKeyHandler, which holds the same history and text state. The field's visibility follows
 * controller.isVisible. Back clears focus only while the field is focused and the keyboard is
 * shown.
 */
package app.editor.compose

import android.view.ViewTreeObserver
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.syrono.ai.keyboard.R
import app.animation.standardEnter
import app.animation.standardExit

private val PreviewEnterTransition = EnterTransition.standardEnter()

private val PreviewExitTransition = ExitTransition.standardExit()

/**
 * The state is saved as a three-item list of text, selection start and selection end, and restored
 * by position, so both lambdas must keep that order; "hi" with the cursor at the end saves as
 * ["hi", 2, 2].
 */
val PreviewTextSaver = Saver<TextFieldValue, List<Any>>(
    save = { listOf(it.text, it.selection.start, it.selection.end) },
    restore = { TextFieldValue(it[0] as String, TextRange(it[1] as Int, it[2] as Int)) }
)
@Composable
fun PreviewContent(
    controller: FocusState,
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.try_your_keyboard_here),
    sheetOpen: Boolean = false
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // rememberSaveable with PreviewTextSaver keeps the text and cursor across recreation, not only
    // across recompositions.
    val textState = rememberSaveable(stateSaver = PreviewTextSaver) { mutableStateOf(TextFieldValue()) }
    // Despite its name, this holds whether the field has focus; onFocusChanged sets it.
    val keyboardVisible = remember { mutableStateOf(false) }
    val keyboardStateNum = remember { mutableStateOf(KeyboardVisibility.Closed) }
    val view = LocalView.current
    // Keying on the view removes the listener from the old view before adding one to a new view.
    // Missing root insets count as Closed.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val imeVisible = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            keyboardStateNum.value = if (imeVisible) KeyboardVisibility.Opened else KeyboardVisibility.Closed
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose { view.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }
    val history = remember { UndoRedoHistory() }
    // Both conditions are needed, so Back is intercepted only while this field is focused and the
    // keyboard is open; otherwise other handlers receive it.
    val typingStyleActive = (keyboardVisible.value && keyboardStateNum.value == KeyboardVisibility.Opened)
    BackHandler(enabled = typingStyleActive) { focusManager.clearFocus() }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AnimatedVisibility(
            visible = controller.isVisible,
            enter = PreviewEnterTransition,
            exit = PreviewExitTransition
        ) {
            OutlinedTextField(
                value = textState.value,
                onValueChange = { newValue ->
                    history.recordChange(textState.value, newValue)
                    textState.value = newValue
                },
                modifier = modifier
                    .fillMaxWidth()
                    .onFocusChanged { keyboardVisible.value = it.isFocused }
                    .onPreviewKeyEvent(remember(history, textState) { UndoRedoKeyHandler(history, textState) }),
                placeholder = { Text(message) }
            )
        }
    }
}
/**
 * Defaults to null, so readers must handle the case where no controller is provided.
 */
val LocalPreviewFieldController: ProvidableCompositionLocal<FocusState?> = staticCompositionLocalOf { null }
@Composable
fun rememberPreviewController(): FocusState {
    return remember { FocusState() }
}
