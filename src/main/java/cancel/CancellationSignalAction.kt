/*
 * Exposes CancellationHelper.runUnlessCancelled as a two-argument function object that takes a
 * nullable signal and a block.
 */
package cancel

import android.os.CancellationSignal
import cancellation.CancellationHelper

object CancellationSignalAction : Function2<CancellationSignal?, Function0<Unit>, Unit> {
    override fun invoke(p1: CancellationSignal?, f: () -> Unit) {
        CancellationHelper.runUnlessCancelled(p1, f)
    }
}
