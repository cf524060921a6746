package app.voice

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.Locale

/**
 * Parses a remote [VoiceLanguageCatalogueModel]. [bundledVoiceLanguageCatalogue]
 * is built from the bundled languages and country priority.
 */
object VoiceLanguageCatalogueParser {
    const val UNSET_INDEX = 0
    val bundledVoiceLanguageCatalogue: VoiceLanguageCatalogueModel = VoiceLanguageCatalogueModel(
        version         = "bundled",
        countryPriority = VoiceLanguages.getVoiceCountryPriority(),
        languages       = VoiceLanguages.getSupportedVoiceLanguages(),
    )

    /**
     * Parses a remote catalogue. Returns `null` if the payload is not a valid catalogue
     * or lists no usable language.
     * Non-object json and parse errors return `null`; entries of the wrong shape are skipped.
     */
    fun parseCatalogue(json: String?): VoiceLanguageCatalogueModel? {
        if (json == null || json.isBlank()) return null
        return try {
            // asJsonObject throws for a non-object root, and the catch turns that into null.
            val root = JsonParser.parseString(json).asJsonObject
            val remoteLanguages = buildList {
                val seen = LinkedHashSet<String>()
                // A missing or non-array "languages" field yields no entries, so the result is
                // null.
                val arr = root["languages"] as? JsonArray ?: JsonArray()
                for (el in arr) {
                    val o = el as? JsonObject ?: continue
                    val code  = o.stringField("code")
                    val label = o.stringField("label")
                    // An entry with a blank code or label is skipped. The first entry for a code
                    // wins and later duplicates are dropped.
                    if (code.isEmpty() || label.isEmpty() || !seen.add(code)) continue
                    add(
                        VoiceLanguage(
                            displayName      = label,
                            isoCode          = code,
                            flag             = o.stringField("flag"),
                            primaryCountries = (o["primaryCountries"] as? JsonArray).toStringList(),
                            alsoSpokenIn     = (o["alsoSpokenIn"] as? JsonArray).toStringList(),
                        )
                    )
                }
            }
            if (remoteLanguages.isEmpty()) null else {
                // Keys are trimmed and uppercased with Locale.ROOT, so the device locale can't
                // change them. Without this object, the bundled priority is used.
                val remoteCountryPriority =
                    (root["countryPriority"] as? JsonObject)?.entrySet()?.associate { (key, arr) ->
                        key.trim().uppercase(Locale.ROOT) to (arr as? JsonArray).toStringList()
                    }
                VoiceLanguageCatalogueModel(
                    version         = root.stringField("version"),
                    countryPriority = remoteCountryPriority ?: VoiceLanguages.getVoiceCountryPriority(),
                    languages       = listOfNotNull(VoiceLanguages.getSupportedVoiceLanguages().firstOrNull()) + remoteLanguages,
                )
            }
        } catch (_: Exception) {
            null
        }
    }

    /** Reads [key] as a trimmed string, or "" when absent/non-string. Tolerates primitive field types. */
    private fun JsonObject.stringField(key: String): String =
        (get(key) as? JsonPrimitive)?.asString?.trim() ?: ""

    /**
     * A null array gives an empty list. Non-primitive and blank items are dropped, and the rest
     * are trimmed.
     */
    private fun JsonArray?.toStringList(): List<String> =
        this?.mapNotNull { (it as? JsonPrimitive)?.asString?.trim()?.takeIf { s -> s.isNotEmpty() } }
            ?: emptyList()
}
