package app.signin

/**
 * Resolve a raw plan value to a LicenseType. Unknown values fall back
 * to NONE rather than throwing.
 */
fun LicenseType.Companion.fromRawValue(rawValue: String): LicenseType =
    LicenseType.entries.firstOrNull { it.value == rawValue } ?: LicenseType.NONE
