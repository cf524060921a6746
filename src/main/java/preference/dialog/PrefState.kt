package preference.dialog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import dev.patrickgold.jetpref.datastore.model.PreferenceModel

/**
 * Receiver for section content. It carries the store, the enabled flag and the conditions under
 * which items (itemHeader) and groups (groupHeader) are drawn, inside the section's column.
 */
class PrefState<T : PreferenceModel>(
    @JvmField val prefs: T,
    @JvmField val enabled: Boolean,
    @JvmField val itemHeader: @Composable PrefsScope.() -> Boolean,
    @JvmField val groupHeader: @Composable PrefsScope.() -> Boolean,
    column: ColumnScope,
) : ColumnScope by column
