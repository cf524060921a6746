package preference.dialog

import I.z_2
import androidx.compose.foundation.layout.HorizontalAlignElement
import v0.s_2
import xb.PreferenceStore

/**
 * Receiver for section content. It carries the store, the enabled flag and the predicates that
 * draw the item and group headers.
 */
class PrefState(
    @JvmField val prefs: PreferenceStore,
    @JvmField val enabled: Boolean,
    @JvmField val itemHeader: Wb.f_2<Any?, Any?, Any?, Any?>,
    @JvmField val groupHeader: Wb.f_2<Any?, Any?, Any?, Any?>
) : z_2 {
    /**
     * Adds horizontal alignment to the modifier chain.
     */
    override fun s_2.b(alignment: v0.h_2): s_2 = this.g(HorizontalAlignElement(alignment))
}
