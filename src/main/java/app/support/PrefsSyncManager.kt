/*
 * Keeps referrer parameters as one serialized string in device preferences and passes that string
 * to paramsSyncJob on an IO scope, which sends it at most once per signed-in user.
 */
package app.support

import app.backup.AppResolver
import app.network.ApiRepository
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.usecases.AuthManager
import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stores referrer parameters in the app preferences and sends them to the backend server.
 */
class PrefsSyncManager(private val context: Context) {

    val prefs by florisPreferenceModel()
    /**
     * Resolved on first access, which happens inside paramsSyncJob.
     */
    internal val authManager by lazy { AppResolver.getAuthManager(context).value as AuthManager }
    internal val syroNoServer by lazy { AppResolver.getSyroNoServer(context).value as ApiRepository }
    private val ioScope = CoroutineScope(Dispatchers.IO)

    /**
     * Saves referrer parameters and sends them to the server in the background.
     */
    fun saveReferrerParams(params: LinkedHashMap<String, String>) {
        runCatching {
            // Format: key===value, joined by "|||"
            val serializedParams = params.entries.joinToString("|||") {
                 // Example: {a=1, b=2} becomes a===1|||b===2; keys or values containing these
                 // markers are not escaped.
                 it.key + "===" + it.value
            }

            // The launch does not wait for the preference write below, because paramsSyncJob uses
            // only the string passed in and the last tracked user ID.
            ioScope.launch { paramsSyncJob(serializedParams, this@PrefsSyncManager) }
            prefs.device.referrerData.set(serializedParams)
        }.onFailure { error ->
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    fun reloadStoredParams() {
        // An empty stored value makes paramsSyncJob return without sending.
        val savedParams = prefs.device.referrerData.get()
        ioScope.launch {
             paramsSyncJob(savedParams, this@PrefsSyncManager)
        }
    }
}
