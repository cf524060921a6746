/*
 * Passes the checker's current output stream, which may be null, to the checker's own writeOutput.
 */
package app.download

import java.io.RandomAccessFile

internal class WriteOutputCoroutine(
    private val holder: LanguageDictionaryChecker
) {
    suspend fun run() {
        val output: RandomAccessFile? = holder.outputStream
        holder.writeOutput(outputStream = output)
    }
}
