/*
 * Lets one class stand for two different composable calls, so either can be passed as a function
 * of a Composer and an Int. Each shared field is read differently per branch, so the caller must
 * fill it with the type that branch casts to.
 */
package com.syrono.ai.keyboard.ime.chat_gpt

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.syrono.ai.keyboard.GoogleDriveBackupService.BackupStatus
import com.syrono.ai.keyboard.lib.snygg.SnyggPropertySet
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity

// kind 0 renders a prompt item, any other kind renders the backup action buttons
class PromptItemOrActionButtonsCall(
    private val kind: Int,
    private val modifierOrStatus: Any?,
    private val entityOrDownload: Any?,
    private val selectedOrPreview: Boolean,
    private val action: () -> Unit,
    private val colorsOrRestore: Any?,
    private val fromTaskSelectionOrFailed: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(it: Composer, cc: Int) {
        when (kind) {
            0 -> {
                // With kind 0 the fields must be a Modifier, a PromptEntity and a
                // SnyggPropertySet, or the cast throws. Here action becomes the remove callback.
                PromptItem(
                    modifier = modifierOrStatus as Modifier,
                    data = entityOrDownload as PromptEntity,
                    selected = selectedOrPreview,
                    remove = action,
                    colors = colorsOrRestore as SnyggPropertySet,
                    fromTaskSelection = fromTaskSelectionOrFailed,
                    composer2 = it
                )
            }
            else -> {
                // Here modifierOrStatus must be a BackupStatus, and both other untyped fields must
                // be no-argument functions. Action is used as the copy-all-replies callback.
                ActionButtons(
                    status = modifierOrStatus as BackupStatus,
                    showPreview = selectedOrPreview,
                    isDownloadFailed = fromTaskSelectionOrFailed,
                    copyAllRepliesAction = action,
                    downloadAction = entityOrDownload as () -> Unit,
                    restoreAction = colorsOrRestore as () -> Unit,
                    composer2 = it
                )
            }
        }

    }
}
