/*
 * Sends the device's notification token to the server when it differs from the token stored for
 * the user. syncFcmToken launches a coroutine on the instance's IO scope, waits five seconds, then
 * reads three preferences. It calls the server only for a non-empty token, and only once the user
 * has a positive creation time. Any error is discarded silently.
 */
package com.syrono.ai.keyboard.usecases

import com.syrono.ai.keyboard.app.florisPreferenceModel

import android.content.Context
import com.syrono.ai.keyboard.syroNoServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FcmTokenSyncer(context: Context) {
    private val prefs by florisPreferenceModel()
    private val syroNoServer by context.syroNoServer()
    /**
     * SupervisorJob keeps one failed launch from cancelling later syncs.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun syncFcmToken() {
        ioScope.launch {
            try {
                delay(5000)
                val currentToken = prefs.device.fcmToken.get()
                val currentServerToken = prefs.user.fcmToken.get()
                val createdAt = prefs.user.createdAt.get()
                // Send the device token only if it differs from the one stored for the user
                if (currentToken.isNotEmpty() && currentServerToken != currentToken && createdAt > 0L) {
                    syroNoServer.updateNotificationToken(currentToken)
                }
            } catch (_: Throwable) {}
        }
    }
}
