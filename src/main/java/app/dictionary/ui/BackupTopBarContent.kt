package app.dictionary.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.backup.BackupStatus
import app.backup.StringResources
import app.grammar.PromptNavigationAction
import app.nav.NavController2
import app.theme.AppColors
import app.ui.ActionsScope
import R.h_2
import j0.U_2
import app.font.t_2

/**
 * The import text action is always shown. The sync button appears only under a condition, and the
 * sign-out button is always last.
 */
@Composable
private fun ActionsScope.BackupTopBarContent(
    navigator: NavController2,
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
    // Clip comes before clickable so the ripple stays inside the clip shape. Padding comes after
    // it so the padded area is part of the touch target.
    Text(
        text = stringResource(StringResources.gboard_import__action),
        modifier =
            Modifier
                .clip(h_2.c(8f))
                .clickable(onClick = PromptNavigationAction(navigator, 2))
                .padding(horizontal = 10.dp, vertical = 8.dp),
        style = MaterialTheme.typography.m.copy(fontWeight = t_2.A),
        color = AppColors.primaryColor,
    )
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
