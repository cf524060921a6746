package com.syrono.ai.keyboard.app

import android.content.pm.PackageManager
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.syrono.ai.keyboard.R

/**
 * Must be hosted by a PermissionActivity, since both granted paths cast the context to it and
 * finish it.
 */
@Composable
fun CheckPermission(permission: String) {
    val context = LocalContext.current
    val permissionGranted = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            if (isGranted) {
                // A denial leaves the activity open, with no message and no retry.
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
    // Keyed on Unit, so the check runs once when this first enters composition, not again on
    // recomposition.
    LaunchedEffect(Unit) { checkPermission() }
}
