/*
 * An input method service that supplies its own lifecycle, view model store and saved state
 * registry, so views in its window can find these owners. All three are built lazily on first
 * access. onCreate restores saved state and moves the lifecycle to STARTED. Showing and hiding the
 * window moves it to RESUMED and back, and onDestroy takes it to DESTROYED and clears the store.
 * attachViewTreeOwners must run once the input window exists, so the decor view can expose this
 * service as all three owners.
 */
package app.lifecycle

import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.currency.InitialValueFactory
import android.inputmethodservice.InputMethodService
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event.ON_CREATE
import androidx.lifecycle.Lifecycle.Event.ON_DESTROY
import androidx.lifecycle.Lifecycle.Event.ON_PAUSE
import androidx.lifecycle.Lifecycle.Event.ON_RESUME
import androidx.lifecycle.Lifecycle.Event.ON_START
import androidx.lifecycle.Lifecycle.Event.ON_STOP
import androidx.lifecycle.Lifecycle.State.DESTROYED
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner

/** A base IME ([InputMethodService]) that acts as a [LifecycleOwner], [ViewModelStoreOwner] and [SavedStateRegistryOwner]. */
abstract class OwnerInputService : InputMethodService(), LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    /**
     * Built on first access with this service as owner, so the first event handled decides when
     * the registry is created.
     */
    val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleFactory(this, 0).invoke() as LifecycleRegistry
    }

    private val store: ViewModelStore by lazy {
        // Built on first access by InitialValueFactory(20) and cast, so the cast throws if that
        // factory returns anything other than a ViewModelStore.
        InitialValueFactory(20).invoke() as ViewModelStore
    }

    private val savedStateRegistryController: SavedStateRegistryController by lazy {
        LifecycleFactory(this, 1).invoke() as SavedStateRegistryController
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateRegistryController.savedStateRegistry

    override val viewModelStore: ViewModelStore
        get() = store

    override fun onCreate() {
        super.onCreate()
        // Restore must happen before the lifecycle reaches STARTED, since the controller refuses a
        // restore after that; null means there is no saved bundle to restore.
        savedStateRegistryController.performRestore(null)
        lifecycleRegistry.handleLifecycleEvent(ON_CREATE)
        // The lifecycle stops at STARTED here; RESUMED comes only from onWindowShown.
        lifecycleRegistry.handleLifecycleEvent(ON_START)
    }

    /**
     * Registers this service as the lifecycle, view model store and saved state owner
     * of the input window's decor view.
     */
    fun attachViewTreeOwners() {
        // Both !! operators throw NullPointerException if the input dialog or its Window is not
        // yet available.
        val decorView = window!!.window!!.decorView
        decorView.setViewTreeLifecycleOwner(this)
        decorView.setViewTreeViewModelStoreOwner(this)
        decorView.setViewTreeSavedStateRegistryOwner(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Observers see the stop and destroy events before the stored view models are cleared by
        // the last step.
        lifecycleRegistry.handleLifecycleEvent(ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(ON_DESTROY)
        store.clear()
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        // Skips the event once the lifecycle is DESTROYED, so a window callback after onDestroy
        // cannot push the registry out of that state.
        if (lifecycleRegistry.currentState != DESTROYED) {
            lifecycleRegistry.handleLifecycleEvent(ON_PAUSE)
        }
    }

    override fun onWindowShown() {
        super.onWindowShown()
        // The same DESTROYED guard applies when the window is shown.
        if (lifecycleRegistry.currentState != DESTROYED) {
            lifecycleRegistry.handleLifecycleEvent(ON_RESUME)
        }
    }
}
