/*
 * Answers two layout questions: whether the device has a hinge, and whether the window is large.
 * The hinge answer is held in a volatile field after the first definite result. It checks a
 * Samsung model-prefix list first, then the package-manager feature, then the sensor service. The
 * window answer uses the maximum window size on Android R and later, and otherwise falls back to
 * the configuration's smallest screen width.
 */
package app.currency

import android.content.Context
import android.content.res.Configuration
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.view.WindowManager

object DeviceFormFactor {

    /**
     * Null means not yet known; the field is written only once a check gives a definite true or
     * false.
     */
    @Volatile
    private var hasHinge: Boolean? = null

    @JvmStatic
    fun hasHingeSensor(context: Context): Boolean {
        val cached = hasHinge
        if (cached != null) return cached

        val manufacturer = android.os.Build.MANUFACTURER
        if (manufacturer.equals("samsung", ignoreCase = true)) {
            val samsungCheck = android.os.Build.MODEL?.uppercase() ?: ""
            if (samsungCheck.startsWith("SM-F9") || samsungCheck.startsWith("SM-W20") || samsungCheck.startsWith("SM-W9")) {
                hasHinge = true
                return true
            }
        }

        // An exception or a missing sensor service yields null, which is not cached, so the next
        // call runs the checks again and meanwhile returns false.
        val hingeFeature = runCatching {
            if (context.packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")) {
                true
            } else {
                val manager = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
                manager?.let { it.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null }
            }
        }.getOrNull()

        if (hingeFeature != null) {
            hasHinge = hingeFeature
            return hingeFeature
        }

        return false
    }

    @JvmStatic
    fun isLargeWindow(context: Context, configuration: Configuration): Boolean {
        val windowSizeDp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowSizeDp(context)
        } else {
            null
        }
        // Takes the shorter side: 1080x2400 px at density 2.625 gives 411x914 dp, so 411 < 600 and
        // the result is false.
        val effectiveWidth = windowSizeDp?.let { (width, height) -> minOf(width, height) }
            ?: configuration.smallestScreenWidthDp
        return effectiveWidth >= 600
    }

    private fun windowSizeDp(context: Context): Pair<Int, Int>? = runCatching {
        val manager = (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager) ?: return@runCatching null
        val bounds = manager.maximumWindowMetrics.bounds
        val density = context.resources.displayMetrics.density
        if (density <= 0f) return@runCatching null
        val widthDp = (bounds.width() / density).toInt()
        val heightDp = (bounds.height() / density).toInt()
        widthDp to heightDp
    }.getOrNull()
}
