package editor

/**
 * A word edited in place, for matching the selection updates that follow it.
 *
 * @param wordStart word start position
 * @param cursorBefore cursor position before
 * @param end word end position after the replacement
 * @param atMs time of the edit
 */
data class InPlaceEdit(
  val wordStart: Int,
  val cursorBefore: Int,
  val end: Int,
  val atMs: Long,
) {
  companion object {
    /**
     * Follow-up selections count only within this window after the edit.
     */
    private const val READ_BACKOFF_MS = 300L
  }

  /** A collapsed selection within [READ_BACKOFF_MS] of [atMs] at the word start or the old cursor, but not at [end]. */
  fun matchesFollowUp(sel: TextRange, now: Long) =
    now - atMs <= READ_BACKOFF_MS && sel.isCollapsed && sel.start != end && (sel.start == wordStart || sel.start == cursorBefore)

  /** A collapsed selection at [end], where the cursor was already at the end of a non-empty word. */
  fun matchesEndOfWord(sel: TextRange) = cursorBefore == end && wordStart != end
                                      && sel.isCollapsed && sel.start == end
}
