/*
 * Holds two reusable Compose content lambdas. One is the continue button label, placed in a
 * RowScope. The other is a centred, bold survey summary heading that runs inside an
 * AnimatedVisibility block. Both read their text through stringResource each time they are
 * composed.
 */
package survey

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.editor.compose.StringResources
import org.jetbrains.compose.resources.stringResource

val continueButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(StringResources.continue_button), style = MaterialTheme.typography.titleMedium)
}

/**
 * The padding adds 8 dp above the heading and 20 dp below it.
 */
val summaryTitleContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        text = stringResource(StringResources.survey_summary_title),
        modifier = Modifier.padding(top = 8.dp, bottom = 20.dp),
        color = surveyTextColor(),
        fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.headlineMedium
    )
}
