package app.lifecycle

import androidx.lifecycle.LifecycleRegistry
import androidx.savedstate.SavedStateRegistryController

/** Creates the lazily built parts of [OwnerInputService]: kind 0 its lifecycle registry, any other kind its saved state controller. */
class LifecycleFactory(val owner: OwnerInputService, val kind: Int) : Function0<Any> {
    /**
     * Each call builds a new object; the callers hold it in a lazy property, so each owner gets
     * one of each.
     */
    override fun invoke(): Any = when (kind) {
        0 -> LifecycleRegistry(owner)
        else -> SavedStateRegistryController.create(owner)
    }
}
