/*
 * Effect result whose dispose releases one ThemeNetworkEpoch registration taken with the same
 * context.
 */
package app.theme2

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult

internal class NetworkEpochDisposable(private val context: Context) : DisposableEffectResult {
    override fun dispose() {
        ThemeNetworkEpoch.unregister(context)
    }
}
