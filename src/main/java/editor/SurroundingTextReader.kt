package editor

import android.view.inputmethod.InputConnection

/** Reads the text before, after and inside the selection; empty strings where missing or on failure. */
class SurroundingTextReader(private val ic: InputConnection) {
  suspend fun run(): Triple<CharSequence, CharSequence, CharSequence> {
    return try {
      // This reads up to 2048 characters before and 1024 after; flags 0 asks for no styling.
      val before = ic.getTextBeforeCursor(2048, 0)
      val after = ic.getTextAfterCursor(1024, 0)
      val selected = ic.getSelectedText(0)
      Triple(before ?: "", after ?: "", selected ?: "")
    }
    catch (_: Exception) {
      Triple("", "", "")
    }
  }
}
