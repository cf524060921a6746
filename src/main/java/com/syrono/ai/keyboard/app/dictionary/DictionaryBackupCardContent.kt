/*
 * Renders a collapsible card for backing up the dictionary to Google Drive, as a composable
 * function object whose state lives in MutableState holders owned by the caller. Tapping the
 * header row flips isExpanded; while isStatusLoading is true the header shows a small spinner,
 * otherwise it turns backupStatus into a one-line summary. The arrow's angle comes from the
 * caller's rotation state and is not computed here. When expanded, the remaining holders and
 * callbacks go to DictionaryBackupHeaderCard, which gets the same holder objects, so values it
 * writes into them are what this header reads on recomposition.
 */
package com.syrono.ai.keyboard.app.dictionary

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backup.BackupStatus
import app.backup.DriveBackupManager
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.apptheme.IRIS100
import com.syrono.ai.keyboard.app.apptheme.body2
import com.syrono.ai.keyboard.app.apptheme.grey600
import com.syrono.ai.keyboard.app.apptheme.grey900
import com.syrono.ai.keyboard.app.apptheme.subtitle1
import kotlinx.coroutines.CoroutineScope

class DictionaryBackupCardContent(
    private val isExpanded: MutableState<Boolean>,
    private val isStatusLoading: MutableState<Boolean>,
    private val backupStatus: MutableState<BackupStatus?>,
    private val rotation: State<Float>,
    private val googleDriveLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val googleDriveBackupService: Lazy<DriveBackupManager>,
    private val performBackup: () -> Unit,
    private val scope: CoroutineScope,
    private val localAutoBackupEnabled: MutableState<Boolean?>,
    private val isAuthenticating: MutableState<Boolean>,
    private val isBackupLoading: MutableState<Boolean>,
    private val message: MutableState<String?>,
    private val messageType: MutableState<String?>
) : @Composable () -> Unit {
    /**
     * Each state is read through .value during composition, so Compose recomposes this body
     * whenever the caller or the expanded card changes any of them.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The same isExpanded holder drives the AnimatedVisibility below, so this
                        // one toggle both opens and closes the detail section.
                        isExpanded.value = !isExpanded.value
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A null contentDescription marks the logo as decorative, so accessibility
                // services skip it and read only the title text.
                Image(
                    painter = painterResource(id = R.drawable.ic_google_drive),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp)
                )

                Spacer(modifier = Modifier.width(12.dp))

                // weight(1f) gives the title column all width left over after the logo and spacer,
                // which pushes the arrow icon to the row's far end.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(R.string.dictionary_backup_restore),
                        style = subtitle1.copy(
                            color = grey900,
                            fontWeight = FontWeight.SemiBold
                        )
                    )

                    // Progressive loading indicator
                    if (isStatusLoading.value) {
                        // While loading, this row takes the place of the status line, so an older
                        // backupStatus is not shown as if it were current.
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Sized to 12dp to match the 12sp loading text beside it.
                            CircularProgressIndicator(
                                modifier = Modifier.size(12.dp),
                                color = grey600,
                                strokeWidth = 1.5.dp
                            )
                            Spacer(modifier = Modifier.width(6.dp))
                            Text(
                                text = stringResource(R.string.loading_status),
                                style = body2.copy(color = grey600, fontSize = 12.sp)
                            )
                        }
                    } else {
                        // Progressive status display
                        val status = backupStatus.value
                        // A null status shows nothing under the title, so the header is just the
                        // title until a status arrives.
                        if (status != null) {
                            // Show appropriate status message based on what we know so far
                            val statusMessage = when {
                                // Branch order matters: the fully connected case is tested first,
                                // and the signed-out case comes before isSignedInWithoutDrive, so
                                // that check only sees signed-in statuses.
                                status.isSignedIn && status.hasDrivePermission -> {
                                    // Fully loaded status
                                    if (status.lastExportTime > 0) {
                                        // Example: a result of 0 shows the today string, 1 the
                                        // yesterday string, and 5 shows the days-ago string
                                        // formatted with 5.
                                        when (status.getDaysSinceLastExport()) {
                                            0L -> stringResource(R.string.last_backup_today)
                                            1L -> stringResource(R.string.last_backup_yesterday)
                                            else -> stringResource(R.string.last_backup_days_ago, status.getDaysSinceLastExport())
                                        }
                                    } else {
                                        // A lastExportTime of zero or below is treated as no
                                        // export on record, so the user is prompted to make the
                                        // first backup.
                                        stringResource(R.string.ready_to_backup_your_dictionary)
                                    }
                                }
                                // Reached only when the first branch failed; a signed-out user is
                                // asked to sign in whatever the permission flag says.
                                !status.isSignedIn -> {
                                    stringResource(R.string.sign_in_with_google_to_enable_backup)
                                }
                                // Signed in but without Drive permission. When
                                // isSignedInWithoutDrive is false, the else branch shows the
                                // connect prompt instead.
                                status.isSignedInWithoutDrive() -> {
                                    stringResource(R.string.enable_backup_to_save_your_dictionary)
                                }
                                else -> {
                                    // Signed in, but Drive is not connected yet
                                    stringResource(R.string.connect_google_drive_to_save_your_data)
                                }
                            }

                            // The accent colour IRIS100 is used only when the user is both signed
                            // in and has Drive permission; every other message is grey.
                            Text(
                                text = statusMessage,
                                style = body2.copy(
                                    color = if (status.isSignedIn && status.hasDrivePermission) IRIS100 else grey600,
                                    fontSize = 12.sp
                                )
                            )
                        }
                    }
                }

                // The rotation angle is supplied from outside, usually animated against
                // isExpanded, so this icon only applies it.
                Icon(
                    imageVector = Icons.Filled.ExpandMore,
                    contentDescription = if (isExpanded.value) "Collapse" else "Expand",
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(rotation.value),
                    tint = grey600
                )
            }

            // Expanded content
            AnimatedVisibility(
                visible = isExpanded.value,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // Everything except the header-only states is forwarded, letting the expanded card
                // start sign-in through the launcher and run backups with the same shared holders.
                DictionaryBackupHeaderCard(
                    googleDriveLauncher = googleDriveLauncher,
                    googleDriveBackupService = googleDriveBackupService,
                    performBackup = performBackup,
                    scope = scope,
                    backupStatus = backupStatus,
                    localAutoBackupEnabled = localAutoBackupEnabled,
                    isAuthenticating = isAuthenticating,
                    isBackupLoading = isBackupLoading,
                    message = message,
                    messageType = messageType
                )
            }
        }
    }
}
