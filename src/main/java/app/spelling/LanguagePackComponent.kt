package app.spelling

import app.pointers.LanguageTag
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder

/**
 * A language pack's component entry as its extension metadata lists it (serial name
 * com.syrono.ai.keyboard.ime.nlp.LanguagePackComponent): id, label and authors are required, the
 * rest fall back to their defaults. [LanguagePackComponentSerializer] reads and writes it.
 */
class LanguagePackComponent(
    val id: String,
    val label: String,
    val authors: List<String>,
    val locale: LanguageTag = LanguageTag(Locale.ROOT),
    val hanShapeBasedKeyCode: String = "",
    val hanShapeBasedKanaConversion: Boolean = false,
    val hanShapeBasedPinyinConversion: Boolean = false,
    val hanShapeBasedTable: String? = null,
) {
    /** The serializer's constructor: bit n of [seen] is set when element n was read. */
    constructor(
        seen: Int, id: String?, label: String?, authors: List<String>?, locale: LanguageTag?, hanShapeBasedKeyCode: String?,
        hanShapeBasedKanaConversion: Boolean, hanShapeBasedPinyinConversion: Boolean, hanShapeBasedTable: String?,
    ) : this(
        id ?: throw missing("id"),
        label ?: throw missing("label"),
        authors ?: throw missing("authors"),
        if (seen and 8 != 0 && locale != null) locale else LanguageTag(Locale.ROOT),
        if (seen and 16 != 0 && hanShapeBasedKeyCode != null) hanShapeBasedKeyCode else "",
        if (seen and 32 != 0) hanShapeBasedKanaConversion else false,
        if (seen and 64 != 0) hanShapeBasedPinyinConversion else false,
        if (seen and 128 != 0) hanShapeBasedTable else null,
    )

    companion object {
        private const val SERIAL_NAME = "com.syrono.ai.keyboard.ime.nlp.LanguagePackComponent"

        private val serializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            lazy { String.serializer() },
            lazy { String.serializer() },
            lazy { ListSerializer(String.serializer()) },
            lazy { LanguageTag.serializer() },
            lazy { String.serializer() },
            lazy { Boolean.serializer() },
            lazy { Boolean.serializer() },
            lazy { String.serializer().nullable },
        )

        fun lazySerializers(): Array<Lazy<KSerializer<*>>> = serializers

        private fun missing(name: String) = MissingFieldException(name, SERIAL_NAME)

        @Suppress("UNCHECKED_CAST")
        fun writeSelf(self: LanguagePackComponent, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.id)
            output.encodeStringElement(serialDesc, 1, self.label)
            output.encodeSerializableElement(serialDesc, 2, serializers[2].value as KSerializer<List<String>>, self.authors)
            if (output.shouldEncodeElementDefault(serialDesc, 3) || self.locale != LanguageTag(Locale.ROOT)) {
                output.encodeSerializableElement(serialDesc, 3, serializers[3].value as KSerializer<LanguageTag>, self.locale)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 4) || self.hanShapeBasedKeyCode != "") {
                output.encodeStringElement(serialDesc, 4, self.hanShapeBasedKeyCode)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 5) || self.hanShapeBasedKanaConversion) {
                output.encodeBooleanElement(serialDesc, 5, self.hanShapeBasedKanaConversion)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 6) || self.hanShapeBasedPinyinConversion) {
                output.encodeBooleanElement(serialDesc, 6, self.hanShapeBasedPinyinConversion)
            }
            if (output.shouldEncodeElementDefault(serialDesc, 7) || self.hanShapeBasedTable != null) {
                output.encodeNullableSerializableElement(serialDesc, 7, String.serializer(), self.hanShapeBasedTable)
            }
        }
    }
}
