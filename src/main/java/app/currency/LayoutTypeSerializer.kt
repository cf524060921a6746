/*
 * Stores a LayoutType as its code string and reads it back by matching that string against each
 * entry's code.
 */
package app.currency

import app.serialization.DescriptorFactory
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LayoutTypeSerializer : KSerializer<LayoutType> {
    override val descriptor: SerialDescriptor = DescriptorFactory.stringDescriptor("LayoutType")
    /**
     * An unknown code matches no entry, so !! throws NullPointerException.
     */
    override fun deserialize(decoder: Decoder) = decoder.decodeString().let { code -> LayoutType.values().firstOrNull { it.code == code }!! }
    override fun serialize(encoder: Encoder, value: LayoutType) = encoder.encodeString(value.code)
}
