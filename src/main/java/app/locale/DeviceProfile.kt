package app.locale

/**
 * Device capability and memory profile.
 */
data class DeviceProfile(
    val performance: KeyLevel,
    val isLowRam: Boolean,
    val totalRamMB: Long,
    val cpuCores: Int,
    val maxHeapSizeMB: Long,
    val availableHeapSizeMB: Long,
    val usedHeapSizeMB: Long,
    val pssTotalMB: Long,
    val pssJavaMB: Long,
    val pssNativeMB: Long,
    val pssOtherMB: Long,
    val profileError: Boolean = false
)
