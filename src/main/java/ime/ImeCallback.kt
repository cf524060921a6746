/*
 * Folds several one-argument callbacks into one class by storing a kind tag, an integer offset and
 * three untyped slots. invoke casts both its argument and the slots back to the types that kind
 * expects, then delegates to RemoteModelHandle, FocusController, a RangeShader or the voice
 * recording view model. Kind 2 measures where a piece of text sits horizontally in a text layout
 * and publishes that span.
 */
package ime

import android.icu.text.BreakIterator
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult
import app.grammar.ActionLambda2
import app.referrer.InstallReferrerTask
import app.signin2.RangeShader
import app.subtype.Subtype
import app.voice.KeptClip
import app.voice.VoiceRecordingViewModel
import app.rennebex.FocusController

/** Shared body of several one-argument callbacks; [kind] selects which one runs. */
class ImeCallback : (Any?) -> Any? {
    private val kind: Int
    private val offset: Int
    private val first: Any?
    private val second: Any?
    private val third: Any?

    constructor(offset: Int, text: String, rangeShader: RangeShader, rangeState: MutableState<Pair<Float, Float>>) {
        kind = 2
        this.offset = offset
        first = text
        second = rangeShader
        third = rangeState
    }

    constructor(controller: FocusController, text: String, offset: Int, extra: String) {
        kind = 1
        first = controller
        second = text
        this.offset = offset
        third = extra
    }

    /**
     * The slot order must match the casts in invoke for the given kind, since a mismatch only
     * surfaces as a ClassCastException when the callback runs.
     */
    constructor(first: Any?, second: Any?, third: Any?, offset: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.offset = offset
    }

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val iterator = arg as BreakIterator
                return RemoteModelHandle.findWordBounds(first as CharSequence, second as RemoteModelHandle, third as Subtype, offset, iterator)
            }
            1 -> {
                val info = arg as AccessibilityNodeInfo
                return (first as FocusController).editNode(info, second as String, offset, third as String)
            }
            2 -> {
                val layout = arg as TextLayoutResult
                if (offset >= 0) {
                    val startBox = layout.getBoundingBox(offset)
                    // For text "abc" at offset 4, the boxes of characters 4 and 6 are read, and
                    // the span runs from the smaller left edge to the larger right edge, so it
                    // holds even when the end box lies left of the start.
                    val endBox = layout.getBoundingBox((first as String).length + offset - 1)
                    val range = Pair(minOf(startBox.left, endBox.left), maxOf(startBox.right, endBox.right))
                    (second as RangeShader).setRange(range)
                    @Suppress("UNCHECKED_CAST")
                    val rangeState = third as MutableState<Pair<Float, Float>>
                    // Only write when the horizontal range actually changed.
                    if (range != rangeState.value) {
                        rangeState.value = range
                    }
                }
                return Unit
            }
            else -> {
                val e = arg as Exception
                val viewModel = first as VoiceRecordingViewModel
                val task = ActionLambda2(viewModel, second as KeptClip, third as Function1<*, *>, e, 16)
                // The report is posted to the shared handler instead of running inline, so it
                // happens later on that handler's thread.
                VoiceRecordingViewModel.handler.post(InstallReferrerTask(viewModel, offset, 4, task))
                return Unit
            }
        }
    }
}
