/*
 * Parses the chosen Gboard export on the IO dispatcher, then clears the reading flag and either
 * moves the view model to the review step or shows a toast. Cancellation is rethrown; other
 * failures are logged, tracked by exception class and toasted.
 */
package app.dictionary2

import android.app.Application
import android.net.Uri
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import android.widget.Toast
import timber.log.Timber
import com.syrono.ai.keyboard.app.dictionary.gboard.GboardDictionaryParser.NotAGboardExportException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun readGboardFile(viewModel: GboardImportViewModel, application: Application, uri: Uri) {
    val result = runCatching { withContext(Dispatchers.IO) { parseGboardExport(application, uri) } }
    // Cleared before the cancellation check, so a cancelled read also resets it.
    viewModel.isReading = false

    // Propagate cancellation rather than reporting it as a read failure
    result.exceptionOrNull()?.let { if (it is CancellationException) throw it }

    result
        .onSuccess {
            val alreadyAdded = it.count { word -> word.alreadyAdded }
            AnalyticsFacade.trackEvent(
                "gboard_import_file_read",
                mapOf(
                    "words" to it.size.toString(),
                    "already_added" to alreadyAdded.toString(),
                ),
            )
            // all() is true on an empty list, so emptiness is tested first; three words, all
            // already added, show the nothing-new toast and keep the step.
            when {
                it.isEmpty() -> Toast.makeText(application, StringResources.gboard_import__empty, Toast.LENGTH_SHORT).show()
                it.all { word -> word.alreadyAdded } -> Toast.makeText(application, StringResources.gboard_import__nothing_new, Toast.LENGTH_SHORT).show()
                else -> {
                    viewModel.words = it
                    // Preselects only the words not already added.
                    viewModel.selected = it.filterNot { word -> word.alreadyAdded }.toHashSet()
                    viewModel.step = ImportStep.REVIEW
                }
            }
        }.onFailure { ex ->
            Timber.w(ex, "Gboard import: could not read file")
            AnalyticsFacade.trackEvent("gboard_import_file_rejected", mapOf("error" to ex.javaClass.simpleName))
            // Only NotAGboardExportException gets its own message; every other error uses the
            // generic failure text.
            Toast.makeText(application, if (ex is NotAGboardExportException) StringResources.gboard_import__not_an_export else StringResources.gboard_import__failed, Toast.LENGTH_SHORT).show()
        }
}
