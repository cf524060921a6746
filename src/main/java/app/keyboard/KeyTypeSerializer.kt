/*
 * Stores KeyType as its lowercase name string and reads it back by uppercasing the text to the
 * constant name.
 */
package app.keyboard

import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class KeyTypeSerializer : KSerializer<KeyType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("KeyType", PrimitiveKind.STRING)
    override fun serialize(encoder: Encoder, value: KeyType) = encoder.encodeString(value.toString())
    /**
     * The match ignores case, and Locale.ROOT keeps the case mapping the same on any device
     * locale. An unknown name makes valueOf throw IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): KeyType = KeyType.valueOf(decoder.decodeString().uppercase(Locale.ROOT))
}
