package app.gesture

/** Single swipe event with action, direction, and grid cell position delta. */
data class SwipeEvent(
    val direction: SwipeDirection,
    val type: TouchAction,
    val pointerId: Int,
    val absUnitCountX: Int,
    val absUnitCountY: Int,
    val relUnitCountX: Int,
    val relUnitCountY: Int
) {
    /**
     * Prints as "Event(...)" instead of the data-class default name, listing every field.
     */
    override fun toString(): String =
        "Event(direction=$direction, type=$type, pointerId=$pointerId, absUnitCountX=$absUnitCountX, " +
            "absUnitCountY=$absUnitCountY, relUnitCountX=$relUnitCountX, relUnitCountY=$relUnitCountY)"
}
