package app.dictionary2

import android.app.Application
import android.net.Uri
import app.dictionary.WordSource
import app.userdictionary.UserDictionaryManager
import com.syrono.ai.keyboard.app.dictionary.gboard.GboardDictionaryParser.NotAGboardExportException

internal suspend fun parseGboardExport(application: Application, uri: Uri): List<ReviewWord> {
    val type = application.contentResolver.getType(uri)
    // Guess zip vs. plain text from the MIME type; null when it is unknown
    val isZip =
        when {
            type == null -> null
            type.contains("zip") -> true
            type.startsWith("text/") -> false
            else -> null
        }
    // If the resolver returns no stream, it is reported as not an export, so the user sees that
    // message.
    val entries =
        application.contentResolver.openInputStream(uri)?.use {
            GboardDictionaryReader.parse(it, isZip)
        } ?: throw NotAGboardExportException()

    // Keyed by word text; if several curated entries share a word, associateBy keeps the last one.
    val curatedByWord = UserDictionaryManager.getInstance(application).getCuratedWords().associateBy { word -> word.word }
    return entries.map { entry ->
        val existing = curatedByWord[entry.word]
        // Already added only when it came from a dictionary import with the
        // same shortcut, or the entry has no shortcut of its own
        val alreadyAdded =
            existing != null && existing.source == WordSource.ADDED_FROM_DICTIONARY &&
                (entry.shortcut == null || entry.shortcut == existing.shortCut)
        // An empty existing shortcut becomes null, so it is treated the same as having none.
        ReviewWord(
            entry.word,
            entry.shortcut,
            alreadyAdded,
            existing?.shortCut?.takeIf { it.isNotEmpty() },
        )
    }
}
