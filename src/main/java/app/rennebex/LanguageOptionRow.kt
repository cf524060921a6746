/*
 * lowercase, draws one entry of a lazy language list: an optional section header, then a clickable
 * row with flag, name and a check mark. A row counts as selected when its iso code equals the
 * selected language's, which tints it, bolds its name and shows the mark. Tapping hands the row's
 * language to onPick.
 */
package app.rennebex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.ai.keyboard.R
import app.voice.VoiceLanguage
import app.voice.VoiceLanguages
import app.rennebex.WaColors as AppColors

@Composable
internal fun LazyItemScope.LanguageOptionRow(
    index: Int,
    items: List<Triple<String?, *, VoiceLanguage>>,
    subtle: Color,
    selected: VoiceLanguage,
    onPick: (VoiceLanguage) -> Unit,
    onSurface: Color,
) {
    // only the header and language of the triple are read. index must lie within items.
    val (header, _, lang) = items[index]
    // section header
    if (header != null) {
        // the header is drawn above the row whenever the triple carries one, so it scrolls with
        // that item.
        Text(
            text = VoiceLanguages.sectionTitle(header),
            color = subtle,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 2.dp),
        )
    }

    // language row
    val isNone = lang.isoCode == selected.isoCode
    // isNone drives the tint, the font weight and the check mark together.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onPick(lang) }
            .background(if (isNone) AppColors.iris.copy(alpha = 0.10f) else Color.Transparent, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 11.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // with an empty flag the flag and its 10dp gap are both skipped.
        if (lang.flag.isNotEmpty()) {
            Text(lang.flag, fontSize = 16.sp)
            Spacer(Modifier.width(10.dp))
        }
        // an empty iso code shows the auto detect string instead of displayName. weight(1f) pushes
        // the check mark to the row's end.
        Text(
            text = if (lang.isoCode.isEmpty()) stringResource(R.string.wa_voice_auto_detect) else lang.displayName,
            color = onSurface,
            fontSize = 14.sp,
            fontWeight = if (isNone) FontWeight.Bold else FontWeight.Medium,
            modifier = Modifier.weight(1f),
        )
        if (isNone) Text("✓", color = AppColors.iris, fontSize = 13.sp, fontWeight = FontWeight.ExtraBold)
    }
}
