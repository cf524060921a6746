package app.tips

import androidx.compose.runtime.DisposableEffectResult

/** What a DisposableEffect returns when leaving composition should hand [value] to [callback]. */
class DisposeCallbackResult(private val callback: (Any?) -> Any?, private val value: Boolean) : DisposableEffectResult {
    override fun dispose() {
        callback(value)
    }
}
