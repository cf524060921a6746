/*
 * Builds the top bar of the dictionary screen as a composable lambda that switches between two
 * modes on backupEnabledState. When that flag is true it shows a search row: a back button and a
 * single-line TextField whose text lives in backupProgressText. The row also has effects that move
 * focus into the field and track whether the keyboard is up. When the flag is false it shows a
 * title bar whose actions come from DictionaryBarContent. Both modes read and write the same
 * MutableState objects, so setting backupEnabledState from either side flips the bar.
 */
package app.dictionary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.backup.StringResources
import androidx.navigation.NavHostController
import app.referrer.Assertions
import app.theme.AppColors

/**
 * The opt-in is needed because WindowInsets.isImeVisible is marked as experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
internal fun dictionaryBackupSection(
    focusRequester: SoftwareKeyboardController,
    isBackupLoading: MutableState<Boolean>,
    navigator: NavHostController,
    backupEnabledState: MutableState<Boolean>,
    messageTypeState: MutableState<Boolean>,
    focusManager: FocusRequester,
    backupStatusState: MutableState<Boolean>,
    backupProgressText: MutableState<String>,
    titleState: MutableState<String?>,
    isWideLayout: Boolean,
    statusState: MutableState<String?>,
    spinnerState: MutableState<Boolean>,
    dialogState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    actionState: MutableState<Boolean>,
    resultState: MutableState<Boolean>,
    refreshState: MutableState<Boolean>,
    completeState: MutableState<Boolean>,
    colorScheme: j0.U_2,
    contentState: MutableState<Boolean>,
): @Composable () -> Unit = {
    if (backupEnabledState.value) {
        // Keyed on messageTypeState, so the effect restarts each time it changes, but only a
        // change to true focuses the field and opens the keyboard. The effect runs after
        // composition, so the FocusRequester is already attached by the modifier on the TextField.
        LaunchedEffect(messageTypeState.value) {
            if (messageTypeState.value) {
                focusManager.requestFocus()
                focusRequester.show()
            }
        }
        // Reading isImeVisible during composition recomposes this block when the keyboard shows or
        // hides; using it as a key restarts the effect below.
        val imeVisible = WindowInsets.isImeVisible
        // While the field is focused but the keyboard has been dismissed, isBackupLoading is set
        // to false; while the keyboard is up, or the field is unfocused, nothing is written.
        LaunchedEffect(backupStatusState.value, imeVisible) {
            if (backupStatusState.value && !imeVisible) {
                isBackupLoading.value = false
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.searchBarBackground)
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Leaving search mode clears the query and resets messageTypeState to false, so the
            // next entry starts empty, and setting messageTypeState to true again counts as a
            // change that refires the focus effect.
            IconButton(
                onClick = {
                    backupEnabledState.value = false
                    messageTypeState.value = false
                    backupProgressText.value = ""
                },
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // Each edit is written to both backupProgressText, which the field displays, and
            // titleState. onFocusChanged keeps backupStatusState in step with focus for the
            // keyboard effect. weight(1f) gives the field all the row width the icon button
            // leaves.
            TextField(
                value = backupProgressText.value,
                onValueChange = {
                    backupProgressText.value = it
                    titleState.value = it
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
                    .focusRequester(focusManager)
                    .onFocusChanged { backupStatusState.value = it.isFocused },
                placeholder = { Text(text = stringResource(id = StringResources.search)) },
                singleLine = true,
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = AppColors.accent,
                    unfocusedIndicatorColor = AppColors.outline,
                    focusedLabelColor = AppColors.accent,
                    unfocusedLabelColor = AppColors.secondaryText,
                ),
            )
        }
    } else {
        val backupDescription = stringResource(id = StringResources.dictionary)
        // Outside search mode the title shows the dictionary string, and back pops the navigation
        // stack instead of leaving search mode.
        Assertions.TitleBar(
            title = backupDescription,
            onBack = { navigator.popBackStack() },
        ) {
            // backupEnabledState, backupProgressText and messageTypeState are the same objects the
            // search row uses, so both branches share them.
            DictionaryBarContent(
                navigator,
                isWideLayout,
                statusState,
                spinnerState,
                dialogState,
                errorState,
                actionState,
                resultState,
                refreshState,
                backupEnabledState,
                backupProgressText,
                completeState,
                colorScheme,
                contentState,
                messageTypeState,
            )
        }
    }
}
