package app.clipboard2

import S0.PointerInput
import U0.PointerInputHolder

/**
 * It implements Function1, so it can be passed where a (PointerInput) -> Unit is expected.
 */
class StateAssigner(private val target: PointerInputHolder, private val kind: Int) : Function1<PointerInput, Unit> {
    override fun invoke(value: PointerInput) {
        // Every variant stores the received value in the holder.
        when (kind) {
            0 -> target.value = value
            else -> target.value = value
        }
    }
}
