/*
 * Holds Compose-observable state for the Gboard import screen; readGboardFile and
 * importChosenWordsLauncher write it from outside, and each construction records a screen-view
 * event.
 */
package app.dictionary2

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import app.analytics2.AnalyticsFacade

internal class GboardImportViewModel(application: Application) : AndroidViewModel(application) {
    var step by mutableStateOf(ImportStep.STEPS)
    var isReading by mutableStateOf(false)
    var isImporting by mutableStateOf(false)
    var words: List<ReviewWord> by mutableStateOf(emptyList())
    /**
     * Seeded with the words not already added; data-class equality compares all four fields.
     */
    var selected: Set<ReviewWord> by mutableStateOf(emptySet())
    var importedCount by mutableIntStateOf(0)

    init {
        AnalyticsFacade.trackEvent("gboard_import_screen_viewed", mapOf())
    }
}
