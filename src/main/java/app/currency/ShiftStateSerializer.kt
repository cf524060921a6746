/*
 * Encodes and decodes ShiftStateSelector as a six-element structure whose indices match the
 * constructor order. The descriptor names the elements. deserialize reads them in any order into
 * locals and builds the selector once the input reports it is done. serialize wraps writeSelf
 * between beginStructure and endStructure. Both sides take element serializers from the
 * companion's lazy array.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.currency

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import app.currency.ShiftStateSelector.Companion.childSerializers

@OptIn(InternalSerializationApi::class)
internal object ShiftStateSerializer : GeneratedSerializer<ShiftStateSelector> {
    /**
     * Each element is added as optional, so input may omit any of them and the matching property
     * stays null. The order of the addElement calls fixes indices 0 to 5.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("shift_state_selector", this, 6)
        .apply {
            addElement("unshifted", true)
            addElement("shifted", true)
            addElement("shiftedManual", true)
            addElement("shiftedAutomatic", true)
            addElement("capsLock", true)
            addElement("default", true)
        }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Here childSerializers names the imported companion array, not this function. Each entry is
     * made nullable to match the nullable properties.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            childSerializers[0].value.nullable,
            childSerializers[1].value.nullable,
            childSerializers[2].value.nullable,
            childSerializers[3].value.nullable,
            childSerializers[4].value.nullable,
            childSerializers[5].value.nullable,
        )
    }

    override fun deserialize(decoder: Decoder): ShiftStateSelector {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var unshifted: KeyDataProvider? = null
        var shifted: KeyDataProvider? = null
        var shiftedManual: KeyDataProvider? = null
        var shiftedAutomatic: KeyDataProvider? = null
        var capsLock: KeyDataProvider? = null
        var default: KeyDataProvider? = null
        // Loops until decodeElementIndex returns -1, the done marker. Each decode call receives
        // the variable's current value as its previous value, and an index above 5 throws
        // UnknownFieldException.
        var active = true
        while (active) {
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> active = false
                0 -> unshifted = input.decodeNullableSerializableElement(descriptor, index, childSerializers[0].value, unshifted)
                1 -> shifted = input.decodeNullableSerializableElement(descriptor, index, childSerializers[1].value, shifted)
                2 -> shiftedManual = input.decodeNullableSerializableElement(descriptor, index, childSerializers[2].value, shiftedManual)
                3 -> shiftedAutomatic = input.decodeNullableSerializableElement(descriptor, index, childSerializers[3].value, shiftedAutomatic)
                4 -> capsLock = input.decodeNullableSerializableElement(descriptor, index, childSerializers[4].value, capsLock)
                5 -> default = input.decodeNullableSerializableElement(descriptor, index, childSerializers[5].value, default)
                else -> throw kotlinx.serialization.UnknownFieldException(index)
            }
        }
        // endStructure follows the loop so the decoder closes the structure before the selector is
        // built. Absent elements reach the constructor as null.
        input.endStructure(descriptor)
        return ShiftStateSelector(unshifted, shifted, shiftedManual, shiftedAutomatic, capsLock, default)
    }

    override fun serialize(encoder: Encoder, value: ShiftStateSelector) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        ShiftStateSelector.writeSelf(value, output, descriptor)
        output.endStructure(descriptor)
    }
}
