/*
 * Chooses which KeyDataProvider computes a key from the keyboard's current input shift state, and
 * falls back to a shared default when a state has no entry of its own. The six nullable children
 * are serialized through ShiftStateSerializer. That serializer relies on the companion's lazily
 * built polymorphic serializers and on writeSelf to emit only the fields that matter. Element
 * indices 0 to 5 follow the constructor order in both places.
 */
package app.currency

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlin.LazyThreadSafetyMode
import app.input.ShiftState

@Serializable(with = ShiftStateSerializer::class)
internal class ShiftStateSelector(
    val unshifted: KeyDataProvider? = null,
    val shifted: KeyDataProvider? = null,
    val shiftedManual: KeyDataProvider? = null,
    val shiftedAutomatic: KeyDataProvider? = null,
    val capsLock: KeyDataProvider? = null,
    val default: KeyDataProvider? = null,
) : KeyDataProvider {
    override fun compute(evaluator: ComputingEvaluator): CharacterKey? {
        // The chosen provider then computes with the same evaluator, and if the chain ends in null
        // the whole result is null. Example: SHIFTED_MANUAL with shiftedManual null and shifted
        // set uses shifted, and with both null it uses default.
        return when (evaluator.state.inputShiftState) {
            ShiftState.UNSHIFTED -> unshifted ?: default
            ShiftState.SHIFTED_MANUAL -> shiftedManual ?: shifted ?: default
            ShiftState.SHIFTED_AUTOMATIC -> shiftedAutomatic ?: shifted ?: default
            // Caps lock never consults shifted, so a selector with only shifted and default set
            // yields default here.
            ShiftState.CAPS_LOCK -> capsLock ?: default
        }?.compute(evaluator)
    }

    /** The text of the default choice. */
    override fun asString(isForDisplay: Boolean): String = default?.asString(isForDisplay) ?: ""

    companion object {
        /**
         * Holds one serializer per element in constructor order. PUBLICATION lets concurrent first
         * reads each build one, but every reader ends up with the first stored instance.
         */
        internal val childSerializers = arrayOf(
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(KeyDataProvider::class) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(KeyDataProvider::class) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(KeyDataProvider::class) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(KeyDataProvider::class) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(KeyDataProvider::class) },
            lazy(LazyThreadSafetyMode.PUBLICATION) { PolymorphicSerializer(KeyDataProvider::class) },
        )

        /**
         * Writes each element when it is non-null or when the encoder asks for defaults; otherwise
         * a null field is left out. So a selector that holds only default writes just element 5.
         */
        fun writeSelf(self: ShiftStateSelector, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(serialDesc, 0) || self.unshifted != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    0,
                    this.childSerializers[0].value,
                    self.unshifted,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 1) || self.shifted != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    1,
                    this.childSerializers[1].value,
                    self.shifted,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 2) || self.shiftedManual != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    2,
                    this.childSerializers[2].value,
                    self.shiftedManual,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.shiftedAutomatic != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    3,
                    this.childSerializers[3].value,
                    self.shiftedAutomatic,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.capsLock != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    4,
                    this.childSerializers[4].value,
                    self.capsLock,
                )
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.default != null) {
                output.encodeNullableSerializableElement(
                    serialDesc,
                    5,
                    this.childSerializers[5].value,
                    self.default,
                )
            }
        }
    }
}
