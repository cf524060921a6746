/*
 * Passes each configuration given to r0 straight to the callback supplied at construction.
 */
package ui.semantics

import U0.A0_2

class CallbackNode(
    val callback: (c1.j_2) -> Unit,
) : v0.r_2(), A0_2 {
    override fun r0(config: c1.j_2) {
        callback(config)
    }
}
