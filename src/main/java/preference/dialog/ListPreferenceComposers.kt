package preference.dialog

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** How the label and description of a list preference entry are drawn. */
object ListPreferenceComposers {
    val ENTRY_LABEL_COMPOSER: @Composable (String) -> Unit = { label -> Text(label) }

    val ENTRY_DETAILED_LABEL_COMPOSER: @Composable (String) -> Unit = { label -> Text(label, fontWeight = FontWeight.Bold) }

    val ENTRY_DESCRIPTION_COMPOSER: @Composable (String) -> Unit = { description ->
        Text(description, style = MaterialTheme.typography.body2)
    }

    val NO_DESCRIPTION_COMPOSER: @Composable (String) -> Unit = { }
}
