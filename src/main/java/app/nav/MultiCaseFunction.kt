/*
 * Maps one argument to a result by a case number fixed at construction. Cases unwrap or cast a
 * Context, read a navigation destination's route or a graph's start node, set navigation options,
 * test and classify code points, record typing metrics, return fixed numbers, or mark a semantics
 * group.
 */
package app.nav

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import app.backup.TypingMetrics
import app.spelling.UnicodeScriptResolver
import app.spelling.WordCandidate
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.isTraversalGroup

/**
 * Each case casts p1 to its own expected type, so an argument of another type throws
 * ClassCastException. Any caseId without its own branch falls to the last branch.
 * (The kinds that nothing builds are in MultiCaseFunctionLeftovers.kt, out of the build.)
 */
class MultiCaseFunction(val caseId: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // Cases that only set builder properties return Unit.
        return when (caseId) {
            // Unwraps one level only, and gives null when the context is not a ContextWrapper.
            0 -> ((p1 as Context) as? ContextWrapper)?.baseContext
            1 -> with(p1 as Context) { this as? Activity }
            2 -> with(p1 as NavDestination) { route }
            // Gives null for a destination that is not a graph, and also when the graph has no
            // node with its start id.
            3 -> with(p1 as NavDestination) {
                (this as? NavGraph)?.let { graph ->
                    graph.findNode(graph.startDestinationId)
                }
            }
            4 -> with(p1 as NavOptionsBuilder) { launchSingleTop = true }
            // Returns true for every WordCandidate.
            6 -> with(p1 as WordCandidate) { true }
            // For example, 0x41 gives true, while 0 and 0x1F600 give false.
            9 -> with(p1 as Int) { this > 0 && Character.isBmpCodePoint(this) }
            // Int.toChar keeps only the low 16 bits of the value.
            10 -> with(p1 as Int) { UnicodeScriptResolver.scriptOf(toChar()) }
            11 -> with(p1 as String) { TypingMetrics.recordTransliterationRevert(this) }
            12 -> with(p1 as String) { TypingMetrics.recordTransliteration(this) }
            // These cases ignore the argument and return 50, 100 or 150.
            18 -> with(p1 as Int) { 50 }
            19 -> with(p1 as Int) { 100 }
            20 -> with(p1 as Int) { 150 }
            // Inclusive popping also removes the matched route entry before the new destination
            // launches single-top.
            22 -> with(p1 as NavOptionsBuilder) { popUpTo("settings/renneBex/permissions") { inclusive = true }
                                                    launchSingleTop = true }
            24 -> with(p1 as PopUpToBuilder) { inclusive = true }
            25 -> with(p1 as NavOptionsBuilder) { launchSingleTop = true }
            26 -> with(p1 as NavOptionsBuilder) { launchSingleTop = true }
            27 -> with(p1 as NavOptionsBuilder) { launchSingleTop = true }
            28 -> with(p1 as NavOptionsBuilder) { launchSingleTop = true }
            else -> with(p1 as SemanticsPropertyReceiver) {
                                                                     isTraversalGroup = true
                                                                 }


        }
    }

}
