/*
 * Replaces the state's list with the language tags of the given subtypes that have all their
 * language files installed. The lookups run on Dispatchers.IO, and the state is assigned once,
 * after they finish.
 */
package app.currency2

import android.content.Context
import app.autocorrect.PredictionManager
import app.langpack.LanguageFiles
import app.subtype.Subtype
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MutableState<List<String>>.setSubtypeValue(
    context: Context,
    subtypes: State<List<Subtype>>,
) {
    value = withContext(Dispatchers.IO) {
        // If the installed-file source cannot be read, it is null, so no language qualifies and
        // the state becomes an empty list.
        val availableLanguages = runCatching { PredictionManager.forContext(context).getLanguageFiles() }.getOrNull()
        // Turning the tags into a set drops duplicates, keeping first-seen order. For example, two
        // subtypes tagged en-US yield a single en-US entry. A language with no listed files, or
        // whose file listing throws, is also left out.
        val candidateLanguages = subtypes.value.map { it.primaryLocale.languageTag('-') }.toSet()
        // A language qualifies only when every one of its files is installed.
        candidateLanguages.filter { language -> runCatching { LanguageFiles.listFilesForLanguage(language).let { files -> availableLanguages != null && files.isNotEmpty() && files.all { availableLanguages.getInstalledFile(it) != null } } }.getOrDefault(false) }.toList()
    }
}
