/*
 * ViewModel that only holds the SavedStateHandle given to its constructor.
 */
package app.navstate

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class SavedStateViewModel(handle: SavedStateHandle): ViewModel() {
    val handle = handle
}
