/*
 * Draws a voice-input language chooser: a rounded chip shows the current language's flag and name,
 * and tapping it opens a popup list of languages to pick from. `VoiceLanguagePicker` owns the only
 * open/closed state. `VoiceLanguageDropdown` fills the list from the active
 * `VoiceLanguageCatalogue` flow, converting each entry into a `VoiceLanguage`. `VoiceLanguageItem`
 * draws one row. A choice goes back to the caller through `onLanguageSelected` and then closes the
 * popup. Rows are matched to the current selection by ISO code alone.
 */
package com.syrono.ai.keyboard.ime.voice_input

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.voice.VoiceLanguageCatalogue
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.ime.theme.LocalStyle
import com.syrono.ai.keyboard.lib.snygg.ui.solidColor

/**
 * Fixed list with "Auto" first, carrying an empty code and a globe, and the rest ordered
 * alphabetically by display name. Several entries share one flag, so only the code tells them
 * apart.
 */
val supportedVoiceLanguages = listOf(
    VoiceLanguage("Auto", "", "🌐"),
    VoiceLanguage("Arabic", "ar", "🇸🇦"),
    VoiceLanguage("Bengali", "bn", "🇮🇳"),
    VoiceLanguage("Chinese", "zh", "🇨🇳"),
    VoiceLanguage("Czech", "cs", "🇨🇿"),
    VoiceLanguage("Danish", "da", "🇩🇰"),
    VoiceLanguage("Dutch", "nl", "🇳🇱"),
    VoiceLanguage("English", "en", "🇺🇸"),
    VoiceLanguage("Finnish", "fi", "🇫🇮"),
    VoiceLanguage("French", "fr", "🇫🇷"),
    VoiceLanguage("German", "de", "🇩🇪"),
    VoiceLanguage("Greek", "el", "🇬🇷"),
    VoiceLanguage("Gujarati", "gu", "🇮🇳"),
    VoiceLanguage("Hebrew", "he", "🇮🇱"),
    VoiceLanguage("Hindi", "hi", "🇮🇳"),
    VoiceLanguage("Hungarian", "hu", "🇭🇺"),
    VoiceLanguage("Indonesian", "id", "🇮🇩"),
    VoiceLanguage("Italian", "it", "🇮🇹"),
    VoiceLanguage("Japanese", "ja", "🇯🇵"),
    VoiceLanguage("Kannada", "kn", "🇮🇳"),
    VoiceLanguage("Korean", "ko", "🇰🇷"),
    VoiceLanguage("Malayalam", "ml", "🇮🇳"),
    VoiceLanguage("Marathi", "mr", "🇮🇳"),
    VoiceLanguage("Nepali", "ne", "🇳🇵"),
    VoiceLanguage("Norwegian", "no", "🇳🇴"),
    VoiceLanguage("Polish", "pl", "🇵🇱"),
    VoiceLanguage("Portuguese", "pt", "🇵🇹"),
    VoiceLanguage("Punjabi", "pa", "🇮🇳"),
    VoiceLanguage("Romanian", "ro", "🇷🇴"),
    VoiceLanguage("Russian", "ru", "🇷🇺"),
    VoiceLanguage("Spanish", "es", "🇪🇸"),
    VoiceLanguage("Swedish", "sv", "🇸🇪"),
    VoiceLanguage("Tamil", "ta", "🇮🇳"),
    VoiceLanguage("Telugu", "te", "🇮🇳"),
    VoiceLanguage("Thai", "th", "🇹🇭"),
    VoiceLanguage("Turkish", "tr", "🇹🇷"),
    VoiceLanguage("Ukrainian", "uk", "🇺🇦"),
    VoiceLanguage("Urdu", "ur", "🇵🇰"),
    VoiceLanguage("Vietnamese", "vi", "🇻🇳")
)

/**
 * The caller owns the selected language and must feed the new value back after
 * `onLanguageSelected` fires; the chip only redraws from `selectedLanguage`.
 */
