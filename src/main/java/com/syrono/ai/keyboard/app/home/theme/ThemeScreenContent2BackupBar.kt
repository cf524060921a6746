package com.syrono.ai.keyboard.app.home.theme

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.app.home.advanced.Backup.FilesSelector
import com.syrono.ai.keyboard.lib.compose.FlorisButtonBar
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import kotlin.jvm.internal.Ref

/**
 * ThemeScreenContent2's classId 1 as the tree had it, moved here unchanged: the backup screen's Cancel/OK bar that R8
 * merged into the theme screen's holder. Nothing builds it; it needs Backup.FilesSelector and FlorisButtonBar, which
 * stand nowhere yet. Out of the build (app/out-of-build.txt).
 */
@Suppress("UNCHECKED_CAST")
class ThemeScreenContent2BackupBar(val isSubmitContainerShown: MutableState<Boolean>, val context: Any?, val keyboard: Any?, val focusRequester: Any?, val submitContainerVisibility: Any?, val isFlorisBoardEnabled: Any?, val navController: NavHostController, val isFlorisBoardSelected: Any?) {

    /**
     * Cancel/OK bar, classId 1. fileName is stored in the focusRequester slot and launcher in
     * isFlorisBoardEnabled.
     */
    constructor(
        filesSelector: FilesSelector,
        fileName: Ref.ObjectRef<String>,
        navController: NavHostController,
        screenScope: FlorisScreenScopeImpl,
        launcher: ManagedActivityResultLauncher<String, *>,
        context: Context,
        lazyValue: Lazy<*>,
        state: MutableState<Boolean>,
    ) : this(state, context, filesSelector, fileName, screenScope, launcher, navController, lazyValue)

    @Composable
    operator fun invoke() {
        when (1) {
            1 -> {
                val fileName = focusRequester as Ref.ObjectRef<String>
                val launcher = isFlorisBoardEnabled as ManagedActivityResultLauncher<String, *>
                FlorisButtonBar {
                    TextButton(onClick = { navController.popBackStack() }) {
                        Text(text = stringResource(android.R.string.cancel))
                    }
                    // fileName.element is read at click time, so a name assigned through the
                    // ObjectRef after composition is the one passed to the launcher.
                    TextButton(onClick = { launcher.launch(fileName.element) }) {
                        Text(text = stringResource(android.R.string.ok))
                    }
                }
            }
        }
    }
}
