package com.syrono.ai.keyboard.app.dictionary

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.green500
import com.syrono.ai.keyboard.app.apptheme.grey600
import com.syrono.ai.keyboard.app.apptheme.red_700
import com.syrono.ai.keyboard.app.home.theme.CustomThemeContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The dictionary's Google Drive backup card: holds the state its pieces share (status, sign-in,
 * backup, auto-backup, message) and draws [DictionaryBackupCardContent] with it.
 */
@Composable
fun DictionaryBackupCard(modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val googleDriveBackupService = remember { lazy { ContextAction(context, 0)() as DriveBackupManager } }
    val isExpanded = remember { mutableStateOf(false) }
    val isStatusLoading = remember { mutableStateOf(false) }
    val backupStatus = remember { mutableStateOf<BackupStatus?>(null) }
    val localAutoBackupEnabled = remember { mutableStateOf<Boolean?>(null) }
    val isAuthenticating = remember { mutableStateOf(false) }
    val isBackupLoading = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val messageType = remember { mutableStateOf<String?>(null) }
    val rotation = animateFloatAsState(if (isExpanded.value) 180f else 0f, label = "backupCardChevron")
    val googleDriveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val userType = backupStatus.value?.authenticationMethod?.name?.lowercase() ?: "unknown"
        scope.launch {
            authenticateGoogleDrive(userType, result, googleDriveBackupService, isAuthenticating, message, messageType, backupStatus, localAutoBackupEnabled)
        }
    }

    LaunchedEffect(Unit) {
        dictionaryBackupCardViewed()
        loadBackupStatus(isStatusLoading, googleDriveBackupService, backupStatus, localAutoBackupEnabled, message, messageType)
    }

    Card(modifier.fillMaxWidth()) {
        DictionaryBackupCardContent(
            isExpanded, isStatusLoading, backupStatus, rotation, googleDriveLauncher, googleDriveBackupService,
            { performBackup(scope, isBackupLoading, message, {}, googleDriveBackupService, messageType, backupStatus, localAutoBackupEnabled) },
            scope, localAutoBackupEnabled, isAuthenticating, isBackupLoading, message, messageType,
        )()
    }
}

/**
 * The card's expanded section: sign in to Drive, or back up now, the auto-backup switch and sign
 * out once Drive is ready; then the message.
 */
@Composable
fun AnimatedVisibilityScope.DictionaryBackupHeaderCard(
    googleDriveLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    googleDriveBackupService: Lazy<DriveBackupManager>,
    performBackup: () -> Unit,
    scope: CoroutineScope,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    isAuthenticating: MutableState<Boolean>,
    isBackupLoading: MutableState<Boolean>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
) {
    Column(Modifier.fillMaxWidth().padding(top = 12.dp)) {
        if (backupStatus.value?.isReadyForDrive() == true) {
            CustomThemeContent(localAutoBackupEnabled.value == true, { enabled: Any? ->
                localAutoBackupEnabled.value = enabled as Boolean
                googleDriveBackupService.value.setAutoBackupEnabled(enabled)
                scope.launch { refreshAutoBackupStatus(googleDriveBackupService, backupStatus, localAutoBackupEnabled) }
            }, 1)()
            Button(onClick = performBackup, enabled = !isBackupLoading.value, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.back_up_now))
            }
            TextButton(onClick = {
                signOutOfGoogleDrive(scope, googleDriveBackupService, backupStatus, localAutoBackupEnabled, message, messageType)
            }) {
                Text(stringResource(R.string.sign_out))
            }
        } else {
            Text(
                stringResource(R.string.sign_in_with_google_to_securely_backup_your_dictionary_all_your_data_stays_yours_we_never_access_your_personal_data_on_our_servers),
                style = body2.copy(color = grey600, fontSize = 12.sp),
            )
            Button(
                onClick = {
                    isAuthenticating.value = true
                    googleDriveLauncher.launch(googleDriveBackupService.value.getSignInIntent())
                },
                enabled = !isAuthenticating.value,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            ) {
                Text(stringResource(R.string.sign_in_with_google))
            }
        }
        DictionaryBackupMessage(message, messageType)
    }
}

/** One backup message, red for an error and green otherwise. */
@Composable
fun MessageDisplay(message: String, messageType: String?) {
    Text(message, style = body2.copy(color = if (messageType == "error") red_700 else green500, fontSize = 12.sp))
}
