/*
 * Draws the LanguageGroup at a given list index as a LayoutGroupItem with 16 dp horizontal
 * padding. Every item shares the single LanguageSettingsState passed to the constructor.
 */
package app.currency2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class LayoutItemComposable(
    private val items: List<LanguageGroup>,
    private val languages: LanguageSettingsState,
) {
    @Composable
    operator fun invoke(ctx: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val group = items[index]
        app.currency2.LayoutGroupItem(
            languages = languages,
            group = group,
            modifier = Modifier.padding(horizontal = 16.dp),
        )
    }
}
