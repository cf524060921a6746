/*
 * Reports whether the configuration's smallest screen width is at least 600 dp, without consulting
 * window metrics.
 */
package app.currency

import android.content.res.Configuration

object ScreenSizeChecker {
    @JvmStatic
    fun isSmallestWidthAtLeast600(configuration: Configuration): Boolean =
        configuration.smallestScreenWidthDp >= 600
}
