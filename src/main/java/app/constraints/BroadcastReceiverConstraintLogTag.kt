/*
 * Holds the WorkManager-prefixed log tag built once from "BrdcstRcvrCnstrntTrckr".
 */
package app.constraints

import androidx.work.Logger

object BroadcastReceiverConstraintLogTag {
    val tag = Logger.tagWithPrefix("BrdcstRcvrCnstrntTrckr")
}
