package editor

/** Selections expected to be reported after our own edits. */
class SelectionHistory {

  private companion object {
    // Upper bound on the number of pending expected selections.
    private const val CAPACITY = 8
  }

  private val expected = ArrayDeque<TextRange>()

  fun clear() {
    expected.clear()
  }

  /** Records a collapsed selection [offset] characters after the start of [base]. */
  fun record(offset: Int, base: TextRange) {
    // An invalid base or a non-positive offset records nothing.
    if (!base.isInvalid && offset > 0) {
      val position = base.start + offset
      expected.addLast(TextRangeCompanion.create(position, position))
      // Only the newest CAPACITY entries are kept, so the oldest is dropped first.
      while (expected.size > CAPACITY) expected.removeFirst()
    }
  }

  /** Most recently recorded expected selection, or null if none is pending. */
  val current: TextRange? get() = expected.lastOrNull()
  /** Drops every expected selection through the first one equal to [sel]. Returns true if found; otherwise clears all. */
  fun drain(sel: TextRange): Boolean {
    val idx = expected.indexOf(sel)
    // With no match, every pending expectation is discarded.
    if (idx < 0) {
      expected.clear()
      return false
    }
    // For example, draining b from [a, b, c] removes a and b and leaves c.
    repeat(idx + 1) { expected.removeFirst() }
    return true
  }
}
