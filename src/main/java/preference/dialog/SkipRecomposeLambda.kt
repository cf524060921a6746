/*
 * An empty composable body shared through instance. It emits nothing, and lets the composer skip
 * to the group end when the change bits allow it.
 */
package preference.dialog

import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.ComposerImpl

class SkipRecomposeLambda(arity: Int) : Lambda<Unit>(arity), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, i: Int) {
        // nothing to draw; only skips the group when nothing changed
        if ((i and 0xb) == 2) {
            val impl = composer as ComposerImpl
            if (impl.isSkipping()) {
                impl.skipToGroupEnd()
            }
        }
    }

    companion object {
        @JvmField
        val instance = SkipRecomposeLambda(2)
    }
}
