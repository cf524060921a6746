package editor

import android.view.inputmethod.ExtractedTextRequest
import android.view.inputmethod.InputConnection

/** Reads the selection from the connection's extracted text; null if there is none or the read fails. */
class ExtractedSelectionReader(private val ic: InputConnection) {
  suspend fun run(): TextRange? {
    return try {
      // hintMaxChars limits how much text is returned; flags 0 requests no monitoring.
      val req = ExtractedTextRequest().apply { hintMaxChars = 4096 }
      val txt = ic.getExtractedText(req, 0)
      if (txt == null) null
      else if (txt.startOffset < 0 || txt.selectionStart < 0 || txt.selectionEnd < 0)
        TextRange.unspecified()
      else TextRangeCompanion.create(txt.selectionStart + txt.startOffset,
                            txt.startOffset + txt.selectionEnd)
    } catch (_: Exception) {
      null
    }
  }
}
