/*
 * Collects custom themes into the given state while the owner is resumed, starting the collection
 * again on each resume and cancelling it when the owner leaves that state.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

suspend fun ThemeCollector(owner: LifecycleOwner, context: Context, themeManager: Lazy<ThemeManager>, customThemes: MutableState<List<CustomTheme>>) {
        // The call suspends until the owner is destroyed.
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            collectThemes(context, themeManager, customThemes)
        }
}
