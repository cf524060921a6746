/*
 * Stateless checks on package names used for permission prompts. One check accepts several system
 * packages. The other requires a consent listener, an exact controller match and a manual entry no
 * more than 60000 ms old, and a future trigger time fails it.
 */
package app.backup

object PromptPackageUtils {
    /**
     * Older installer packages that are also accepted as prompt packages.
     */
    private val legacyPromptPackages =
        setOf(
            "com.android.packageinstaller",
            "com.google.android.packageinstaller",
        )

    /**
     * Matches the given controller package, system UI, any package ending in
     * .permissioncontroller, or either legacy installer.
     */
    fun isPermissionControllerPackage(
        packageName: String,
        permissionControllerPackage: String,
    ): Boolean =
        packageName == permissionControllerPackage ||
            packageName == "com.android.systemui" ||
            packageName.endsWith(".permissioncontroller") ||
            packageName in legacyPromptPackages

    // True when the manual entry was triggered at most one minute ago
    fun isWithinPromptWindow(
        packageName: String?,
        manualEntryTriggeredAtMs: Long,
        nowMs: Long,
        permissionControllerPackage: String,
        hasConsentListener: Boolean,
    ): Boolean =
        hasConsentListener &&
            packageName == permissionControllerPackage &&
            (nowMs - manualEntryTriggeredAtMs) in 0L..60000L
}
