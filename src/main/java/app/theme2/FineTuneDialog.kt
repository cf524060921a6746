/*
 * Defines the fine tune dialog: TextFieldContent gets the localized title, the caller's onDismiss
 * and a fixed content padding, and its body is one description Text whose font size comes from the
 * theme's titleMedium style.
 */
package app.theme2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.ui.forms.TextFieldContent
import app.ui.res.resourceString

/**
 * Only horizontal insets of 8 dp on each side; no vertical padding is added here.
 */
private val FineTuneContentPadding = PaddingValues(horizontal = 8.dp)

/**
 * Dialog with the fine tune title, closed through [onDismiss].
 */
@Composable
fun FineTuneDialog(onDismiss: () -> Unit) {
    TextFieldContent(
        title = resourceString(R.string.settings__theme_editor__fine_tune__title),
        onDismiss = onDismiss,
        contentPadding = FineTuneContentPadding
    ) {
        Text(
            text = stringResource(R.string.settings__theme_editor__fine_tune__description),
            fontSize = MaterialTheme.typography.titleMedium.fontSize
        )
    }
}
