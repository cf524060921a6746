/*
 * Fills the picker's dropdown with one full-width item for each entry of
 * availableLanguagesForTranslation, in list order. An empty list yields no items, and duplicate
 * entries yield duplicate items. Each item's click action is a PickLanguageSelectAction remembered
 * in its own replace group, so it survives recomposition and is only rebuilt when its keys change.
 */
package com.syrono.ai.keyboard.ime.translate

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier

class PickLanguageMenuContent(
    private val availableLanguagesForTranslation: List<String>,
    private val onLanguageSelected: (String) -> Unit,
    private val expanded: MutableState<Boolean>,
    private val classId: Int
) : Function3<ColumnScope, Composer, Int, Unit> {
    override operator fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip this group
        if ((changed and 0x11) == 16 && composer.skipping) {
            // For example, changed = 16 gives 16 and 0x11 = 16, so the group may skip, while
            // changed = 17 gives 17 and draws.
            composer.skipToGroupEnd()
            return
        }
        for (language in availableLanguagesForTranslation) {
            val modifier = Modifier.fillMaxWidth(1.0f)
            // Remembered click action, recreated when the callback or the language changes
            composer.startReplaceGroup(-1746271574)
            // The non-short-circuit or makes both changed calls run, so each key is recorded even
            // when the first one already reports a change.
            val keysChanged = composer.changed(onLanguageSelected) or composer.changed(language)
            var onClick = composer.rememberedValue()
            // Composer.Empty means nothing is stored yet, as on first composition, so the action
            // is built in that case too.
            if (keysChanged || onClick == Composer.Empty) {
                // A classId of 0 passes 0, and any other value passes 1.
                onClick = PickLanguageSelectAction(
                    onLanguageSelected,
                    language,
                    expanded,
                    if (classId == 0) 0 else 1
                )
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()
            val action = onClick as () -> Unit
            val item: @Composable () -> Unit = {
                DropdownMenuItem(
                    onClick = action,
                    modifier = modifier,
                ) {
                    Text(text = language)
                }
            }
            (item as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}

/** The menu's items: one per language (see PickLanguageMenuContent). */
@Composable
fun ColumnScope.TranslateLayoutPickLanguageMenuContent(
    availableLanguages: List<String>,
    onLanguageSelected: (String) -> Unit,
    expanded: MutableState<Boolean>,
) = PickLanguageMenuContent(availableLanguages, onLanguageSelected, expanded, 0).invoke(this, currentComposer, 0)
