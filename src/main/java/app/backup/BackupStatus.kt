package app.backup

/**
 * Current backup status information.
 */
data class BackupStatus(
    val isSignedIn: Boolean,
    val userEmail: String?,
    val hasDrivePermission: Boolean,
    val authenticationMethod: SignInState,
    val isAutoBackupEnabled: Boolean,
    val lastExportTime: Long,
    val lastImportTime: Long,
    val backupFileSize: Long? = null,
    val wordCount: Int,
    val lastError: String? = null
) {
    /**
     * Check if backup is due (more than 3 days since last backup)
     */
    fun isBackupDue(): Boolean {
        if (!isSignedIn || !hasDrivePermission) return false
        
        // Never exported (-1) counts as due. Days are truncated, so 3 days 23 hours gives 3 and is
        // not yet due; due starts at 4.
        val daysSinceLastExport = getDaysSinceLastExport()
        return daysSinceLastExport > 3 || daysSinceLastExport == -1L
    }
    
    /**
     * Get days since last export, -1 if never backed up
     */
    fun getDaysSinceLastExport(): Long {
        // Zero or a negative timestamp means never exported. Example: 90,000,000 ms elapsed
        // divided by 86,400,000 gives 1 day.
        return if (lastExportTime > 0) {
            (System.currentTimeMillis() - lastExportTime) / (1000 * 60 * 60 * 24)
        } else {
            -1L // Never backed up
        }
    }
    
    /**
     * Check if user is signed in but lacks Drive permission
     */
    fun isSignedInWithoutDrive(): Boolean {
        return isSignedIn && !hasDrivePermission
    }
    
    /**
     * Check if user is completely signed out
     */
    fun isSignedOut(): Boolean = !isSignedIn
    
    /**
     * Check if ready for Drive backup
     */
    fun isReadyForDrive(): Boolean = isSignedIn && hasDrivePermission
}
