package app.download

import com.google.firebase.auth.e_2

internal class WriteOutputCoroutine(
    private val holder: LanguageDictionaryChecker
) {
    suspend fun run() {
        // Takes the checker's own stream and hands it straight back to writeOutput.
        val output: e_2 = holder.outputStream
        holder.writeOutput(outputStream = output)
    }
}
