/*
 * When the monitor cannot start listening, registers an UnlockReceiver for the user-unlocked
 * broadcast instead.
 */
package app.signin

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

internal class UnlockReceiverRegistration(private val monitor: SignInMonitor, private val appContext: Context?) {
    fun run() {
        if (!monitor.startListening()) {
            // A null appContext throws here, outside runCatching, but only on this fallback path.
            val ctx = appContext!!
            // Registration failures are ignored
            runCatching {
                ctx.registerReceiver(UnlockReceiver(monitor, ctx), IntentFilter(Intent.ACTION_USER_UNLOCKED))
            }
        }
    }
}
