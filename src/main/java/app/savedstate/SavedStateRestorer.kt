/*
 * Holds restore state for a saved-state owner and attaches it once, during the owner's INITIALIZED
 * stage. Attaching runs the restore callback and registers a lifecycle observer.
 */
package app.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistryOwner
import app.signin.ThunkDispatcher
import app.scaffold.AutoCorrectTrigger
import app.support.LifecycleEventHandler

class SavedStateRestorer(
    val owner: SavedStateRegistryOwner,
    val onRestore: ThunkDispatcher,
) {
    var consumed = false
    var restored = false
    var allowRestore = true

    val registry = AutoCorrectTrigger(24)
    /**
     * Insertion-ordered, so iteration follows the order in which bundles were added.
     */
    val savedBundles = LinkedHashMap<String, Bundle>()
    var savedState: Bundle? = null

    fun attach() {
        check(owner.lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        check(!restored) { "SavedStateRegistry was already attached." }
        // Runs before the observer is added. If it throws, restored stays false and no observer is
        // registered.
        onRestore.invoke()
        owner.lifecycle.addObserver(LifecycleEventHandler(this, 3))
        restored = true
    }
}
