package app.ime.suggest

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.lib.compose.stringRes
import dev.patrickgold.jetpref.datastore.ui.ListPrefEntriesScope

/**
 * The composable lambda behind [CandidatePlacementEntriesHolder] (kind 1, the only kind the tree builds): the entries of the
 * extended-actions placement setting, each with its description (the source form is ExtendedActionsPlacementEntries
 * in SmartbarLambda.kt).
 */
class SmartbarLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    private val body: @Composable ListPrefEntriesScope<CandidatePlacement>.() -> Unit = {
        add(
            CandidatePlacement.ABOVE_CANDIDATES,
            stringRes(R.string.enum__extended_actions_placement__above_candidates_2),
            stringRes(R.string.enum__extended_actions_placement__above_candidates__description_2)
        )
        add(
            CandidatePlacement.BELOW_CANDIDATES,
            stringRes(R.string.enum__extended_actions_placement__below_candidates_2),
            stringRes(R.string.enum__extended_actions_placement__below_candidates__description_2)
        )
    }

    /**
     * [body] compiles to a ComposableLambda; a Kotlin
     * `as Function3` cast would fail its arity check at run time, so it is called through ComposableLambda.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = (body as ComposableLambda).invoke(scope, composer as Composer, changed as Int)
}
