/*
 * Wraps the preview text field in a near-opaque white card with rounded top corners, a shadow and
 * a fixed test tag, and forwards every other argument unchanged to PreviewFieldCard. As an
 * extension on AnimatedVisibilityScope, it can only be called from animated visibility content;
 * the Card's ColumnScope content block supplies the receiver that PreviewFieldCard needs.
 */
package app.editor.compose

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.ime.support.AppBarState

/**
 * Animation content for preview field visibility transitions.
 */
@Composable
fun AnimatedVisibilityScope.PreviewFieldAnimation(
    modifier: Modifier,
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
    // Preview field above keyboard
    Card(
        modifier = modifier
            .fillMaxWidth(1.0f)
            .shadow(16.dp, RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp))
            .testTag("preview_keyboard_field"),
        shape = RoundedCornerShape(24.dp, 24.dp, 0.dp, 0.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White.copy(alpha = 0.95f)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 8.dp)
    ) {
        // The testTag argument does not tag this card: PreviewFieldCard shows it as the field's
        // placeholder text, while the card's own tag is the literal set above. The caller's
        // modifier comes first, with width, shadow and tag added after it.
        PreviewFieldCard(
            expanded = expanded,
            context = context,
            listener = listener,
            undoHistory = undoHistory,
            text = text,
            focusManager = focusManager,
            cardState = cardState,
            showClear = showClear,
            showHint = showHint,
            focusedState = focusedState,
            testTag = testTag
        )
    }
}
