package app.keyboard.textkey

import app.currency.ComputingEvaluator
import app.currency.CharacterKey
import app.keyboard.KeyType
import app.keyboard.KeyTypeSerializer
import app.keyboard.keydata.KeyData
import app.keyboard.popup.PopupSet
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * One key of a layout file ("text_key"): its [type], character [code], [label] and popup keys.
 * Letter keys follow the shift state when computed for the keyboard.
 */
@Serializable(with = TextKeySerializer::class)
class TextKeyDefaults(
    private val type: KeyType = KeyType.CHARACTER,
    private val code: Int = 0,
    private val label: String = "",
    private val groupId: Int = 0,
    private val popup: PopupSet<CharacterKey>? = null,
) : CharacterKey {
    /** Used by the serializer: elements not seen in [seen] keep their defaults. */
    internal constructor(seen: Int, type: KeyType?, code: Int, label: String?, groupId: Int, popup: PopupSet<KeyData>?) : this(
        if (seen and 1 != 0) type ?: KeyType.CHARACTER else KeyType.CHARACTER,
        if (seen and 2 != 0) code else 0,
        if (seen and 4 != 0) label ?: "" else "",
        if (seen and 8 != 0) groupId else 0,
        if (seen and 16 != 0) popup else null,
    )

    override fun getType(): KeyType = type

    override fun getCode(): Int = code

    override fun getLabel(): String = label

    override fun getGroupId(): Int = groupId

    override fun getPopup(): PopupSet<CharacterKey>? = popup

    /** Letters follow the shift state; other keys are shown as they are. */
    override fun compute(evaluator: ComputingEvaluator): CharacterKey {
        if (type != KeyType.CHARACTER || code <= 0 || !evaluator.state.inputShiftState.isUppercase) return this
        val upper = label.uppercase(evaluator.subtype.primaryLocale.locale)
        if (upper == label) return this
        val upperCode = if (Character.charCount(code) == 1 && upper.length == 1) upper[0].code else code
        return TextKeyDefaults(type, upperCode, upper, groupId, popup)
    }

    override fun asString(isForDisplay: Boolean): String =
        if (label.isNotEmpty() || code <= 0) label else String(Character.toChars(code))

    override fun toString(): String = "TextKeyDefaults { type=$type code=$code label=\"$label\" groupId=$groupId }"

    override fun equals(other: Any?): Boolean =
        other is TextKeyDefaults && other.type == type && other.code == code && other.label == label &&
            other.groupId == groupId && other.popup == popup

    override fun hashCode(): Int = ((type.hashCode() * 31 + code) * 31 + label.hashCode()) * 31 + groupId

    companion object {
        private val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { KeyTypeSerializer() },
            lazy { Int.serializer() },
            lazy { String.serializer() },
            lazy { Int.serializer() },
            lazy { PopupSet.serializer(PolymorphicSerializer(KeyData::class)) },
        )

        fun lazyChildSerializers(): Array<Lazy<KSerializer<*>>> = childSerializers

        fun typeSerializer(): KSerializer<KeyType> = KeyTypeSerializer()

        /** No key (code 0). */
        val UNSPECIFIED = TextKeyDefaults(KeyType.UNSPECIFIED, 0)

        /** Opens and closes the quick actions overflow panel (code -242, drawn as "more"). */
        val TOGGLE_ACTIONS_OVERFLOW = TextKeyDefaults(KeyType.SYSTEM_GUI, -242)

        /** A plain character key, the data of an unknown key press. */
        fun defaultKeyData(): TextKeyDefaults = TextKeyDefaults()

        /** Writes the elements that differ from their defaults (or all, if the encoder asks). */
        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: TextKeyDefaults, output: CompositeEncoder, descriptor: SerialDescriptor) {
            if (output.shouldEncodeElementDefault(descriptor, 0) || self.type != KeyType.CHARACTER) {
                output.encodeSerializableElement(descriptor, 0, KeyTypeSerializer(), self.type)
            }
            if (output.shouldEncodeElementDefault(descriptor, 1) || self.code != 0) {
                output.encodeIntElement(descriptor, 1, self.code)
            }
            if (output.shouldEncodeElementDefault(descriptor, 2) || self.label != "") {
                output.encodeStringElement(descriptor, 2, self.label)
            }
            if (output.shouldEncodeElementDefault(descriptor, 3) || self.groupId != 0) {
                output.encodeIntElement(descriptor, 3, self.groupId)
            }
            if (output.shouldEncodeElementDefault(descriptor, 4) || self.popup != null) {
                output.encodeNullableSerializableElement(
                    descriptor, 4,
                    (childSerializers[4].value as KSerializer<PopupSet<CharacterKey>>).nullable,
                    self.popup,
                )
            }
        }
    }
}
