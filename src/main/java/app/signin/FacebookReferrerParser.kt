package app.signin

import org.json.JSONObject

/**
 * Reads the utm_content of an install referrer from a Meta (Facebook) ad: a JSON object whose
 * plain fields (campaign, adgroup_name, ...) are handed on as referrer parameters. Nested objects
 * are flattened into their own fields; text that is no JSON object gives no parameters.
 */
object FacebookReferrerParser {
    fun parseFacebookReferrer(utmContent: String): Map<String, String> {
        val json = runCatching { JSONObject(utmContent) }.getOrNull() ?: return emptyMap()
        val params = LinkedHashMap<String, String>()
        fun collect(obj: JSONObject) {
            for (key in obj.keys()) {
                when (val value = obj.get(key)) {
                    is JSONObject -> collect(value)
                    JSONObject.NULL -> Unit
                    else -> params[key] = value.toString()
                }
            }
        }
        collect(json)
        return params
    }
}
