package app.signin

object PlanLookup {
    /**
     * Resolve a raw plan value to a LicenseType. Unknown values fall back
     * to NONE rather than throwing.
     */
    @JvmStatic
    fun fromRawValue(rawValue: String): LicenseType =
        LicenseType.entries.firstOrNull { it.value == rawValue } ?: LicenseType.NONE

    fun fromRaw(rawValue: String): LicenseType = fromRawValue(rawValue)
}
