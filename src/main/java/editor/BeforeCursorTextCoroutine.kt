package editor

/**
 * Returns the last characters of the text before the editor selection. How many is computed
 * from the text, [n] and the active primary locale.
 */
internal class BeforeCursorTextCoroutine(
  private val editorContent: EditorContent,
  private val session: EditorSession,
  private val n: Int
) {
  suspend fun run(): CharSequence? {
    val before = editorContent.textBeforeSelection()
    val charOffset = session.breakIterators.countCharsBefore(
      before, this.n,
      session.subtypeManager.activeSubtypeFlow.value.primaryLocale
    )
    // takeLast returns the whole text when charOffset exceeds its length, and throws if charOffset
    // is negative.
    return before.takeLast(charOffset)
  }
}
