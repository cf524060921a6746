package app.analytics3

import java.util.regex.Pattern

/**
 * Returns the lowercased key, or null if it is not a letter followed by at most 23 of a-z, 0-9 or
 * underscore, starts with a reserved prefix, or is Mixpanel-only.
 */
fun sanitizeUserPropertyName(key: String): String? {
    val lowerCase = key.lowercase()
    if (!FirebaseTracker.VALID_USER_PROPERTY_NAME.matches(lowerCase)) return null

    if (FirebaseTracker.RESERVED_PREFIXES.any { lowerCase.startsWith(it) }) return null

    if (lowerCase in FirebaseTracker.MIXPANEL_ONLY_USER_PROPERTIES) return null

    return lowerCase
}

/**
 * Example: " ga score!" becomes "_ga_score_", then "ga_score_", then "x_ga_score_". An empty or
 * all-underscore key yields "".
 */
fun sanitizeEventName(key: String): String {
    // Replace spaces with underscores
    var name = key.replace(" ", "_")
    
    // Remove any invalid characters - keep only letters, digits, and underscores
    val pattern = Pattern.compile("[^A-Za-z0-9_]")
    name = pattern.matcher(name).replaceAll("_")

    // Remove leading underscores
    while (name.startsWith("_")) {
        name = name.substring(1)
    }

    // Check for reserved prefixes (case-insensitive)
    for (prefix in FirebaseTracker.RESERVED_PREFIXES) {
        if (name.lowercase().startsWith(prefix)) {
            // The prefix is added before truncation, so the result still never exceeds 40
            // characters.
            name = "x_$name"
            break
        }
    }

    // Truncate to 40 characters max
    if (name.length > 40) {
        name = name.substring(0, 40)
    }

    return name
}
