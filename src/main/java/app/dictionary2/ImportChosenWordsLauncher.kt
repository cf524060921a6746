package app.dictionary2

import android.app.Application
import app.backup.StringResources
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal suspend fun importChosenWordsLauncher(viewModel: GboardImportViewModel, application: Application, chosen: List<ReviewWord>, offered: Int) {
    val result =
        // Write off the caller's scope: callers may run on the main
        // thread, and the write must survive the screen being left
        withContext(Dispatchers.IO + NonCancellable) {
            importChosenWords(application, chosen, offered)
        }
    // This is cleared on both outcomes. On failure the step stays where it was and only a toast is
    // shown.
    viewModel.isImporting = false
    result.onSuccess {
        viewModel.importedCount = it
        viewModel.step = ImportStep.DONE
    }

    if (result.isFailure) {
        Toast.makeText(application, StringResources.gboard_import__failed, Toast.LENGTH_SHORT).show()
    }
}
