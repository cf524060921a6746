/*
 * Holds a variant number and emits small pieces of UI in two composable slots: a vertical gap for
 * lazy-list items and a text block for animated-visibility content. One variant picks both outputs
 * at once. For example, variant 0 gives an 8 dp gap with the create-custom-tone header, while
 * variant 3 gives a 16 dp gap with the custom-tone hint.
 */
package app.grammar.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.backup.StringResources
import app.res.StringRes
import app.theme.AppColors
import app.theme.*

class TextContentLambda(private val variant: Int) {

    // Needs a LazyItemScope receiver, so it can only be called from a lazy list item block.
    @Composable
    fun LazyItemScope.content() {
        when (variant) {
            0 -> Spacer(modifier = Modifier.height(8.dp))
            else -> Spacer(modifier = Modifier.height(16.dp))
        }
    }

    @Composable
    fun AnimatedVisibilityScope.animatedContent() {
        when (variant) {
            // Variants 3 and 2 show centred hint lines in 60% black with bottom padding only; they
            // differ just in string and text style.
            3 -> Text(
                text = StringResources.stringResource(StringRes.make_your_first_custom_tone),
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                color = AppColors.black.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
                style = hintTextStyle(),
            )
            2 -> Text(
                text = StringResources.stringResource(StringRes.make_your_first_instruction_grammar),
                modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 8.dp),
                color = AppColors.black.copy(alpha = 0.6f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyLarge,
            )
            else -> Row(
                modifier = Modifier.padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Every variant other than 2 and 3, including 0 and 1, lands here: a single header
                // text inside a start-aligned row.
                Text(
                    text = StringResources.stringResource(StringRes.create_custom_tone),
                    color = AppColors.grey900,
                    style = MaterialTheme.typography.headlineSmall,
                )
            }
        }
    }
}
