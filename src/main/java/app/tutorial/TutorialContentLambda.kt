/*
 * Renders one of two composable contents, chosen by the index given at construction. Index 0 shows
 * the skip button's label text. Any other index fills the available space with a rectangular
 * background of a fixed color.
 */
package app.tutorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import app.font.FontWeight
import app.resources.StringResources

internal class TutorialContentLambda(private val index: Int) {
    @Composable
    operator fun invoke() {
        // Every index other than 0, not just 1, takes the background branch.
        when (index) {
            // The label uses a theme color at 60 percent opacity and the Light weight of 300.
            0 ->
                Text(
                    stringResource(StringResources.tutorial_button_skip),
                    color = MaterialTheme.colorScheme.o.copy(alpha = 0.6f),
                    fontWeight = FontWeight.Light,
                    style = MaterialTheme.typography.k,
                )

            else ->
                Box(
                    modifier =
                        Modifier.fillMaxSize().background(
                            Color.e,
                            shape = RectangleShape,
                        )
                )
        }
    }
}
