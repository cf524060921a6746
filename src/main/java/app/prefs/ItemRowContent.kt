/*
 * Draws one row of the voice language list: an optional section title, then a clickable card for
 * the entry's language. Tapping a card passes its isoCode to setTmpValue. The caller holds that
 * value and passes it back as tmpValue, and the card whose isoCode matches it is drawn as
 * selected.
 */
package app.prefs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.colorAccent
import app.theme.colorSurface
import app.theme.colorSurfaceDim
import app.theme.colorTextSecondary
import app.voice.sectionTitle

@Composable
fun LazyItemScope.ItemRowContent(
    items: List<VoiceLanguageEntry>,
    index: Int,
    setTmpValue: (String) -> Unit,
    tmpValue: String,
) {
    val entry = items[index]
    val language = entry.language
    val headerText = entry.header

    // A null header means no title above this row.
    if (headerText != null) {
        Text(
            text = sectionTitle(entry.header),
            modifier = Modifier.Companion.padding(top = 4.dp, bottom = 2.dp),
            color = colorTextSecondary(),
            style = MaterialTheme.typography.labelLarge,
        )
    }
    val modifier = Modifier.Companion
    // The whole card width is the touch target, and a tap only reports the code without storing it
    // here.
    val clickable = modifier.fillMaxWidth().clickable(
        onClick = { setTmpValue(language.isoCode) },
    )
    // A selected card, whose isoCode equals tmpValue, gets a dim container and a 1 dp accent
    // border; any other card gets the plain surface and no border.
    Card(
        modifier = clickable,
        shape = RoundedCornerShape(8.dp),
        colors = CardDefaults.outlinedCardColors(
            containerColor = if (language.isoCode == tmpValue)
                colorSurfaceDim()
            else colorSurface(),
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = if (language.isoCode == tmpValue)
            BorderStroke(width = 1.dp, color = colorAccent()) else null,
        content = { VoiceLanguageCard(language, tmpValue) },
    )
}
