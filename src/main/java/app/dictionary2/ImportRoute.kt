package app.dictionary2

import android.app.Application
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.syrono.ai.keyboard.R
import kotlinx.coroutines.launch

/**
 * The Gboard dictionary import: choose the export file, review the words read from it (words
 * already in the dictionary can't be chosen; all new ones start selected), then import.
 */
@Composable
fun ImportRoute() {
    val application = LocalContext.current.applicationContext as Application
    val viewModel: GboardImportViewModel = viewModel { GboardImportViewModel(application) }
    val scope = rememberCoroutineScope()
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            viewModel.isReading = true
            scope.launch { readGboardFile(viewModel, application, uri) }
        }
    }

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        when (viewModel.step) {
            ImportStep.STEPS -> {
                Button(
                    enabled = !viewModel.isReading,
                    onClick = { picker.launch(arrayOf("text/*", "application/zip", "application/octet-stream")) },
                ) {
                    Text(stringResource(if (viewModel.isReading) R.string.gboard_import__reading else R.string.gboard_import__choose_file))
                }
            }
            ImportStep.REVIEW -> {
                val selectable = viewModel.words.filterNot { it.alreadyAdded }
                val allSelected = selectable.isNotEmpty() && viewModel.selected.containsAll(selectable)
                Row(
                    Modifier.fillMaxWidth().clickable {
                        viewModel.selected = if (allSelected) emptySet() else selectable.toSet()
                    },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = allSelected, onCheckedChange = null)
                    Text(stringResource(R.string.gboard_import__select_all))
                }
                LazyColumn(Modifier.weight(1f)) {
                    items(viewModel.words, key = { "${it.word}\u0000${it.shortcut.orEmpty()}" }) { item ->
                        val checked = !item.alreadyAdded && item in viewModel.selected
                        Row(
                            Modifier.fillMaxWidth().clickable(enabled = !item.alreadyAdded) {
                                viewModel.selected = if (checked) viewModel.selected - item else viewModel.selected + item
                            },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Checkbox(checked = checked, onCheckedChange = null, enabled = !item.alreadyAdded)
                            Column {
                                Text(item.word, style = MaterialTheme.typography.bodyLarge)
                                val shortcut = item.shortcut ?: item.existingShortcut
                                if (shortcut != null) Text(shortcut, style = MaterialTheme.typography.bodySmall)
                                if (item.alreadyAdded) {
                                    Text(stringResource(R.string.gboard_import__already_added_label), style = MaterialTheme.typography.bodySmall)
                                }
                            }
                        }
                    }
                }
                Button(
                    enabled = !viewModel.isImporting && viewModel.selected.isNotEmpty(),
                    onClick = {
                        viewModel.isImporting = true
                        val chosen = viewModel.words.filter { it in viewModel.selected }
                        scope.launch { importChosenWordsLauncher(viewModel, application, chosen, viewModel.words.size) }
                    },
                ) { Text(stringResource(R.string.gboard_import__action)) }
            }
            ImportStep.DONE -> {
                Text(stringResource(R.string.gboard_import__imported_body), style = MaterialTheme.typography.headlineSmall)
                Text(viewModel.importedCount.toString(), style = MaterialTheme.typography.bodyLarge)
            }
        }
    }
}
