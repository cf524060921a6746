/*
 * Draws the preview input: an optional action button row, a small gap, then a single-line text
 * field whose value, focus and key handling are tied to state owned by the caller. Typing writes
 * straight into text, and focus changes are mirrored into focusedState. The focus requester comes
 * from listener, so other code can move focus here. Hardware undo/redo shortcuts are routed
 * through UndoRedoKeyHandler against undoHistory, and pressing Done clears focus through
 * focusManager.
 */
package app.editor.compose

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ClickableActionButton
import app.ime.support.AppBarState

@Composable
fun ColumnScope.PreviewFieldCard(
    expanded: Boolean,
    context: Context,
    listener: FocusState,
    undoHistory: UndoRedoHistory,
    text: MutableState<TextFieldValue>,
    focusManager: AppBarState,
    cardState: MutableState<KeyboardVisibility>,
    showClear: MutableState<Boolean>,
    showHint: MutableState<Boolean>,
    focusedState: MutableState<Boolean>,
    testTag: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clear button row (only when keyboard is visible and not expanded)
        if (cardState.value == KeyboardVisibility.Opened && !expanded) {
            // Shown only while cardState is Opened and the card is not expanded; showClear and
            // showHint are read here, so a change to either recomposes this row.
            ClickableActionButton(
                modifier = Modifier.fillMaxWidth(),
                context = context,
                showClear = showClear.value,
                showHint = showHint.value
            )
        }

        Spacer(
            modifier = Modifier.height(4.dp)
        )

        // The key handler is remembered keyed on undoHistory and text, so a new instance is made
        // only when the caller passes different objects. As a preview handler, it sees a key
        // before the field does, so a consumed shortcut never reaches the text.
        val focusModifier = Modifier
            .fillMaxWidth()
            .focusRequester(listener.getFocusRequester())
            .onFocusChanged { focusState ->
                focusedState.value = focusState.isFocused
            }
            .onPreviewKeyEvent(remember(undoHistory, text) { UndoRedoKeyHandler(undoHistory, text) })

        // The field is controlled: it shows text.value and every edit, including selection moves,
        // replaces it, so other writers such as the undo handler show up on the next
        // recomposition.
        TextField(
            value = text.value,
            onValueChange = { newText -> text.value = newText },
            modifier = focusModifier,
            textStyle = LocalTextStyle.current.copy(
                fontSize = 16.sp,
                textDirection = TextDirection.ContentOrLtr
            ),
            placeholder = { Text(testTag) },
            keyboardOptions = KeyboardOptions(),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = TextFieldDefaults.colors(
                focusedTextColor = Color.Black,
                unfocusedTextColor = Color.Black,
                focusedContainerColor = Color.DarkGray.copy(alpha = 0.05f),
                unfocusedContainerColor = Color.DarkGray.copy(alpha = 0.05f),
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}
