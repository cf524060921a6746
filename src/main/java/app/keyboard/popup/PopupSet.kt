package app.keyboard.popup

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
    /** All keys of the set in the order the popup shows them. */
    fun keys(): List<T> = listOfNotNull(main) + relevant
}
