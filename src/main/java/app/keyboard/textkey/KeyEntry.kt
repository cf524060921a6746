package app.keyboard.textkey

import androidx.compose.ui.geometry.Rect
import app.currency.ComputingEvaluator
import app.currency.CharacterKey
import app.currency.iconFor
import app.currency.labelFor
import app.keyboard.popup.PopupSet

/** Position and size of a key in pixels. */
class KeySpec {
    var x: Float = 0f
    var y: Float = 0f
    var width: Float = 0f
    var height: Float = 0f

    fun copyFrom(other: KeySpec) {
        x = other.x
        y = other.y
        width = other.width
        height = other.height
    }

    /** Shrinks the spec by half a gap on each side, so neighbouring keys are [h] and [v] apart. */
    fun setGap(h: Float, v: Float) {
        x += h / 2f
        y += v / 2f
        width = (width - h).coerceAtLeast(0f)
        height = (height - v).coerceAtLeast(0f)
    }

    fun toRect(): Rect = Rect(x, y, x + width, y + height)
}

/**
 * One key of a computed keyboard: the layout's [data], what it resolves to now ([computedData],
 * after shift state and slots), its popup keys and where it is drawn and touched.
 */
class KeyEntry(val data: CharacterKey, private val hint: CharacterKey? = null) {
    var computedData: CharacterKey = data
        private set
    var popups: PopupSet<CharacterKey> = data.popup ?: PopupSet()
        private set
    /** The first popup key, shown as a small hint in the key's corner (the digit or symbol [hint], when the layout gives one). */
    var computedHintData: CharacterKey? = null
        private set

    /** The key's share of the row before gaps. */
    val baseSpec = KeySpec()
    /** Where the key is drawn (base spec minus the gaps). */
    val layoutSpec = KeySpec()

    var visibleBounds: Rect = Rect.Zero
        private set
    var touchBounds: Rect = Rect.Zero
        private set

    var isPressed: Boolean = false
    var isEnabled: Boolean = true
        private set
    var isVisible: Boolean = true
        private set

    var label: String? = null
        private set
    var hintedLabel: String? = null
        private set
    var iconId: Int? = null
        private set

    /** Resolves the key for [evaluator]: slot keys take their target, letters follow the shift state. */
    fun compute(evaluator: ComputingEvaluator) {
        val resolved = if (evaluator.isReservedKey(data)) evaluator.resolveKey(data) ?: data else data
        computedData = resolved.compute(evaluator)
        popups = (if (hint == null) resolved.popup else PopupSet(hint, resolved.popup?.keys().orEmpty()))?.let { set ->
            PopupSet(set.main?.compute(evaluator), set.relevant.map { it.compute(evaluator) })
        } ?: PopupSet()
        computedHintData = popups.main
        isVisible = evaluator.isVisible(data)
        isEnabled = evaluator.isAvailable(data)
        label = evaluator.labelFor(computedData)
        hintedLabel = computedHintData?.asString(true)
        iconId = evaluator.iconFor(computedData, false)
    }

    /** Copies the layout spec into the bounds that drawing and touch use. */
    fun updateBounds(touch: Rect) {
        visibleBounds = layoutSpec.toRect()
        touchBounds = touch
    }

    override fun toString(): String = "KeyEntry { data=$data computed=$computedData }"
}
