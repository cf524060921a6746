/*
 * Hosts a Compose UI in a WindowManager overlay window by acting as its own lifecycle, view model
 * store and saved state owner. show builds a ComposeView, wraps it in a BackAwareFrameLayout when
 * either handler is given, moves the lifecycle to RESUMED and adds the window. removeOverlay takes
 * the window away, sets the lifecycle to DESTROYED and clears the view models. The view field is
 * the shared state: non-null means showing, and the layout, edge and listener members do nothing
 * or return null without it.
 */
package app.rennebex

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import android.view.MotionEvent

class OverlayComposeHost(private val context: Context) : LifecycleOwner, ViewModelStoreOwner, SavedStateRegistryOwner {
    private var view: View? = null
    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)
    override val viewModelStore: ViewModelStore = ViewModelStore()
    private val savedStateController = SavedStateRegistryController.create(this)

    companion object {
        // Lets the overlay's root view find this host as its lifecycle, view model and saved state owner.
        private fun attachOwners(view: View, owner: OverlayComposeHost) {
            view.setViewTreeLifecycleOwner(owner)
            view.setViewTreeViewModelStoreOwner(owner)
            view.setViewTreeSavedStateRegistryOwner(owner)
        }
    }

    init {
        // Restores with no saved bundle while the lifecycle is still at its initial state.
        savedStateController.performRestore(null)
        lifecycle.currentState = Lifecycle.State.INITIALIZED
    }

    override val savedStateRegistry: SavedStateRegistry
        get() = savedStateController.savedStateRegistry

    val isShowing: Boolean
        get() = view != null

    fun show(
        windowManager: WindowManager,
        params: WindowManager.LayoutParams,
        actionHandler: (() -> Unit)?,
        mediaKind: ((MotionEvent) -> Unit)?,
        content: @Composable () -> Unit,
    ): Boolean {
        // Already showing counts as success, and the content is not replaced.
        if (view != null) return true
        val composeView = ComposeView(context)
        composeView.setContent(content)
        // With neither handler the ComposeView itself becomes the window; otherwise it sits inside
        // the frame at full width and wrap-content height.
        val viewForWindow = if (actionHandler == null && mediaKind == null) composeView else {
            val frameLayout = BackAwareFrameLayout(context, actionHandler, mediaKind)
            frameLayout.addView(composeView, FrameLayout.LayoutParams(-1, -2))
            frameLayout
        }
        // RESUMED is set before the owners are attached and the window is added, so the lifecycle
        // is already active when the view attaches.
        lifecycle.currentState = Lifecycle.State.RESUMED
        try {
            attachOwners(viewForWindow, this)
            windowManager.addView(viewForWindow, params)
            // Set only after addView succeeds, so isShowing stays false on failure.
            view = viewForWindow
            return true
        } catch (e: Exception) {
            android.util.Log.w("OverlayComposeHost", "Adding the overlay window failed", e)
            // On failure the host is torn down and false is returned, while view stays null.
            lifecycle.currentState = Lifecycle.State.DESTROYED
            viewModelStore.clear()
            return false
        }
    }

    fun updateLayout(windowManager: WindowManager, params: WindowManager.LayoutParams) {
        // Does nothing when not showing; errors from the layout update are swallowed.
        val it = view ?: return
        try {
            windowManager.updateViewLayout(it, params)
        } catch (_: Exception) {
        }
    }

    fun removeOverlay(windowManager: WindowManager) {
        val it = view ?: return
        try {
            windowManager.removeView(it)
        } catch (_: Exception) {
        }
        // Cleared even if removeView threw, so the host always ends up not showing and destroyed.
        view = null
        lifecycle.currentState = Lifecycle.State.DESTROYED
        viewModelStore.clear()
    }

    val topEdgeY: Int?
        get() {
            // Null until the view is attached; index 1 of the screen location is the y coordinate.
            val attached = view?.takeIf { it.isAttachedToWindow } ?: return null
            return IntArray(2).also { attached.getLocationOnScreen(it) }[1]
        }

    val bottomEdgeY: Int?
        get() {
            // Needs the view laid out so its height is real; for example, a top of 1200 and a
            // height of 300 give 1500.
            val laidOut = view?.takeIf { it.isLaidOut } ?: return null
            val loc = IntArray(2).also { laidOut.getLocationOnScreen(it) }
            return loc[1] + laidOut.height
        }

    /**
     * Registers nothing when not showing; the listener ignores the layout bounds passed to it.
     */
    fun addOnLayoutChangedListener(listener: () -> Unit) {
        view?.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> listener() }
    }

    /**
     * Does nothing when not showing; each show builds a new view, so listeners must be added again
     * after it.
     */
    fun addOnPreDrawListener(listener: () -> Unit) {
        view?.viewTreeObserver?.addOnPreDrawListener(OnPreDrawCallback(listener))
    }
}
