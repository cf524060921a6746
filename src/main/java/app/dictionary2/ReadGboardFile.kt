package app.dictionary2

import android.app.Application
import android.net.Uri
import app.analytics2.AnalyticsFacade
import app.backup.StringResources
import app.common.Analytics
import app.holder.UiHelpers
import app.logging.Logger
import app.util.toHashSetFiltered
import com.syrono.ai.keyboard.app.dictionary.gboard.GboardDictionaryParser.NotAGboardExportException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun readGboardFile(viewModel: GboardImportViewModel, application: Application, uri: Uri) {
    // runCatching also catches cancellation, which is why it is rethrown below.
    val result = runCatching { withContext(Dispatchers.IO) { parseGboardExport(application, uri) } }
    // This is cleared before the cancellation rethrow, so a cancelled read does not leave the flag
    // set.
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
            // Order matters: all{} is true on an empty list, so an empty file must be checked
            // first or it would show "nothing new".
            when {
                it.isEmpty() -> UiHelpers.showToastFromResource(application, StringResources.gboard_import__empty)
                it.all { word -> word.alreadyAdded } -> UiHelpers.showToastFromResource(application, StringResources.gboard_import__nothing_new)
                else -> {
                    viewModel.words = it
                    viewModel.selected = it.toHashSetFiltered()
                    viewModel.step = TextCase.REVIEW
                }
            }
        }.onFailure { ex ->
            Logger.warn(ex, "Gboard import: could not read file")
            // Only the exception class name is sent, never its message.
            Analytics.trackError(
                "error",
                ex.javaClass.simpleName,
                AnalyticsFacade,
                "gboard_import_file_rejected",
            )
            // Only NotAGboardExportException gets its own message. Every other error shows the
            // generic failure toast.
            UiHelpers.showToastFromResource(application, if (ex is NotAGboardExportException) StringResources.gboard_import__not_an_export else StringResources.gboard_import__failed)
        }
}
