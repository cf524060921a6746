package app.extension

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import dev.patrickgold.jetpref.datastore.model.PreferenceSerializer

/**
 * Names one component of an extension, e.g. the layout "qwerty" of "org.florisboard.layouts".
 * Stored as "extensionId:componentId" by [KeyLayoutSerializer].
 */
@Serializable(with = KeyLayoutSerializer::class)
data class ChatPromptEntry(val extensionId: String, val componentId: String) {
    override fun toString(): String = "$extensionId:$componentId"

    companion object {
        fun from(name: String): ChatPromptEntry {
            val parts = name.split(":")
            require(parts.size == 2) { "Not an extension component name: $name" }
            return ChatPromptEntry(parts[0], parts[1])
        }
    }
}

/** Also the preference serializer of the theme prefs' day/night theme ids (same "extensionId:componentId" text). */
object KeyLayoutSerializer : KSerializer<ChatPromptEntry>, PreferenceSerializer<ChatPromptEntry> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ExtensionComponentName", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: ChatPromptEntry) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): ChatPromptEntry = ChatPromptEntry.from(decoder.decodeString())

    override fun serialize(value: ChatPromptEntry): String = value.toString()

    override fun deserialize(value: String): ChatPromptEntry? = runCatching { ChatPromptEntry.from(value) }.getOrNull()
}
