package app.langpack

import app.cache.ProjectionFunction
import app.currency.InitialValueFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Per-language counts, stored as a JSON object of numbers and laid over built-in
 * defaults.
 */
object LanguageDefaults {

    private val LENIENT = Json(Json.Default, ProjectionFunction(14))

    /** The built-in counts; a stored count for the same language replaces its default. */
    private val DEFAULTS: Map<String, Int> by lazy(InitialValueFactory(21))

    /**
     * The built-in defaults overlaid with the counts stored in [stored], keeping only
     * the positive ones.
     */
    fun readEnabledCounts(stored: String?): Map<String, Int> =
        (DEFAULTS + parseCounts(stored)).filterValues { it > 0 }

    /**
     * Every count in [stored]. A blank document reads as an empty object, a value that
     * is not a number counts as 0, and a document that cannot be parsed gives an
     * empty map.
     */
    fun parseCounts(stored: String?): Map<String, Int> = runCatching {
        // Null or blank input parses as "{}", giving an empty map.
        val root = LENIENT.parseToJsonElement(stored?.trim().orEmpty().ifEmpty { "{}" })
        (root as? JsonObject)?.mapValues {
            val number = (it.value as? JsonPrimitive)
            // A fractional value is truncated, so 2.9 reads as 2. An array or object counts as 0.
            number?.intOrNull ?: number?.content?.toDoubleOrNull()?.toInt() ?: 0
        } ?: emptyMap()
    }.getOrDefault(emptyMap())
}
