/*
 * Draws one settings row for the language group at an index. The title is the primary locale's
 * name, the subtitle is languageName's name for the group, and the summary is the layout titles
 * joined by separator. Tapping a group with several layouts calls onStep2, while a single layout
 * is added directly.
 */
package app.currency2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.handwriting.hasLanguageFeature
import app.pointers.LanguageTag
import app.subtype.SubtypePreset

@Composable
fun LazyItemScope.LanguageRowContent(
    items: List<LanguageGroup>,
    languageName: (LanguageTag) -> String,
    separator: String,
    isAdded: (SubtypePreset) -> Boolean,
    onAddSingle: (SubtypePreset) -> Unit,
    onStep2: (LanguageGroup) -> Unit,
    describe: (LayoutIdentity, LanguageTag) -> LayoutDescription,
    index: Int,
) {
    val group = items[index]
    val localeName = group.primaryLocale().displayName
    val nativeLabel = languageName(group.getNameLocale())
    val entries = group.getSubtypes().map {
        Pair(it.locale, describe(toPresetIdentity(it), it.locale))
    }
    // No untyped entries are passed, so deduplication only prefixes the script to titles shared
    // within this group.
    val deduped = dedupeLanguageEntries(entries, emptyList())
    val layoutSummary = deduped.joinToString(separator) { it.title.orEmpty() }
    val canExpand = group.getSubtypes().size > 1
    val nonLanguageLayouts = group.getSubtypes().filterNot { it.hasLanguageFeature() }
    // The row is disabled once every layout without the language feature is added. If there are no
    // such layouts, none() is true and the row is disabled as well.
    val isDisabled = nonLanguageLayouts.none { !isAdded(it) }
    SettingRow(
        title = localeName,
        subtitle = nativeLabel,
        summary = layoutSummary,
        canExpand = canExpand,
        isDisabled = isDisabled,
    ) {
        if (group.getSubtypes().size > 1) {
            onStep2(group)
        } else {
            group.getSubtypes().firstOrNull()?.let(onAddSingle)
        }
    }

}
