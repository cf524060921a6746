/*
 * Maps one argument to a result through a branch picked by kind when invoked: it reads class data,
 * lowercases type names, formats text or bytes, or configures JSON and descriptor builders. Each
 * branch casts its argument, so a mismatched type throws ClassCastException.
 */
package editor

import common.DescriptorSupplier
import json.DeferredDescriptor
import json.appendQuoted
import java.util.Locale
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonElement
import model.Item
import model.ItemType

/**
 * Group of small mapping functions, selected by [kind].
 */
class MappingFunction(val kind: Int) : (Any?) -> Any? {

    /**
     * Kinds 0 to 10 are matched explicitly; any other kind, including a negative one, falls to the
     * map-entry branch.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as Class<*>).superclass
        1 -> (o as Class<*>).name
        2 -> {
            (o as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        3 -> {
            // Only casts the argument, so the call throws for a non-Item argument and otherwise
            // returns Unit.
            o as Item
            Unit
        }
        4 -> (o as ItemType).name.lowercase(Locale.ROOT)
        5 -> (o as ItemType).name.lowercase(Locale.ROOT)
        6 -> (o as String).trim().toString()
        // Formats as two lowercase hex digits, so byte 10 gives 0a and byte -1 gives ff.
        7 -> "%02x".format(o as Byte)
        8 -> {
            val builder = o as JsonBuilder
            builder.ignoreUnknownKeys = true
            builder.encodeDefaults = true
            Unit
        }
        9 -> {
            (o as JsonBuilder).ignoreUnknownKeys = true
            Unit
        }
        10 -> {
            val builder = o as ClassSerialDescriptorBuilder
            // Registers five elements in this fixed order, each with a descriptor built from a
            // DescriptorSupplier kind.
            builder.element("JsonPrimitive", DeferredDescriptor(DescriptorSupplier(6)))
            builder.element("JsonNull", DeferredDescriptor(DescriptorSupplier(7)))
            builder.element("JsonLiteral", DeferredDescriptor(DescriptorSupplier(8)))
            builder.element("JsonObject", DeferredDescriptor(DescriptorSupplier(9)))
            builder.element("JsonArray", DeferredDescriptor(DescriptorSupplier(10)))
            Unit
        }
        else -> {
            @Suppress("UNCHECKED_CAST")
            val (key, value) = o as Map.Entry<String, JsonElement>
            // Builds key, colon and value, writing the key through appendQuoted and the value
            // through its string form.
            val builder = StringBuilder()
            appendQuoted(key, builder)
            builder.append(':').append(value).toString()
        }
    }
}
