/*
 * Records each screen passed in while reporting is enabled, held through a WeakHashMap-backed set
 * so a recorded screen can still be garbage-collected. The error is only passed on when D7.M_2.c()
 * holds.
 */
package app.crash

import java.util.Collections
import java.util.WeakHashMap

abstract class CrashReporter private constructor() {
    companion object {
        val reported: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())
        var enabled: Boolean = false

        fun report(screen: Any, error: Throwable) {
            // While disabled nothing is recorded, so isReported stays false.
            if (!enabled) return
            reported.add(screen)
            if (D7.M_2.c()) {
                E7.q_2.G(error)
                G2.d_2.x(error, Y7.b_2.CrashShield).b()
            }
        }

        fun isReported(screen: Any): Boolean = screen in reported
    }
}
