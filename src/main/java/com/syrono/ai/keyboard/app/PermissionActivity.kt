/*
 * Asks for the single runtime permission named in the launching intent and publishes the
 * activity's visibility through companion fields that other code can poll. onCreate and onStart
 * mark it showing and stamp shownAtMs. markGone clears the flag, stamps goneAtMs and runs onGone.
 * The CheckPermission composable checks the permission once on entry and finishes its host
 * activity when the permission is granted.
 */
package com.syrono.ai.keyboard.app

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.navigation.PermissionAsker
import app.navigation.RecordAudioPermission
import com.syrono.ai.keyboard.R

/**
 * Hosts a permission request. Its on-screen state lives in companion fields, so other code can read
 * whether it is showing and when it appeared or left, without holding a reference to the activity.
 */
class PermissionActivity : ComponentActivity() {
    private var permission: String? = null

    companion object {
        @Volatile
        @JvmStatic
        var isShowing: Boolean = false
            private set

        @Volatile
        @JvmStatic
        var shownAtMs: Long = 0L
            private set

        @Volatile
        @JvmStatic
        var goneAtMs: Long = 0L
            private set

        @Volatile
        @JvmStatic
        var handOverConfirmedAt: Long = 0L

        /**
         * This runs on whichever thread calls markGone; the lifecycle callbacks here call it on
         * the main thread.
         */
        @Volatile
        @JvmStatic
        var onGone: (() -> Unit)? = null

        @Volatile
        private var recordedAsker: PermissionAsker? = null

        @JvmStatic
        fun setRecordedAsker(permissionAsker: PermissionAsker?) {
            recordedAsker = permissionAsker
        }

        @JvmStatic
        fun markGone() {
            // The guard makes onGone fire at most once per showing, even though onPause, onStop
            // and onDestroy can each call markGone as the activity closes.
            if (isShowing) {
                isShowing = false
                // elapsedRealtime keeps counting through sleep, so goneAtMs minus shownAtMs is the
                // time on screen: shown at 10000 and gone at 13500 gives 3500 ms.
                goneAtMs = SystemClock.elapsedRealtime()
                onGone?.invoke()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is never held: the keep-on-screen condition always answers false.
        installSplashScreen().setKeepOnScreenCondition { false }
        super.onCreate(savedInstanceState)
        isShowing = true
        shownAtMs = SystemClock.elapsedRealtime()
        // This is null when the extra is absent, and then nothing is requested.
        permission = intent.getStringExtra("extra_permission")
        setContent {
            permission?.let { RecordAudioPermission.PermissionRequest(it) }
        }
    }

    override fun onStart() {
        super.onStart()
        // Each return to the foreground resets shownAtMs, so it holds the latest appearance rather
        // than the first.
        isShowing = true
        shownAtMs = SystemClock.elapsedRealtime()
    }

    override fun onStop() {
        super.onStop()
        // A configuration change stops and recreates the activity, so it is skipped here to keep
        // the visible state unchanged across rotation.
        if (!isChangingConfigurations) markGone()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) markGone()
    }

    override fun onPause() {
        super.onPause()
        // Once finishing starts, the activity is marked gone at pause, before stop, so goneAtMs
        // records the earliest exit.
        if (isFinishing) markGone()
    }

    /**
     * An asker stored through setRecordedAsker takes priority; otherwise one is built from two
     * intent extras that default to false.
     */
    fun resolveAsker(): PermissionAsker =
        recordedAsker ?: PermissionAsker(
            intent.getBooleanExtra("extra_from_sheet", false),
            intent.getBooleanExtra("extra_hand_over_check", false),
        )
}

@Composable
fun CheckPermission(permission: String) {
    val context = LocalContext.current
    val permissionGranted = remember { mutableStateOf(false) }
    // A denial does nothing, so the activity stays open.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                // The host context must be a PermissionActivity, otherwise the cast below throws.
                permissionGranted.value = true
                Toast.makeText(context, context.getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
                (context as PermissionActivity).finish()
            }
        }
    )
    // Closes the activity if the permission is already granted, otherwise asks for it
    fun checkPermission() {
        val result = ContextCompat.checkSelfPermission(context, permission)
        if (result == PackageManager.PERMISSION_GRANTED) {
            permissionGranted.value = true
            Toast.makeText(context, context.getString(R.string.permission_granted), Toast.LENGTH_SHORT).show()
            (context as PermissionActivity).finish()
        } else {
            launcher.launch(permission)
        }
    }
    // The Unit key runs the check once when the composable enters, not on every recomposition.
    LaunchedEffect(Unit) { checkPermission() }
}
