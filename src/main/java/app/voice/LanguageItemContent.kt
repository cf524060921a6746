/*
 * Builds the row renderer for a lazy language list. Each row can have a group header above it. The
 * row shows an optional flag and the display name, plus a check icon when its language code
 * matches the selected language. Tapping a row saves that language through
 * VoiceLanguages.setLanguage with prefs and then collapses the picker state.
 */
package app.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The rows and the selection are fixed when the object is built, so a new selection shows up as a
 * highlight only in a new instance.
 */
internal class LanguageItemContent(
    private val items: List<VoiceLanguageRow>,
    private val contentColor: Color,
    private val selectedLanguage: VoiceLanguage,
    private val selectedRowColor: Color,
    private val state: LanguagePickerState,
    private val prefs: PrefsDelegate,
) {
    /**
     * The lazy list passes a row index, which must be within items; an index out of range makes
     * items[index] throw.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        val item = items[index]
        val lang = item.language
        val group = item.group
        val isSelected = lang.code == selectedLanguage.code
        // Group header above this row.
        if (group != null) {
            // The header is drawn in contentColor at 60% alpha, so it looks dimmer than the row
            // labels below it.
            Text(
                text = VoiceLanguages.groupLabel(group),
                color = contentColor.copy(alpha = 0.6f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 12.dp, top = 10.dp, end = 12.dp, bottom = 4.dp),
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isSelected) selectedRowColor else Color.Transparent)
                .selectable(
                    selected = isSelected,
                    onClick = remember(state, selectedLanguage, lang, prefs) {
                        {
                            // The click lambda is remembered with state, selectedLanguage, lang
                            // and prefs as keys, so it is rebuilt only when one of them changes.
                            // Tapping the row that is already selected still saves its code and
                            // collapses the picker.
                            VoiceLanguages.setLanguage(prefs, lang.code)
                            // The collapse runs after the code is saved, so the choice is stored
                            // before the picker closes.
                            state.collapse()
                        }
                    },
                )
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty flag string leaves out the flag, and the name then starts at the row's left
            // padding.
            if (lang.flag.isNotEmpty()) {
                Text(
                    text = lang.flag,
                    fontSize = 16.sp,
                )
            }
            // weight(1f) lets the name fill the remaining width, which pushes the check icon to
            // the end of the row.
            Text(
                text = VoiceLanguages.displayName(lang),
                modifier = Modifier.weight(1f),
                color = contentColor,
                fontSize = 14.sp,
                fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            )
            if (isSelected) {
                // The icon has no content description, so selection reaches accessibility only
                // through the selected flag of selectable.
                Icon(
                    painter = painterResource(R.drawable.ic_check_circle_outline),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = contentColor,
                )
            }
        }
    }
}
