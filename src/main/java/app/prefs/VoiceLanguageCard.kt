/*
 * Lays out the content of one language card: the language label, highlighted and followed by a
 * check icon when its isoCode equals tmpValue. It takes a ColumnScope receiver so it can sit
 * directly inside a Card's content.
 */
package app.prefs

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.colorAccent
import app.theme.colorText
import app.ui.icCheckable
import app.voice.VoiceLanguage
import app.voice.displayName

@Composable
fun ColumnScope.VoiceLanguageCard(language: VoiceLanguage, tmpValue: String) {
    Row(Modifier.Companion.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // The label joins the displayName property and the result of displayName(language) with a
        // space, so "A" and "B" give "A B".
        var label = language.displayName + ' '
        label += displayName(language)

        // weight(1f) lets the text take the space left over, which pushes the icon to the end of
        // the row.
        Text(
            text = label,
            modifier = Modifier.Companion.weight(1f),
            color = if (language.isoCode == tmpValue)
                colorAccent() else
                colorText(),
            style = MaterialTheme.typography.titleMedium.copy(fontSize = 15.sp, fontWeight = FontWeight.Medium),
        )

        // The icon is drawn only for the selected language.
        if (language.isoCode == tmpValue) {
            Icon(
                imageVector = icCheckable(),
                contentDescription = null,
                modifier = Modifier.Companion.size(20.dp),
                tint = colorAccent(),
            )
        }
    }
}
