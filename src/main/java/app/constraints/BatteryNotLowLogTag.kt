/*
 * Holds the WorkManager-prefixed log tag built once from "BatteryNotLowTracker".
 */
package app.constraints

import androidx.work.Logger

object BatteryNotLowLogTag {
    val tag = Logger.tagWithPrefix("BatteryNotLowTracker")
}
