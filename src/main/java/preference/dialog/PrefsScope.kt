package preference.dialog

import androidx.compose.runtime.Composable
import dev.patrickgold.jetpref.datastore.model.PreferenceData
import dev.patrickgold.jetpref.datastore.model.observeAsState

/** Receiver of the conditions that decide whether a preference item or group is enabled or shown. */
object PrefsScope {
    @Composable
    fun PreferenceData<Boolean>.isTrue(): Boolean = observeAsState().value

    @Composable
    fun PreferenceData<Boolean>.isFalse(): Boolean = !observeAsState().value
}
