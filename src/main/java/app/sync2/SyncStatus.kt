/*
 * Holds a snapshot of sync state plus a derived active flag.
 */
package app.sync2

data class SyncStatus(
    val isConnected: Boolean,
    val email: String?,
    val isSetUp: Boolean,
    val lastSyncedAt: Long,
    val enabledItems: List<OnboardingStep>,
    val autoSync: AutoSyncMode,
    val lastError: String?,
    val driveFull: Boolean
) {
    /**
     * True only when connected and set up; if either is false, this is false.
     */
    val isActive get() = isConnected && isSetUp

    /**
     * Labels the output Status(...) instead of SyncStatus(...).
     */
    override fun toString(): String =
        "Status(isConnected=$isConnected, email=$email, isSetUp=$isSetUp, lastSyncedAt=$lastSyncedAt, " +
            "enabledItems=$enabledItems, autoSync=$autoSync, lastError=$lastError, driveFull=$driveFull)"
}
