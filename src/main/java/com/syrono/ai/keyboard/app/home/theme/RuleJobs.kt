package com.syrono.ai.keyboard.app.home.theme

import androidx.compose.foundation.lazy.LazyListState
import com.syrono.ai.keyboard.lib.snygg.SnyggRule
import kotlinx.coroutines.CoroutineScope

/** After a rule is renamed, the editor's rule list scrolls to it ([continuation] is unused). */
class MoveRuleJob(val listState: LazyListState, val rules: Map<SnyggRule, *>, val rule: SnyggRule, continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listState.animateScrollToItem(rules.keys.indexOf(rule).coerceAtLeast(0))
}

/** After a rule is added, the editor's rule list scrolls to it, as after a rename. */
typealias AddRuleJob = MoveRuleJob
