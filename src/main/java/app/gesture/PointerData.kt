package app.gesture

/** The points one pointer went through from down to up. */
class PointerData(val positions: List<Position>)
