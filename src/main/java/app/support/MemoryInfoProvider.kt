/*
 * Samples this process's memory in megabytes (PSS, used and remaining Java heap, and native heap),
 * returning all zeros if any step throws.
 */
package app.support

import android.app.ActivityManager
import android.content.Context
import android.os.Debug
import android.os.Process

object MemoryInfoProvider {
    fun getMemoryInfo(context: Context): MemoryMetrics {
        return try {
            val am = context.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as ActivityManager

            val pid = Process.myPid()
            val memInfo = am.getProcessMemoryInfo(intArrayOf(pid))
            // totalPss is in kilobytes, so 204800 KB becomes 200 MB.
            val dalvikPss = memInfo[0].totalPss / 1024 // MB

            val runtime = Runtime.getRuntime()
            val usedBytes = runtime.totalMemory() - runtime.freeMemory()
            val used = usedBytes / 1048576
            // Measured against maxMemory, so heap the runtime has not yet claimed counts as free.
            val free = (runtime.maxMemory() - usedBytes) / 1048576

            val native = Debug.getNativeHeapAllocatedSize() / 1048576

            MemoryMetrics(dalvikPss, used, free, native)
        } catch (e: Exception) {
            MemoryMetrics(0, 0, 0, 0)
        }
    }
}
