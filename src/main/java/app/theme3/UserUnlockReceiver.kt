/*
 * Broadcast receiver that acts only on user unlock: under the repository's unlock lock it
 * unregisters itself and clears the repository's reference to it, then asks the repository to
 * update the database state; other intents are ignored.
 */
package app.theme3

import com.syrono.ai.keyboard.ime.theme.ThemeManager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.DebugLogger

class UserUnlockReceiver(private val repository: ThemeManager) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent != null && intent.action == Intent.ACTION_USER_UNLOCKED) {
            synchronized(repository.getUnlockReceiverLock()) {
                try {
                    repository.getContext().unregisterReceiver(this)
                } catch (e: Exception) {
                    if (DebugLogger.isLoggable(Int.MIN_VALUE, 1)) DebugLogger.log(1, e.toString())
                }
                // Cleared only while this instance is still the registered one, so a newer
                // receiver survives.
                if (repository.getUnlockReceiver() === this) {
                    repository.clearUnlockReceiver()
                }
            }
            repository.updateDatabaseState()
        }
    }
}
