/*
 * Builds two composable lambdas for the emoji search area: a decoration box for the search text
 * field and a grid item for the sticky-action subheader. Both read Compose State inside the
 * lambda, so each recomposition uses the current search text or sticky action instead of a value
 * captured when the lambda was built. The box draws the smartbar background at 20% alpha with 40%
 * rounded corners. The subheader passes "n" as 0 for NoopAction and 1 otherwise.
 */
package com.syrono.ai.keyboard.ime.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.smartbar.quickaction.NoopAction
import com.syrono.ai.keyboard.ime.smartbar.quickaction.QuickAction
import com.syrono.ai.keyboard.ime.smartbar.quickaction.Subheader
import com.syrono.ai.keyboard.lib.compose.stringRes
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/**
 * Decoration box of the emoji search field: a rounded background with a hint
 * that is shown while the search text is empty.
 */
fun emojiSearchDecorationBox(
    smartbarStyle: SnyggPropertySet,
    emojiSearchText: State<TextFieldValue>,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Box(
        modifier = Modifier
            .background(
                color = smartbarStyle.background.solidColor(Color.Transparent).copy(alpha = 0.2f),
                shape = RoundedCornerShape(40),
            )
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .fillMaxWidth(),
    ) {
        // Reading the State here recomposes on each edit, so the hint shows for "" and disappears
        // once the text is "s".
        if (emojiSearchText.value.text.isEmpty()) {
            // Box stacks its children, so the hint sits under the field's own position instead of
            // pushing it aside.
            Text(
                text = stringResource(R.string.search_emoji),
                color = smartbarStyle.foreground.solidColor(Color.Transparent).copy(alpha = 0.6f),
            )
        }
        // A decoration box must call the inner field, or no editable text would be drawn.
        innerTextField()
    }
}

/**
 * Grid item showing the sticky action subheader; "n" is 0 when no sticky action is set.
 */
fun stickyActionSubheader(
    smartbarStyle: SnyggPropertySet,
    stickyAction: State<QuickAction>,
): @Composable LazyGridItemScope.() -> Unit = {
    Subheader(
        stringRes(
            R.string.quick_actions_editor__subheader_sticky_action,
            "n" to if (stickyAction.value == NoopAction) 0 else 1,
        ),
        smartbarStyle,
        null,
    )
}
