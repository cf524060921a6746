/*
 * Predicate that is true when a destination's info key is not among the keys of the controller's
 * stateIds. The result does not depend on kind, since both branches check the same thing.
 */
package app.navstate

import androidx.navigation.NavDestination

class NotInGraphFilter(val graph: BackStackController, val kind: Int) : (NavDestination) -> Boolean {
    override fun invoke(destination: NavDestination): Boolean {
        return when (kind) {
            0 -> !graph.stateIds.containsKey(destination.info.key)
            else -> !graph.stateIds.containsKey(destination.info.key)
        }
    }
}
