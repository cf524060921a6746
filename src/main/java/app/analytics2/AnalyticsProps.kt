package app.analytics2

import timber.log.Timber
import java.io.Serializable
import java.util.Locale

/**
 * Collects analytics props defensively. Each collected value is a lambda so
 * one missing source never blocks the event or other props. Returns an ordered
 * map that is omitted entirely from the payload when no prop is available.
 */
object AnalyticsProps {

    /**
     * A loader that throws is logged and its key is skipped. The other props are still collected.
     */
    fun collectProps(vararg properties: Pair<String, () -> Any?>) =
        linkedMapOf<String, Any>().apply {
            properties.forEach { (key, loader) ->
                val value = runCatching { loader() }.getOrElse { error ->
                    Timber.i("[ServerAnalytics] No '$key': ${error.message}")
                    null
                }
                // Strings are cleaned, dropped if empty or an ignored value, and cut to 256
                // characters. Only positive Int and Long values are kept. Other types, including
                // null, are dropped.
                when (value) {
                    is String -> value
                        .replace(InstallInfo.strippedCharsRegex, "")
                        .replace(InstallInfo.separatorRegex, "|")
                        .trim()
                        .takeIf { it.isNotEmpty() && it.lowercase(Locale.ROOT) !in InstallInfo.ignoredValues }
                        ?.take(256)
                        ?.let { put(key, it) }
                    is Int     -> if (value > 0)    put(key, value)
                    is Long    -> if (value > 0L)   put(key, value)
                    is Boolean -> put(key, value)
                }
            }
        }

    fun normalizeCode(value: String?): String? {
        val normalized = value?.trim()?.uppercase(Locale.ROOT) ?: return null
        // Returns null unless the trimmed, upper-cased value matches codeRegex.
        return normalized.takeIf { InstallInfo.codeRegex.matches(it) }
    }

    fun sanitizeProps(raw: Any?): LinkedHashMap<String, Serializable>? {
        val map = raw as? Map<*, *> ?: return null
        val safe = linkedMapOf<String, Serializable>()
        map.forEach { (key, value) ->
            if (key !is String) return@forEach
            val sanitized: Serializable? = when (value) {
                // Whole-number doubles (as Gson parses all numbers) go back to Long.
                is Double -> if (value % 1.0 == 0.0 && value <= Long.MAX_VALUE.toDouble())
                    value.toLong() else value
                is Number, is String, is Boolean -> value as Serializable
                else -> null
            }
            sanitized?.let { safe[key] = it }
        }
        // Returns null when nothing survives, so the event carries no props.
        return safe.takeIf { it.isNotEmpty() }
    }
}
