package app.langpack

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull

/**
 * Per-language counts, stored as a JSON object of numbers and laid over built-in
 * defaults.
 */
object LanguageDefaults {

    private val LENIENT = Json(Json.Default) { isLenient = true }

    /** The built-in counts; a stored count for the same language replaces its default. */
    private val DEFAULTS: Map<String, Int> by lazy {
        parseCounts(
            "{\"en_US\":2,\"fr\":2,\"es\":2,\"de\":2,\"ru\":2,\"sl\":3,\"hy\":3,\"pl\":3,\"cs\":4,\"ca\":4,\"af\":3,\"ht\":3,\"fil\":5,\"ar\":2,\"bn\":5,\"da\":2,\"eo\":3,\"gu\":4,\"kn\":4,\"lt\":2,\"mr\":4,\"nb\":2,\"nl\":2,\"ne\":4,\"si\":3,\"sv\":2,\"te\":4,\"uk\":3,\"pa\":4,\"vi\":3,\"hi\":3,\"ta\":3,\"ur\":3,\"hi-Latn\":3,\"ku\":2,\"ckb\":2,\"ka\":2,\"az\":2,\"sr\":3,\"sr-Latn\":2,\"bg\":3,\"ro\":3,\"lv\":2,\"sk\":3,\"nn\":2,\"fi\":3,\"et\":3,\"id\":3,\"fa\":3,\"ms\":2,\"ps\":2,\"it\":4,\"is\":3,\"pt-BR\":3,\"pt-PT\":3,\"hr\":3,\"hu\":5,\"el\":2,\"tr\":2,\"he\":2,\"jv\":1,\"sw\":1,\"zu\":2,\"st\":2,\"yo\":3,\"kab\":2,\"sa\":2,\"am\":2,\"uz\":2,\"uz-Cyrl\":1,\"udm\":2,\"ast\":2,\"ml\":5,\"ig\":3,\"ha\":3,\"rue\":2,\"fo\":2,\"th\":2,\"km\":2,\"my\":2,\"ko\":2}",
        )
    }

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
