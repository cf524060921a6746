package app.theme2

import androidx.compose.foundation.lazy.LazyListState
import style.rules.RuleSelector
import java.util.SortedMap
import style.rules.PropertyBuilder

/**
 * Scrolls the list with animation to the item whose index equals newRule's place in the sorted key
 * set of rules.
 */
private suspend fun ScrollToRuleIndexDuplicate(
    lazyListState: LazyListState,
    rules: SortedMap<RuleSelector, PropertyBuilder>,
    newRule: RuleSelector,
) {
    // The position follows the SortedMap's key order; indexOf gives -1 when newRule is not a key.
    val index = rules.keys.indexOf(newRule)
    lazyListState.animateScrollToItem(index, 0)
}
