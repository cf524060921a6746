/*
 * Tracks the lifecycle and saved state of one NavBackStackEntry. Construction builds a saved-state
 * controller, a LifecycleRegistry and the view model factory. Callers change hostState and
 * maxState and then call updateLifecycleState. That method restores saved state on its first call
 * only, then moves the registry to the lower of the two states.
 */
package app.navstate

import H7.j_2
import app.actions.EntryAction
import app.factories.ValueFactory
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import app.statesaving.SavedStateController
import app.statestore.SavedStateRegistryController2
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.enableSavedStateHandles

class EntryState(val entry: NavBackStackEntry) {
    var hostState: Lifecycle.State
    val arguments: Bundle? = entry.arguments
    val destination: NavDestination = entry.destination
    val savedArgs: Bundle? = entry.savedState
    val savedStateController: SavedStateController
    val savedStateRegistry = entry.stateProvider
    val lifecycleRegistry: LifecycleRegistry
    val viewModelFactory: SavedStateViewModelFactory
    val entryId: String = entry.id
    var savedStateRestored = false
    var maxState: Lifecycle.State
    val lazyFactory: Lazy<*>

    init {
        val controller = SavedStateRegistryController2(entry, EntryAction(entry, 20))
        savedStateController = SavedStateController(controller)

        val factoryLazy = lazy { SavedStateViewModelFactory() }
        hostState = entry.hostLifecycleState
        lifecycleRegistry = LifecycleRegistry(entry)
        maxState = Lifecycle.State.INITIALIZED
        // Reading value forces the lazy, so the factory exists as soon as the object is built.
        viewModelFactory = factoryLazy.value
        lazyFactory = lazy(ValueFactory(22))
    }

    /** Returns a copy of the entry's arguments, or null when it has none. */
    fun copyArguments(): Bundle? {
        val c1 = arguments ?: return null
        val bundle = j_2.q(*arrayOf<Pair<String, Any?>>())
        // Bundle.putAll copies the mappings into a separate bundle, so adding or removing keys on
        // the result leaves the entry's own arguments unchanged.
        bundle.putAll(c1)
        return bundle
    }

    fun updateLifecycleState() {
        // The flag makes attach, handle enabling and restore run once per instance, however often
        // this method is called.
        if (!savedStateRestored) {
            val h = savedStateController
            h.impl.attach()
            savedStateRestored = true
            if (savedStateRegistry != null) {
                entry.enableSavedStateHandles()
            }
            h.restore(savedArgs)
        }
        
        // The entry never goes above the host's state.
        val ordinal = hostState.ordinal
        val ordinal1 = maxState.ordinal
        val j = lifecycleRegistry
        // Ordinals run DESTROYED < INITIALIZED < CREATED < STARTED < RESUMED, so host STARTED with
        // max RESUMED gives STARTED. maxState starts at INITIALIZED, so the entry stays there
        // until maxState is raised.
        if (ordinal < ordinal1) {
            j.currentState = hostState
        } else {
            j.currentState = maxState
        }
    }

    override fun toString(): String {
        val s = this.entry::class.simpleName
        val s1 = "($entryId)"
        val s2 = "$s$s1 destination=$destination"
        return s2
    }
}
