/*
 * Picks one of three composables (an interstitial, a card or a floating button) by `kind` and
 * passes each the same `title`, `subtitle` and `onClick`.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.runtime.Composable
import com.syrono.ai.keyboard.app.home.ai_settings.CustomCard
import com.syrono.ai.keyboard.app.home.ai_settings.FloatingActionButton

// kind selects which of the three composables is shown with the same arguments
internal class SurveyScreenContentLambda(
    private val title: String,
    private val subtitle: String,
    private val onClick: () -> Unit,
    private val kind: Int
) : @Composable () -> Unit {
    @Composable
    public override fun invoke() {
        // Only 0 and 1 are matched explicitly, so every other value, including negatives, shows
        // `FloatingActionButton`.
        when (kind) {
            0 -> TransitionInterstitial(
                title,
                subtitle,
                onClick
            );
            1 -> CustomCard(
                title,
                subtitle,
                onClick
            );
            else -> FloatingActionButton(
                title,
                subtitle,
                onClick
            );
        }
    }
}
