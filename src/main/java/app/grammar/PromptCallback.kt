/*
 * Packs three unrelated single-argument callbacks into one class, chosen by variant, each reading
 * previewState and an untyped value. The real types of p1 and value depend on the branch, and a
 * caller passing anything else gets a ClassCastException from the casts.
 */
package app.grammar

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.chatprompt.PromptHistory
import app.currency.KeyInputController
import overlay.InputMode
import app.tips.DisposeCallbackResult
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

class PromptCallback(
    private val previewState: Boolean,
    private val value: Any,
    private val variant: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (variant) {
            0 -> {
                val i = p1 as PromptEntity
                PromptHistory.markUsed(i.id)
                // In preview only the history mark happens; otherwise the lazily obtained
                // controller also switches input to CHAT_GPT mode.
                if (!previewState) {
                    (value as Lazy<KeyInputController>).value.inputMode.set(InputMode.CHAT_GPT)
                }
                return Unit
            }
            1 -> {
                val y = p1 as GraphicsLayerScope
                // The offset is 9dp in pixels scaled by the animation value and mirrored in
                // preview; for example density 2 and value 0.5 give 9px, or -9px.
                val yx = (y.density * 9).let {
                    (it * (value as Animatable<Float, *>).value) * (
                            if (previewState) -1f else 1f)
                }
                y.translationX = yx
                return Unit
            }
            else -> {
                p1 as DisposableEffectScope
                val b = previewState
                val f = value as (Any?) -> Any?
                return DisposeCallbackResult(f, b)
            }
        }
    }

}
