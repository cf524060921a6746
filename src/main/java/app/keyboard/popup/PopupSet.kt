package app.keyboard.popup

import app.keyboard.KeyHintConfig
import kotlinx.serialization.Serializable

/**
 * The keys a long press on a key offers: [main] first (the one a plain swipe-up picks), then
 * [relevant] in order.
 */
@Serializable
data class PopupSet<T>(
    val main: T? = null,
    val relevant: List<T> = emptyList(),
) {
    /** All keys of the set: [main] first, then [relevant]. */
    fun keys(): List<T> = listOfNotNull(main) + relevant

    /** The keys as the popup places them: [main] is the prioritized key, the [relevant] ones follow. */
    fun getPopupKeys(config: KeyHintConfig): PopupKeys<T> = PopupKeys(listOfNotNull(main), relevant)
}

/** A popup's keys by index: -1 is the first [prioritized] key (-2, -3 the next ones), 0 and up the [other] keys. */
class PopupKeys<T>(val prioritized: List<T>, val other: List<T>) {
    val size: Int get() = prioritized.size + other.size

    fun isNotEmpty(): Boolean = size > 0

    operator fun get(index: Int): T = if (index < 0) prioritized[-index - 1] else other[index]
}
