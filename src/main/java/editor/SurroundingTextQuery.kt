package editor

import android.view.inputmethod.InputConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads the surrounding text on the IO dispatcher. */
class SurroundingTextQuery(private val ic: InputConnection) {
  suspend fun run(): Triple<CharSequence, CharSequence, CharSequence> {
    // Connection reads block, so they run on the IO dispatcher instead of the caller's thread.
    return withContext(Dispatchers.IO) {
      SurroundingTextReader(ic).run()
    }
  }
}
