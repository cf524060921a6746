package ui.compose

import kotlin.jvm.internal.Lambda

/** Callback that does nothing. */
object UnitLambda : Lambda<Unit>(0), () -> Unit {
    /**
     * Returns with no effect; as an object, every use shares one instance.
     */
    override fun invoke() {}
}
