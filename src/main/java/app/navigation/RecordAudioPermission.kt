/*
 * Asks for a runtime permission from a Compose screen and keeps per-permission denial markers in
 * the permission_state SharedPreferences. PermissionRequest checks the grant once on first
 * composition, launches the system dialog unless an earlier denial came without a rationale, and
 * rechecks stored markers on every resume. Both grant paths end in onPermissionGranted, which logs
 * analytics, resets the markers, shows a toast and finishes the activity. For RECORD_AUDIO, a
 * grant also zeroes the voicePermissionRefusals preference.
 */
package app.navigation

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.backup.StringResources
import app.tips.TryOutState
import com.syrono.ai.keyboard.app.PermissionActivity
import com.syrono.ai.keyboard.app.florisPreferenceModel
import com.syrono.ai.keyboard.serverAnalytics

object RecordAudioPermission {

    /**
     * Keys are a prefix plus the permission name, e.g.
     * "dismissed_android.permission.RECORD_AUDIO"; checkPermissionState spells the same keys out
     * literally, so a prefix change must be made there too.
     */
    private const val PREFS_NAME = "permission_state"
    private const val KEY_DISMISSED_PREFIX = "dismissed_"
    private const val KEY_REFUSED_PREFIX = "refused_"
    private const val KEY_SILENT_CHECK_PREFIX = "silent_check_"

    private val prefs: AppPrefs by florisPreferenceModel()

    @Composable
    fun PermissionRequest(
        permission: String
    ) {
        val context = LocalContext.current
        // Plain remember, not saveable: it keeps the launcher callback and checkPermission from
        // both running onPermissionGranted in this composition.
        val handledState = remember { mutableStateOf(false) }
        // Saveable so the flags survive activity recreation; checkPermission then reads the
        // restored dismissal and rationale values.
        var askedByVoice by rememberSaveable { mutableStateOf(false) }
        var showRationale by rememberSaveable { mutableStateOf(false) }
        var permissionDismissed by rememberSaveable { mutableStateOf(false) }
        var lastDismissedAtMs by rememberSaveable { mutableStateOf(0L) }
        var voiceAskedPersisted by rememberSaveable { mutableStateOf(false) }
        var lastVoiceAskedAtMs by rememberSaveable { mutableStateOf(0L) }
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            // On each resume, clears stored markers if the permission is now granted; while a
            // dialog launched here has no result yet, the resume time goes into lastDismissedAtMs.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    checkPermissionState(context)
                    if (askedByVoice && !voiceAskedPersisted) {
                        lastDismissedAtMs = System.currentTimeMillis()
                    }
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
        val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            voiceAskedPersisted = true
            if (granted) {
                onPermissionGranted(context, permission, handledState, true)
            } else {
                val activity = context as? Activity
                // False after a denial is treated below as permanent, so a later checkPermission
                // skips the dialog.
                showRationale = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                permissionDismissed = true
                lastVoiceAskedAtMs = System.currentTimeMillis()
                savePermissionState(context, permission, Markers(true, !showRationale, false))
            }
        }
        val checkPermission = {
            val activity = context as? Activity
            val alreadyGranted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            if (alreadyGranted) {
                onPermissionGranted(context, permission, handledState, askedByVoice)
            } else {
                // Skip the system dialog when the permission was dismissed and the system no
                // longer shows a rationale for it.
                val permanentlyDenied = activity != null && permissionDismissed && !showRationale
                if (!permanentlyDenied) {
                    showRationale = activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
                    lastVoiceAskedAtMs = System.currentTimeMillis()
                    askedByVoice = true
                    launcher.launch(permission)
                }
            }
        }
        // The Unit key runs the check once when the composable enters composition, not on
        // recomposition.
        LaunchedEffect(Unit) {
            checkPermission()
        }
    }

    fun resetPendingAuditVoicePrompt() {
        // Any failure reading or writing the preference is swallowed; the store is written only
        // when the count is nonzero.
        runCatching {
            val syncMark = prefs.internal.voicePermissionRefusals
            if (DatastoreLoadGuard3.isReadyFor(syncMark)) {
                val pending = syncMark.get()
                if (pending != 0) {
                    syncMark.set(0, true)
                }
            }
        }
    }

    fun checkPermissionState(context: Context) {
        // Always RECORD_AUDIO, whatever permission PermissionRequest was given.
        val permission = "android.permission.RECORD_AUDIO"
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            resetPendingAuditVoicePrompt()
            val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            // Markers are rewritten only when at least one stored flag is true, so clean markers
            // cause no write.
            if (prefs.getBoolean("dismissed_$permission", false) || 
                prefs.getBoolean("refused_$permission", false) || 
                prefs.getBoolean("silent_check_$permission", false)) {
                savePermissionState(context, permission, Markers(false, false, false))
            }
        }
    }

    fun onPermissionGranted(
        context: Context,
        permission: String,
        handledState: MutableState<Boolean>,
        askedByVoice: Boolean
    ) {
        // A second call with the same handledState returns before logging or finishing.
        if (handledState.value) return
        handledState.value = true
        // "voice_permission_asked" is logged only when askedByVoice is true, and always before
        // "voice_permission_granted".
        if (askedByVoice) {
            logPermissionEvent(context, permission, "voice_permission_asked")
        }
        logPermissionEvent(context, permission, "voice_permission_granted")
        savePermissionState(context, permission, Markers(false, false, false))
        if (permission == "android.permission.RECORD_AUDIO") {
            resetPendingAuditVoicePrompt()
            TryOutState.resetAuditVoiceState()
        }
        // After the toast the context is cast to PermissionActivity and finished; any other
        // context makes the cast throw.
        val msg = context.getString(StringResources.permission_granted)
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show()
        (context as PermissionActivity).finish()
    }

    fun logPermissionEvent(context: Context, permission: String, event: String) {
        // Events for other permissions are dropped.
        if (permission != "android.permission.RECORD_AUDIO") return
        
        context.serverAnalytics().value.trackOnboarding(event)
    }

    /** Persists the dismissal flags for [permission] in the `permission_state` prefs. */
    fun savePermissionState(
        context: Context,
        permission: String,
        flags: Markers,
    ) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next checkPermissionState read sees the new values.
        prefs.edit()
            .putBoolean(KEY_DISMISSED_PREFIX + permission, flags.dismissed)
            .putBoolean(KEY_REFUSED_PREFIX + permission, flags.refused)
            .putBoolean(KEY_SILENT_CHECK_PREFIX + permission, flags.silentCheck)
            .apply()
    }
}
