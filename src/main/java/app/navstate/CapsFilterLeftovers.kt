package app.navstate

import androidx.navigation.NavBackStackEntry
import kotlin.jvm.internal.Ref

/**
 * Kind 0 of [CapsFilter] as the first commit had it, moved here unchanged: a copy of the
 * navigation library's back-stack pop (BackStackController exists nowhere; androidx.navigation is
 * served). This file stays out of the build.
 */
class CapsFilterLeftovers(
    val shiftState: Any?,
    val capsModeBehindSpace: Any?,
    val stateKeys: Any?,
    val capsEnabled: Boolean,
    val locale: Any?,
) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (0) {
            0 -> {
                // In kind 0 the fields are used by position, not by name: both refs are set true,
                // and then the entry is popped with capsEnabled as the flag and locale as the
                // saved-state deque.
                val entry = value as NavBackStackEntry
                (shiftState as Ref.BooleanRef).element = true
                (capsModeBehindSpace as Ref.BooleanRef).element = true
                val savedStates = locale as ArrayDeque<Any?>
                (stateKeys as BackStackController).popEntry(entry, capsEnabled, savedStates)
                return Unit
            }
        }
        return Unit
    }
}
