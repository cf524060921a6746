/*
 * Click handler that is passed straight to a menu item's onClick, since it implements () -> Unit.
 * classId 0 sends the note text through the system share chooser, and any other value puts it on
 * the clipboard. Both branches read contentText at click time, log an event keyed by the note id
 * and then clear showOptionsMenu to close the menu. Because the Compose menu remembers this
 * object, it must not cache the text itself.
 */
package com.syrono.ai.keyboard.app.notes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import app.analytics2.AnalyticsFacade
import com.syrono.ai.keyboard.analytics.Analytics

// Menu item actions: classId 0 shares the note text, any other classId copies it to the clipboard
class NoteShareOrCopyAction(
    private val context: Context,
    private val noteId: String?,
    private val contentText: MutableState<TextFieldValue>,
    private val showOptionsMenu: MutableState<Boolean>,
    private val classId: Int,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0 -> {
                // A plain-text ACTION_SEND carries a fixed subject and the note's raw text, with
                // any styling from the annotated string dropped.
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, "Acme Note")
                    putExtra(
                        Intent.EXTRA_TEXT,
                        contentText.value.annotatedString.text,
                    )
                }
                // Wrapping the intent in createChooser makes the system show the app picker on
                // every share, with "Share Note" as its title.
                context.startActivity(Intent.createChooser(shareIntent, "Share Note"))
                Analytics.analyticsProvider
                // Analytics event with the note id ("new" for an unsaved note)
                AnalyticsFacade.trackEvent("shared_note", mapOf("note_id" to (noteId ?: "new")))
                showOptionsMenu.value = false
            }
            else -> {
                // The system service is cast to ClipboardManager; the clip gets the label "Note"
                // and holds only the plain text.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(
                    ClipData.newPlainText(
                        "Note",
                        contentText.value.annotatedString.text,
                    ),
                )
                Analytics.analyticsProvider
                // Analytics event with the note id ("new" for an unsaved note)
                AnalyticsFacade.trackEvent("copied_note", mapOf("note_id" to (noteId ?: "new")))
                // The menu closes only after the clipboard write and the analytics call return.
                showOptionsMenu.value = false
            }
        }
    }
}
