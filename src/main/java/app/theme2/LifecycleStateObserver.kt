/*
 * Reacts to lifecycle events with one of two behaviours chosen by kind, reading its inputs out of
 * the untyped payload, target and action fields by casting. Kind 0 pairs ON_STOP with ON_START
 * around a theme preview and shares a boolean ref between them, so the restore on start only
 * happens after a stop was seen. Any other kind saves the stylesheet editor on ON_STOP when the
 * file's modification time allows it.
 */
package app.theme2

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.theme3.ThemeInfo
import com.syrono.ai.keyboard.ime.theme.ThemeManager
import com.syrono.ai.keyboard.lib.snygg.SnyggStylesheetEditor
import java.io.File
import java.io.Serializable
import kotlin.jvm.internal.Ref

internal class LifecycleStateObserver(
    val kind: Int,
    val payload: Serializable,
    val target: Any,
    val action: Any,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            0 -> {
                // A wrong pairing of kind and field types fails with ClassCastException when an
                // event arrives, not when the observer is built.
                val wasPausedWhilePreview = payload as Ref.BooleanRef
                val repository = target as ThemeManager
                val preview = action as ThemeInfo
                when (event) {
                    Lifecycle.Event.ON_STOP -> {
                        wasPausedWhilePreview.element = true
                        repository.updatePreviewTheme(preview)
                    }

                    Lifecycle.Event.ON_START -> {
                        // The first ON_START after registration finds the flag false and does
                        // nothing.
                        if (wasPausedWhilePreview.element) {
                            wasPausedWhilePreview.element = false
                            repository.setPreviewThemeInfo(preview)
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    val editPath = payload as String
                    // Only write when the file was not changed on disk after it was loaded.
                    val editable = File(editPath).lastModified() <= (target as MutableState<Long>).value
                    if (editable) {
                        ThemeEditorUi.writeScratch(
                            editPath,
                            action as SnyggStylesheetEditor,
                            target
                        )
                    }
                }
            }
        }
    }
}
