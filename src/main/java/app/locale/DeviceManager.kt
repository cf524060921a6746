/*
 * Builds a DeviceProfile from system RAM, CPU core count, the app's heap limits and its PSS memory
 * breakdown, and sorts the device into a KeyLevel tier. The first profile built without error is
 * kept in a volatile field and returned on every later call. If any step throws, a MEDIUM fallback
 * marked with profileError is returned and not cached, so the next call measures again. Each
 * measurement is logged at INFO level, which AppLogger writes even when its debug switch is off.
 */
package app.locale

import android.app.ActivityManager
import android.content.Context
import android.os.Debug

/**
 * Manages device capabilities detection and categorization.
 */
object DeviceManager {

    @Volatile
    private var cachedProfile: DeviceProfile? = null

    /**
     * Gets comprehensive device profile including PSS memory metrics.
     * Result is cached after the first successful call.
     */
    fun getDeviceProfile(context: Context): DeviceProfile {
        // Once cached, no context or system service is used again.
        cachedProfile?.let { return it }
        AppLogger.logEntry("DeviceManager", "getDeviceProfile")
        val startTime = System.currentTimeMillis()
        return try {
            val actManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val memInfo = ActivityManager.MemoryInfo()
            actManager.getMemoryInfo(memInfo)

            val totalRamMB = memInfo.totalMem / (1024 * 1024)
            val isLowRam = actManager.isLowRamDevice
            val cpuCores = Runtime.getRuntime().availableProcessors()

            val runtime = Runtime.getRuntime()
            val maxHeapSizeMB = runtime.maxMemory() / (1024 * 1024)
            // Each term is truncated to whole MB before subtracting, so the result can differ from
            // the exact usage by one MB.
            val usedHeapSizeMB = runtime.totalMemory() / (1024 * 1024) - runtime.freeMemory() / (1024 * 1024)
            val availableHeapSizeMB = maxHeapSizeMB - usedHeapSizeMB

            // Collect PSS memory breakdown
            val pid = android.os.Process.myPid()
            // If the query throws or returns an empty array, a new Debug.MemoryInfo is used, so
            // the PSS figures below come out as zero.
            val debugMemInfo = runCatching {
                val result = actManager.getProcessMemoryInfo(intArrayOf(pid))
                result.getOrNull(0) ?: Debug.MemoryInfo()
            }.getOrDefault(Debug.MemoryInfo())
            // PSS values are reported in KB; dividing by 1024 gives MB.
            val totalPss = debugMemInfo.totalPss / 1024
            val javaPss = debugMemInfo.dalvikPss / 1024
            val nativePss = debugMemInfo.nativePss / 1024
            // Other PSS is what remains of the total after the Java and native parts.
            val otherPss = totalPss - javaPss - nativePss

            // HIGH needs all four conditions, so a device with 256MB max heap, 8000MB RAM and 8
            // cores but only 100MB of free heap falls to MEDIUM. A total RAM of 0 does not by
            // itself make a device LOW.
            val performance = when {
                maxHeapSizeMB >= 256 && availableHeapSizeMB >= 128 && totalRamMB >= 6000 && cpuCores >= 8 -> KeyLevel.HIGH
                maxHeapSizeMB < 128 || totalRamMB in 1L..1999L -> KeyLevel.LOW
                else -> KeyLevel.MEDIUM
            }

            // This label only feeds the log line below; it is not stored in the profile.
            val dictionaryLoadCapacity = when {
                availableHeapSizeMB >= 65L -> "Full (50MB dict + 15MB extra)"
                availableHeapSizeMB >= 50L -> "Limited (50MB dict only)"
                else -> "Minimal (reduced dict)"
            }
            AppLogger.log("DeviceManager", "Device Categorization:", LogLevel.INFO)
            AppLogger.log("DeviceManager", "  Max Heap: ${maxHeapSizeMB}MB, Available: ${availableHeapSizeMB}MB", LogLevel.INFO)
            AppLogger.log("DeviceManager", "  Total RAM: ${totalRamMB}MB, CPU Cores: $cpuCores", LogLevel.INFO)
            AppLogger.log("DeviceManager", "  Performance Category: $performance", LogLevel.INFO)
            AppLogger.log("DeviceManager", "  Dictionary Load Capability: $dictionaryLoadCapacity", LogLevel.INFO)

            val profile = DeviceProfile(
                performance = performance,
                isLowRam = isLowRam,
                totalRamMB = totalRamMB,
                cpuCores = cpuCores,
                maxHeapSizeMB = maxHeapSizeMB,
                availableHeapSizeMB = availableHeapSizeMB,
                usedHeapSizeMB = usedHeapSizeMB,
                pssTotalMB = totalPss.toLong(),
                pssJavaMB = javaPss.toLong(),
                pssNativeMB = nativePss.toLong(),
                pssOtherMB = otherPss.toLong()
            )
            AppLogger.logExit("DeviceManager", "getDeviceProfile", profile, System.currentTimeMillis() - startTime)
            profile
        } catch (e: Exception) {
            AppLogger.logError("DeviceManager", "getDeviceProfile", e.message ?: "Unknown error", e)
            AppLogger.logExit("DeviceManager", "getDeviceProfile", "error", System.currentTimeMillis() - startTime)
            // Fallback reports MEDIUM with one core, zero memory figures and profileError true,
            // which keeps it out of the cache.
            DeviceProfile(KeyLevel.MEDIUM, false, 0, 1, 0, 0, 0, 0, 0, 0, 0, true)
        }.also { if (!it.profileError) cachedProfile = it }
    }
}
