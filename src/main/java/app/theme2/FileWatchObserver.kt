/*
 * Checks a file's modification time on every ON_RESUME and writes the outcome into Compose states
 * owned by the caller. A non-zero lastSeen mark raises changedFlag when the file is newer than
 * that mark. A time newer than lastModified is stored there, and the reload counter is passed to
 * AppUtils.setIntSum with 1.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.dictionary.ui.AppUtils
import java.io.File

class FileWatchObserver : LifecycleEventObserver {
   @JvmField val filePath: String
   @JvmField val lastModifiedState: MutableState<Long>
   @JvmField val lastSeenState: MutableState<Long>
   @JvmField val changedFlag: MutableState<Boolean>
   @JvmField val reloadState: MutableState<Int>

   constructor(
      filePath: String,
      lastModified: MutableState<Long>,
      lastSeen: MutableState<Long>,
      changeDetected: MutableState<Boolean>,
      reloadTrigger: MutableState<Int>
   ) {
      this.filePath = filePath;
      this.lastModifiedState = lastModified;
      this.lastSeenState = lastSeen;
      this.changedFlag = changeDetected;
      this.reloadState = reloadTrigger;
   }

   override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
      if (event == Lifecycle.Event.ON_RESUME) {
         val currentMod: Long = File(this.filePath).lastModified();
         val seen: Long = this.lastSeenState.value;
         // E.g. with seen=100, a file time of 150 raises the flag and 90 does not; both cases
         // reset seen to 0, so each mark can raise the flag at most once.
         if (seen != 0L) {
            if (seen != 0L && currentMod > seen) {
               this.changedFlag.value = true;
            }

            this.lastSeenState.value = 0L;
         }

         if (currentMod > this.lastModifiedState.value) {
            this.lastModifiedState.value = currentMod;
            val reload: MutableState<Int> = this.reloadState;
            AppUtils.setIntSum(reload.value, 1, reload);
         }
      }
   }
}
