/*
 * Observable backing for ImeStateHolder.rawValue. On a real change it notifies onImeUiModeSet if
 * the mode field differs, then republishes; writing an equal value does nothing.
 */
package app.currency

import com.syrono.ai.keyboard.ime.ImeUiMode
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class RawValueDelegate(
    initialValue: ULong,
    private val owner: ImeStateHolder
) : ObservableProperty<ULong>(initialValue) {
    override fun afterChange(property: KProperty<*>, oldValue: ULong, newValue: ULong) {
        if (oldValue != newValue) {
            // Bits 24..26 of the raw value hold the IME UI mode.
            val oldModeValue = ((oldValue shr 24) and 0x7uL).toInt()
            val newModeValue = ((newValue shr 24) and 0x7uL).toInt()
            // For example, 0x1000000 to 0x2000000 reports mode 1, then mode 2.
            if (oldModeValue != newModeValue) {
                owner.onImeUiModeSet?.invoke(
                    ImeUiMode.values().first { it.value == oldModeValue },
                    ImeUiMode.values().first { it.value == newModeValue }
                )
            }
            owner.dispatchCurrentValue()
        }
    }
}
