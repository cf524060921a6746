/*
 * Formats and parses one number stored under id, where some numbers have names. Formatting looks
 * up the id's value and emits its name if one matches, or otherwise the number between prefix and
 * suffix, followed by unit; parsing reverses this. Both require a non-null id and enforce the
 * optional min and max with check, which throws IllegalStateException.
 */
package app.valuespec

data class NamedNumberSpec<T : Comparable<T>>(
    val id: String?,
    val prefix: String? = null,
    val suffix: String? = null,
    val unit: String?,
    val min: T?,
    val max: T?,
    val namedNumbers: List<Pair<String, T>>,
    val strToNumber: (String) -> T
) : ValueSpec {
    override fun format(values: ArrayList<Pair<String, Any>>): String {
        checkNotNull(id)
        @Suppress("UNCHECKED_CAST")
        val value = ValueMap.getValue(id, values) as T
        val named = namedNumbers.firstOrNull { it.second == value }
        return when {
            named != null -> named.first
            else -> {
                // A null min or max leaves that side unbounded; a value outside the bounds throws.
                check(value.coerceIn(min, max) == value)
                buildString {
                    if (prefix != null) {
                        append(prefix)
                    }
                    // Drops a trailing .0, so 5f formats as 5 while 5.5f stays 5.5; the cast
                    // assumes T is a Number.
                    append((value as Number).toString().removeSuffix(".0"))
                    if (suffix != null) {
                        append(suffix)
                    }
                    if (unit != null) {
                        append(unit)
                    }
                }
            }
        }
    }

    override fun parse(str: String, result: ArrayList<Pair<String, Any>>): List<Pair<String, Any>> {
        checkNotNull(id)
        var text = str.trim()
        val named = namedNumbers.firstOrNull { it.first == text }
        when {
            named != null -> {
                // A named match appends to result, as the numeric path does.
                result.add(id to named.second)
                return result
            }
            else -> {
                if (prefix != null) {
                    check(text.startsWith(prefix))
                    text = text.removePrefix(prefix)
                }
                // The unit is removed before the suffix because formatting appends the unit last;
                // for suffix x and unit px, the text 5xpx becomes 5x, then 5.
                if (unit != null) {
                    check(text.endsWith(unit))
                    text = text.removeSuffix(unit)
                }
                if (suffix != null) {
                    check(text.endsWith(suffix))
                    text = text.removeSuffix(suffix)
                }

                val value = strToNumber(text.trim())
                check(value.coerceIn(min, max) == value)

                result.add(id to value)
                return result
            }
        }
    }

    override fun toString(): String =
        "SnyggNumberValueSpec(id=$id, prefix=$prefix, suffix=$suffix, unit=$unit, min=$min, max=$max, " +
            "namedNumbers=$namedNumbers, strToNumber=$strToNumber)"
}
