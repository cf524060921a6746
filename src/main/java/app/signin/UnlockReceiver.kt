/*
 * On user unlock, unregisters itself through the stored context, then starts the monitor's auth
 * listener. Other broadcast actions are ignored.
 */
package app.signin

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

internal class UnlockReceiver(
    private val monitor: SignInMonitor,
    private val context: Context,
) : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        if (intent?.action != Intent.ACTION_USER_UNLOCKED) return
        runCatching { this.context.unregisterReceiver(this) }
        monitor.startListening()
    }
}
