package app.constraints

import androidx.work.Logger

/**
 * Holds the WorkManager-prefixed log tag built once from "StorageNotLowTracker".
 */
object StorageNotLowLogTag {
    val tag = Logger.tagWithPrefix("StorageNotLowTracker")
}
