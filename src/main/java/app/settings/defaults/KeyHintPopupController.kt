/*
 * Lays out and draws the hint popups shown above a pressed key: a basic popup for the key itself
 * and an extended popup that lists its popup keys in one or two rows. showBasicPopup and
 * showExtendedPopup fill Compose state that renderPopups reads, so setting that state redraws the
 * popups. When a basic popup is already shown, the extended popup reuses its bounds, so calling
 * showBasicPopup first lines the two popups up. activeElementIndex marks the highlighted slot,
 * getActiveHint turns that slot back into a key, and reset clears all three state values.
 */
package app.settings.defaults

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import app.currency.ComputingEvaluator
import app.currency.CharacterKey
import app.currency.StubEvaluator
import app.currency.iconFor
import app.currency.labelFor
import app.keyboard.KeyHintConfig
import app.keyboard.popup.ExtendedKeyHintBar
import app.keyboard.popup.KeyHintBar
import app.keyboard.textkey.KeyEntry
import app.pointers.PopupBounds

/**
 * boundsProvider gives the basic popup rectangle for a key, and the two predicates decide which
 * popup kinds a key may show.
 */
class KeyHintPopupController(
        private val context: Context,
        private val boundsProvider: (KeyEntry) -> PopupBounds,
        private val isSuitableForBasicPopup: (KeyEntry) -> Boolean,
        private val isSuitableForExtendedPopup: (KeyEntry) -> Boolean,
) {
    private var baseRenderInfo: BaseRenderInfo? by mutableStateOf(null)
    var extRenderInfo: ExtRenderInfo? by mutableStateOf(null)
        private set
    /**
     * Font scale, evaluator and hint configuration are plain fields, not Compose state, so
     * changing only them does not recompose the popups.
     */
    private var fontSizeMultiplier: Float = 1.0f
    private var evaluator: ComputingEvaluator = StubEvaluator
    private var keyHintConfiguration: KeyHintConfig = KeyHintConfig.create()
    /**
     * Slot of the highlighted extended element, counted with extra-row slots first; -1 means none,
     * which makes getActiveHint fall back to the key's own data.
     */
    var activeElementIndex: Int by mutableStateOf(-1)

    @Composable
    fun renderPopups() {
        val density = LocalDensity.current

        baseRenderInfo?.let { info ->
            val popupSize = with(density) { info.basePopupBounds.size.toDpSize() }

            KeyHintBar(
                    Modifier.size(popupSize.width, popupSize.height)
                            .offset { IntOffset(info.basePopupBounds.left.toInt(), info.basePopupBounds.top.toInt()) },
                    info.keyEntry,
                    fontSizeMultiplier,
                    info.hasHints && extRenderInfo == null,
            )
        }

        extRenderInfo?.let { info ->
            val bounds = info.basePopupBounds
            val elementWidthPx = bounds.width
            // Each extended element is one basic popup wide and 0.4 of its height tall, the same
            // row height showExtendedPopup uses for the popup bounds.
            val elementHeightPx = bounds.height * 0.4f
            val popupSize = with(density) { info.popupBounds.size.toDpSize() }
            ExtendedKeyHintBar(
                    Modifier.size(popupSize.width, popupSize.height)
                            .offset { IntOffset(info.popupBounds.left.toInt(), info.popupBounds.top.toInt()) },
                    info.data,
                    fontSizeMultiplier,
                    if (info.isAtLeftSide) {
                        Arrangement.Start
                    } else {
                        Arrangement.End
                    },
                    with(density) { elementWidthPx.toDp() },
                    with(density) { elementHeightPx.toDp() },
                    activeElementIndex,
            )
        }
    }

    fun showExtendedPopup(
            entry: KeyEntry,
            containerSize: Size,
    ): Boolean {
        // Returns false without changing any state when the key may not show an extended popup or
        // has no popup keys.
        if (!isSuitableForExtendedPopup(entry)) return false

        val bounds = baseRenderInfo?.basePopupBounds ?: boundsProvider(entry)
        val startX = (entry.visibleBounds.width - bounds.width) / 2.0f
        val startY = entry.visibleBounds.left
        // The side is chosen by comparing the key's left edge, held in startY, with the
        // container's horizontal middle.
        val isAtLeft = startY < (containerSize.width / 2)
        val isAtRight = !isAtLeft

        val keys = entry.popups.getPopupKeys(keyHintConfiguration)
        val size = keys.size
        if (size <= 0) return false

        val maxElementsDirect = 5
        val extraRowElements: Int
        val maxElements: Int

        // Up to five keys fit in one row. More keys are split so the main row gets the larger
        // half: 7 keys give 4 main and 3 extra, and 8 give 4 and 4.
        if (size <= maxElementsDirect) {
            extraRowElements = 0
            maxElements = size
        } else if (size > maxElementsDirect && size % 2 == 1) {
            extraRowElements = (size - 1) / 2
            maxElements = (size + 1) / 2
        } else {
            maxElements = size / 2
            extraRowElements = maxElements
        }

        // The default key starts in the middle of the main row, or left of centre for even counts:
        // 5 elements give index 2, and 4 give index 1.
        var defaultKeyIndex: Int
        if (maxElements <= 1) {
            defaultKeyIndex = 0
        } else {
            defaultKeyIndex =
                    if (maxElements % 2 == 1) {
                        (maxElements - 1) / 2
                    } else if (maxElements % 2 == 0) {
                        (maxElements / 2) - 1
                    } else {
                        0
                    }
            // Move the default key towards the edge while the popup would not fit beside the key
            val remPx = if (isAtLeft) startY + startX else containerSize.width - (bounds.width + (startY + startX))
            // Example: with an element width of 100 and 150 px free on that side, index 2 needs
            // 200 px and does not fit, so the index drops to 1, which needs 100 px.
            while (defaultKeyIndex > 0 && !(remPx >= bounds.width * defaultKeyIndex)) {
                defaultKeyIndex--
            }
        }

        // The selected slot is counted with the extra row's slots first. On the right side the
        // default key is mirrored, so 4 elements, default 1 and no extra row give slot 2.
        val selectedKeyIndex =
                if (isAtLeft) defaultKeyIndex + extraRowElements else maxElements - 1 - defaultKeyIndex + extraRowElements

        // Slots of prioritized hints get negative indices, all other slots are numbered in order
        val xOffsets = IntArray(size) { 0 }
        val borrowedSpaces = entry.popups.getPopupKeys(keyHintConfiguration).prioritized

        // Up to three prioritized hints go to the selected slot and its neighbours, marked -1, -2
        // and -3. When the selected slot is at an edge, both remaining hints go on the open side,
        // and if neither side has room only -1 is placed.
        when (borrowedSpaces.size) {
            3 -> {
                xOffsets[selectedKeyIndex] = -1
                val rightIndex = selectedKeyIndex + 1
                val leftIndex = selectedKeyIndex - 1
                if (rightIndex < size && leftIndex >= 0) {
                    xOffsets[rightIndex] = -2
                    xOffsets[leftIndex] = -3
                } else if (rightIndex + 1 < size) {
                   xOffsets[rightIndex] = -2
                   xOffsets[rightIndex+1] = -3
                } else if (leftIndex - 1 >= 0) {
                   xOffsets[leftIndex] = -2
                   xOffsets[leftIndex-1] = -3
                }
            }
            2 -> {
                xOffsets[selectedKeyIndex] = -1
                val rightIndex = selectedKeyIndex + 1
                if (rightIndex < size) {
                    xOffsets[rightIndex] = -2
                } else if (selectedKeyIndex - 1 >= 0) {
                     xOffsets[selectedKeyIndex - 1] = -2
                }
            }
            1 -> {
                xOffsets[selectedKeyIndex] = -1
            }
        }

        // The remaining slots are numbered in order, skipping the marked ones. With size 5,
        // selected slot 2 and three prioritized hints, this gives [0, -3, -1, -2, 1].
        var skipCount = 0
        for (i in 0..size - 1) {
            if (xOffsets[i] < 0) skipCount++ else xOffsets[i] = i - skipCount
        }

        val columns: MutableList<MutableList<KeyDisplay>> =
                if (extraRowElements > 0) mutableListOf(mutableListOf(), mutableListOf())
                else mutableListOf(mutableListOf())

        // The first extraRowElements slots go to the extra row at columns[1] and the rest to the
        // main row. Each slot's value, negative marks included, is used as the index into the
        // popup-key list.
        for (i in 0..size - 1) {
            val targetIndex = if (i < extraRowElements && extraRowElements > 0) 1 else 0
            val keyIndex = xOffsets[i]
            val key = entry.popups.getPopupKeys(keyHintConfiguration)[keyIndex]
            columns[targetIndex].add(
                    KeyDisplay(
                            key,
                            evaluator.labelFor(key),
                            evaluator.iconFor(key, false),
                            i,
                            keyIndex,
                    ),
            )
        }

        val singleKeyWidth = bounds.width
        // The popup is as wide as the main row and 0.4 key heights tall for each row.
        val rowExtraWidth = singleKeyWidth * maxElements
        val targetHeight = if (extraRowElements > 0) bounds.height * 0.4f * 2.0f else bounds.height * 0.4f
        val xFromStart = (entry.visibleBounds.width - bounds.width) / 2.0f
        // Left-side popups shift left by defaultKeyIndex widths. Right-side popups end
        // defaultKeyIndex widths past the basic popup's right edge: width 100, 4 elements and
        // default 1 give 100 + 100 - 400 = -200.
        val xShift =
                if (isAtLeft) bounds.width * -defaultKeyIndex
                else bounds.width * defaultKeyIndex + (bounds.width + -rowExtraWidth)
        val popupLeft = entry.visibleBounds.left + (xFromStart + xShift)
        // The popup starts at the top of the key popup, one 0.4-height row higher when there is an
        // extra row.
        val yShift = -(if (extraRowElements > 0) (bounds.height * 0.4f).toInt() else 0)
        val popupTop = bounds.top + yShift
        val newBounds = PopupBounds(popupLeft, popupTop, rowExtraWidth + popupLeft, targetHeight + popupTop)

        extRenderInfo = ExtRenderInfo(
            columns,
            bounds,
            newBounds,
            isAtLeft,
            isAtRight,
            defaultKeyIndex,
            maxElements,
            extraRowElements,
        )

        // Highlighting starts at the selected slot, which holds the hint marked -1 when there are
        // prioritized hints.
        activeElementIndex = selectedKeyIndex
        return true
    }

    fun getActiveHint(entry: KeyEntry): CharacterKey {
        // Without an extended popup, the pressed key's own data is the hint.
        val currentInfo = extRenderInfo ?: return entry.data

        val allKeys = currentInfo.data
        var columnOffset = activeElementIndex
        var currentKey: KeyDisplay? = null

        if (columnOffset >= 0) {
            // Rows are walked extra row first, matching the slot order used when they were built:
            // with 3 extra and 4 main elements, index 4 maps to main-row element 1.
            val reversedList = allKeys.reversed()
            for (col in reversedList) {
                 if (columnOffset >= col.size) {
                     columnOffset -= col.size
                 } else {
                     currentKey = col[columnOffset]
                     break
                 }
            }
        }

        // An index that is negative or past the last element falls back to the key's own data.
        return currentKey?.variant ?: entry.data
    }

    fun reset() {
        baseRenderInfo = null
        extRenderInfo = null
        activeElementIndex = -1
    }

    fun isSuitable(entry: KeyEntry): Boolean = isSuitableForBasicPopup(entry) || isSuitableForExtendedPopup(entry)

    fun setKeyHintConfiguration(config: KeyHintConfig) {
        keyHintConfiguration = config
    }

    fun setFontSizeMultiplier(multiplier: Float) {
        fontSizeMultiplier = multiplier
    }

    fun showBasicPopup(entry: KeyEntry) {
        if (!isSuitableForBasicPopup(entry)) return

        val bounds = boundsProvider(entry)

        // hasHints is computed only here, so a later hint configuration change does not update it
        // until the next showBasicPopup call.
        baseRenderInfo = BaseRenderInfo(entry, bounds, entry.popups.getPopupKeys(keyHintConfiguration).isNotEmpty())
    }

    fun setEvaluator(evaluator: ComputingEvaluator) {
        this.evaluator = evaluator
    }

    /** The basic popup of [keyEntry]; [hasHints] when the key has popup keys. */
    data class BaseRenderInfo(val keyEntry: KeyEntry, val basePopupBounds: PopupBounds, val hasHints: Boolean)

    /**
     * The extended popup: [data] holds the main row and, when [extraRowElements] > 0, the extra
     * row; [basePopupBounds] gives one element's width, [popupBounds] the whole popup.
     */
    data class ExtRenderInfo(
            val data: List<List<KeyDisplay>>,
            val basePopupBounds: PopupBounds,
            val popupBounds: PopupBounds,
            val isAtLeftSide: Boolean,
            val isAtRightSide: Boolean,
            val defaultKeyIndex: Int,
            val maxElements: Int,
            val extraRowElements: Int,
    )

    /** One element of the extended popup: the popup key [variant] in slot [index], its popup-key index [keyIndex]. */
    data class KeyDisplay(val variant: CharacterKey, val label: String?, val iconId: Int?, val index: Int, val keyIndex: Int)
}
