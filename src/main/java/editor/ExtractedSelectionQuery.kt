package editor

import android.view.inputmethod.InputConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the extracted selection on the IO dispatcher. */
class ExtractedSelectionQuery(private val ic: InputConnection) {
  suspend fun run(): TextRange? {
    // Connection reads block, so they run on the IO dispatcher instead of the caller's thread.
    return withContext(Dispatchers.IO) {
      ExtractedSelectionReader(ic).run()
    }
  }
}
