package app.langpack

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/** Reads the host's pack versions (a JSON object of pack id to version number). */
object VersionTable {
    /** Null, malformed JSON or entries that are not numbers give no entry. */
    fun parse(json: String?): LinkedHashMap<String, Int> {
        val table = LinkedHashMap<String, Int>()
        if (json.isNullOrBlank()) return table
        val root = runCatching { Json.parseToJsonElement(json) }.getOrNull() as? JsonObject ?: return table
        for ((pack, value) in root) {
            (value as? JsonPrimitive)?.intOrNull?.let { table[pack] = it }
        }
        return table
    }
}
