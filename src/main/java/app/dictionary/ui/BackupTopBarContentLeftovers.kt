package app.dictionary.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.backup.BackupStatus
import androidx.navigation.NavHostController
import app.ui.ActionsScope
import j0.U_2

/**
 * The sync and sign-out buttons of the first commit's backup top bar, moved here unchanged from
 * [BackupTopBarContent] (which keeps its import text action): the Drive backup top bar of another
 * version (this package's DropsContentChecker, GrammarSnapshot and CachedVersionCompanion and
 * app.ui.ActionsScope exist nowhere), which nothing calls. This file stays out of the build.
 * The sync button appears only under a condition, and the sign-out button is always last.
 */
@Composable
private fun ActionsScope.BackupTopBarContentLeftovers(
    navigator: NavHostController,
    showSyncControls: Boolean,
    isStatusLoading: MutableState<Boolean>,
    backupStatus: MutableState<BackupStatus?>,
    localAutoBackupEnabled: MutableState<Boolean?>,
    message: MutableState<String?>,
    messageType: MutableState<String?>,
    isSignedIn: MutableState<Boolean>,
    signInInProgress: MutableState<Boolean>,
    signOutInProgress: MutableState<Boolean>,
    showSignOutDialog: MutableState<Boolean>,
    pendingCount: MutableState<Int>,
    backupScrollState: U_2,
    dismissedState: MutableState<Boolean>,
    onDismissCallback: MutableState<() -> Unit>,
) {
    // The sync button needs sync controls enabled and pendingCount exactly 0. Any pending count
    // hides it.
    if (showSyncControls && pendingCount.value == 0) {
        IconButton(
            onClick =
                DropsContentChecker(
                    backupScrollState,
                    isStatusLoading,
                    backupStatus,
                    localAutoBackupEnabled,
                    message,
                    messageType,
                    dismissedState,
                    isSignedIn,
                    signInInProgress,
                    2,
                ),
            content = CachedVersionCompanion.syncButtonContent(),
        )
    }
    // The end padding spaces this last action from the bar edge.
    IconButton(
        onClick = GrammarSnapshot(signOutInProgress, onDismissCallback, showSignOutDialog, 1),
        modifier = Modifier.padding(end = 8.dp),
        content = CachedVersionCompanion.signOutButtonContent(),
    )
}
