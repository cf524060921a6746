/*
 * Predicate that is true for a key absent from the holder's keys(); both kind branches make the
 * same check.
 */
package app.navstate

import app.nav.StateHolder

class MissingKeyFilter(val stateKeys: StateHolder, val kind: Int) : (String) -> Boolean {
    override fun invoke(key: String): Boolean {
        return when (kind) {
            0 -> !stateKeys.keys().contains(key)
            else -> !stateKeys.keys().contains(key)
        }
    }
}