@Composable
fun VoiceLanguagePicker(
    selectedLanguage: VoiceLanguage,
    onLanguageSelected: (VoiceLanguage) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered across recompositions of this picker only. Chip taps toggle it; a selection or a
    // popup dismissal clears it.
    var isExpanded by remember { mutableStateOf(false) }
    // Uses the smartbar candidate-word style so the chip's text matches the smartbar, with White
    // passed to `solidColor` as its default.
    val style = LocalStyle.current.get("smartbar-candidate-word")
    val foreground = style.foreground.solidColor(Color.White)
    
    // `clip` comes before `background` and `clickable`, so both the fill and the touch ripple keep
    // the 12dp corners. `clickable` comes before `padding`, so the padded area also takes taps.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(Color.Gray.copy(alpha = 0.2f))
            .border(
                width = 1.dp,
                color = foreground.copy(alpha = 0.2f),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { isExpanded = !isExpanded }
            .padding(horizontal = 12.dp, vertical = 8.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Language flag/icon
            if (selectedLanguage.flag.isNotEmpty()) {
                Text(
                    text = selectedLanguage.flag,
                    fontSize = 12.sp
                )
            }
            
            // Language name
            Text(
                text = selectedLanguage.displayName,
                color = foreground,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            
            // Dropdown arrow
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "Dropdown",
                tint = foreground.copy(alpha = 0.7f),
                modifier = Modifier.size(16.dp)
            )
        }
    }
        
    // The dropdown opens in a popup over the bar, so the caller's row keeps its room. A tap
    // outside the list closes it.
    if (isExpanded) {
        // A focusable popup takes input focus, so taps outside it are routed to
        // `onDismissRequest`.
        Popup(onDismissRequest = { isExpanded = false }, properties = PopupProperties(focusable = true)) {
            // On a pick, the caller's callback runs first and the popup closes after it.
            // `onDismiss` gives the list a separate way to close without a choice.
            VoiceLanguageDropdown(
                selectedLanguage = selectedLanguage,
                onLanguageSelected = {
                    onLanguageSelected(it)
                    isExpanded = false
                },
                onDismiss = { isExpanded = false },
                modifier = Modifier
            )
        }
    }
}

/**
 * Redraws whenever the catalogue flow emits, so a newly served language list replaces the bundled
 * one while the popup is open.
 */
@Composable
fun VoiceLanguageDropdown(
    selectedLanguage: VoiceLanguage,
    onLanguageSelected: (VoiceLanguage) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    val style = LocalStyle.current.get("smartbar-candidate-word")
    val foreground = style.foreground.solidColor(Color.White)
    // Black is passed as the default here. The text colour is chosen from this background's
    // luminance: pure white (1.0) exceeds 0.5 and gets black text, while pure black (0.0) gets
    // white text.
    val background = style.background.solidColor(Color.Black)
    
    // The languages of the active voice catalogue (the served one once fetched, else the bundled set).
    val catalogue by VoiceLanguageCatalogue.active.collectAsState()

    // Ensure contrast
    val textColor = if (background.luminance() > 0.5f) Color.Black else Color.White
    
    // Capped at 200dp, so a long catalogue scrolls inside the popup. The padding is applied after
    // the clip and background, so it sits inside the rounded panel. An empty catalogue leaves just
    // that padded panel.
    LazyColumn(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 200.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(background.copy(alpha = 0.95f))
            .padding(8.dp)
            .clickable { }, // Prevent dismissal when clicking inside
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The mapping reruns on each recomposition and rows are keyed by position. Selection
        // compares ISO codes only: with "en" selected, any entry whose code is "en" is
        // highlighted, whatever its display name.
        items(catalogue.languages.map { VoiceLanguage(it.displayName, it.isoCode, it.flag) }) { language ->
            VoiceLanguageItem(
                language = language,
                isSelected = language.isoCode == selectedLanguage.isoCode,
                onClick = { onLanguageSelected(language) },
                foregroundColor = foreground,
                textColor = textColor
            )
        }
    }
}

/**
 * A selected row is marked four ways: a faint foreground fill, a 1dp border, a medium font weight
 * and a trailing check icon. An unselected row has none of these.
 */
@Composable
fun VoiceLanguageItem(
    language: VoiceLanguage,
    isSelected: Boolean,
    onClick: () -> Unit,
    foregroundColor: Color,
    textColor: Color
) {
    // When unselected, the border width is 0dp, so no outline is drawn. The name's `weight(1f)`
    // takes the spare width, which pins the check icon to the row's right edge.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(
                if (isSelected) foregroundColor.copy(alpha = 0.1f) else Color.Transparent
            )
            .border(
                width = if (isSelected) 1.dp else 0.dp,
                color = foregroundColor.copy(alpha = 0.3f),
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onClick() }
            .padding(12.dp)
    ) {
        // Language flag
        if (language.flag.isNotEmpty()) {
            // The flag is drawn at 20sp, larger than the 16sp name.
            Text(
                text = language.flag,
                fontSize = 20.sp
            )
        }
        
        // Language name
        Text(
            text = language.displayName,
            color = textColor,
            fontSize = 16.sp,
            fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal,
            modifier = Modifier.weight(1f)
        )
        
        // Selection indicator
        if (isSelected) {
            // The check icon is tinted with the style foreground rather than the contrast text
            // colour, so it matches the selected row's border and fill.
            Icon(
                painter = painterResource(R.drawable.ic_check_circle_outline),
                contentDescription = "Selected",
                tint = foregroundColor,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}
