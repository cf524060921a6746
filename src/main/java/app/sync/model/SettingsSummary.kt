/*
 * Holds three optional settings values, a layout name and two switches, each nullable and
 * defaulting to null. writeSelf, used by SettingsSummarySerializer.serialize, omits each null
 * field unless the format asks for defaults. The seen constructor, used by deserialize, maps any
 * absent element to null and requires no field, so an empty input is valid.
 */
package app.sync.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

@Serializable(with = SettingsSummarySerializer::class)
data class SettingsSummary(
    @SerialName("layout") val layout: String?,
    @SerialName("soundsOn") val soundsOn: Boolean?,
    @SerialName("numberRowOn") val numberRowOn: Boolean?
) {
    companion object {
        /**
         * Writes index 0 layout, 1 soundsOn and 2 numberRowOn; these indices must match the order
         * in SettingsSummarySerializer's descriptor.
         */
        @JvmStatic
        fun writeSelf(self: SettingsSummary, encoder: CompositeEncoder, serialDesc: SerialDescriptor) {
            // Example: with layout null and defaults not requested, no layout element is written
            // at all, and a reader gets null back through the seen constructor.
            if (encoder.shouldEncodeElementDefault(serialDesc, 0) || self.layout != null) {
                encoder.encodeNullableSerializableElement(serialDesc, 0, String.serializer(), self.layout)
            }
            if (encoder.shouldEncodeElementDefault(serialDesc, 1) || self.soundsOn != null) {
                encoder.encodeNullableSerializableElement(
                    serialDesc, 1, Boolean.serializer(), self.soundsOn
                )
            }
            if (encoder.shouldEncodeElementDefault(serialDesc, 2) || self.numberRowOn != null) {
                encoder.encodeNullableSerializableElement(
                    serialDesc, 2, Boolean.serializer(), self.numberRowOn
                )
            }
        }
    }

    // Used by the serializer; seen flags the elements that were present in the input.
    constructor(seen: Int, soundsOn: Boolean?, numberRowOn: Boolean?, layout: String?) : this(
        layout = if ((seen and 1) == 0) null else layout,
        soundsOn = if ((seen and 2) == 0) null else soundsOn,
        numberRowOn = if ((seen and 4) == 0) null else numberRowOn,
    )
}
