/*
 * Runs one of two confirm actions, picked by a fixed index. Index 0 clears the clipboard history.
 * Index 1, and any other index, deletes the theme extension held in showDeleteExtensionDialog.
 * impl must hold a ClipboardManager for index 0 and an ExtensionManager otherwise, because each
 * branch casts it to that type. Each branch resets the dialog state at the end.
 */
package com.syrono.ai.keyboard.ime.clipboard

import android.content.Context
import androidx.compose.runtime.MutableState
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import app.theme3.ThemeExtension
import com.syrono.ai.keyboard.lib.ext.ExtensionManager
import kotlin.Lazy
import kotlin.Unit
import ui.Toasts

class ClipboardClearLambda(
    private val context: Context,
    private val impl: Lazy<Any?>,
    private val showDeleteExtensionDialog: MutableState<Any?>,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() {
        when (this.index) {
            0 -> {
                Analytics.track("clipboard_clear_history", null);
                // The cast happens only here, so a wrong type in impl fails only when this branch
                // runs.
                val clipboardManager: ClipboardManager = this.impl.value as ClipboardManager;
                clipboardManager.clearHistory();
                Toasts.show(context, R.string.clipboard__cleared_history);
                // Index 0 writes false to the dialog state, while the delete branches write null.
                this.showDeleteExtensionDialog.value = false;
            }
            1 -> {
                // Failures in the delete are captured, not thrown. A null dialog value makes the
                // !! throw inside the block, so that case also ends in an error toast.
                val result: Result<Any?> = runCatching {
                    val extensionManager: ExtensionManager = this.impl.value as ExtensionManager;
                    extensionManager.delete((this.showDeleteExtensionDialog.value as ThemeExtension?)!!);
                };
                val exception: Throwable? = result.exceptionOrNull();
                // The error text comes from a resource string with "{error_message}" replaced by
                // the exception's localized message, or by an empty string when that message is
                // null.
                if (exception != null) Toasts.showText(context, context.getString(R.string.error__snackbar_message).replace("{error_message}", exception.localizedMessage ?: ""), true);
                // The state is cleared whether the delete worked or not.
                this.showDeleteExtensionDialog.value = null;
            }
            else -> {
                val result: Result<Any?> = runCatching {
                    val extensionManager: ExtensionManager = this.impl.value as ExtensionManager;
                    extensionManager.delete((this.showDeleteExtensionDialog.value as ThemeExtension?)!!);
                };
                val exception: Throwable? = result.exceptionOrNull();
                if (exception != null) Toasts.showText(context, context.getString(R.string.error__snackbar_message).replace("{error_message}", exception.localizedMessage ?: ""), true);
                this.showDeleteExtensionDialog.value = null;
            }
        }
    }
}
