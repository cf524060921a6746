/*
 * Renders the translate layout's language picker as a 32 dp exposed dropdown box filled with the
 * picker content. The open state is split in two: the box reads effectiveExpanded to decide
 * whether the menu shows, while user requests write only to expanded, so how effectiveExpanded is
 * derived from expanded is up to the caller. Taps change the menu only while isInComposition is
 * true and the lifecycle owner is RESUMED.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TranslateLayoutPickLanguageComponent(
    backgroundColor: Color,
    lifecycleOwner: LifecycleOwner,
    effectiveExpanded: State<Boolean>,
    isInComposition: MutableState<Boolean>,
    expanded: MutableState<Boolean>,
    innerHeight: Float,
    currentLanguage: String,
    contentColor: Color,
    availableLanguages: List<String>,
    onLanguageSelectedInternal: (String) -> Unit
) {
    ExposedDropdownMenuBox(
        expanded = effectiveExpanded.value,
        onExpandedChange = { isExpandedRequestedByInteraction ->
            if (isInComposition.value && (lifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED)) {
                expanded.value = isExpandedRequestedByInteraction
            }
        },
        modifier = Modifier
            .height(32.dp)
            .background(backgroundColor, RectangleShape)
    ) {
        // The content draws both the label row and the menu, sharing the same pair of expansion
        // states.
        TranslateLayoutPickLanguageContent(
            innerHeight,
            currentLanguage,
            effectiveExpanded = effectiveExpanded,
            contentColor = contentColor,
            expanded = expanded,
            availableLanguages = availableLanguages,
            onLanguageSelected = onLanguageSelectedInternal
        )
    }
}
