/*
 * Draws the picker's anchor row, showing the current language or a fallback prompt next to an
 * icon, along with the dropdown menu that lists availableLanguages. Visibility reads
 * effectiveExpanded, while dismissal writes expanded, so a close only shows once the caller feeds
 * it back into effectiveExpanded. This runs inside an ExposedDropdownMenuBoxScope, which provides
 * ExposedDropdownMenu and the box whose tap handling opens the menu.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.subtitle3

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ExposedDropdownMenuBoxScope.TranslateLayoutPickLanguageContent(
    innerBoxHeight: Float,
    selectedLanguageFromTranslation: String,
    contentColor: Color,
    effectiveExpanded: State<Boolean>,
    expanded: MutableState<Boolean>,
    availableLanguages: List<String>,
    onLanguageSelected: (String) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Text(
            selectedLanguageFromTranslation.ifEmpty {
                stringResource(R.string.choose_language)
            },
            modifier = Modifier
                .padding(start = 10.dp)
            ,
            style = subtitle3,
            color = contentColor,
        )

        // Expansion is driven by the surrounding dropdown box, so the button itself does nothing
        IconButton(
            onClick = {},
            modifier = Modifier.clearAndSetSemantics { }
        ) {
            // The icon gets effectiveExpanded, the same state that drives the menu's visibility.
            TranslateLayoutPickLanguageIconContent(contentColor, effectiveExpanded)
        }
    }

    // The menu takes half the available width, and its height is innerBoxHeight minus 50 in dp, so
    // an inner height of 300 gives a 250 dp menu.
    ExposedDropdownMenu(
        expanded = effectiveExpanded.value,
        onDismissRequest = { expanded.value = false },
        modifier = Modifier
            .fillMaxWidth(0.5f)
            .height((innerBoxHeight - 50f).dp)
    ) {
        // Items get the selection callback and the writable expanded state, not the derived one.
        TranslateLayoutPickLanguageMenuContent(availableLanguages, onLanguageSelected, expanded)
    }
}
