/*
 * Builds one plain-text export string from a list of notes. It writes a title line and a line with
 * the export time and note count. Each note then gets a separator-framed header and its trimmed
 * content. All dates use the default locale's medium-date, short-time style. An empty list yields
 * only the two header lines, with a count of 0.
 */
package app.notes.screen

import com.syrono.ai.keyboard.app.notes.database.Note
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * NoteExporter
 *
 * Builds a plain-text export of the given notes.
 */
object NoteExporter {

    fun exportNotes(notes: List<Note>): String {
        val now = System.currentTimeMillis()
        val locale = Locale.getDefault()
        val dateFormatter =
            DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale)
        val separator = "=".repeat(40)

        return buildString {
            appendLine("SyroNo drafts")
            appendLine("Exported ${dateFormatter.format(Date(now))} · ${notes.size} drafts")

            notes.forEach { note ->
                appendLine()
                appendLine(separator)
                append("Created ${dateFormatter.format(Date(note.createdAt))}")
                // Edited is shown only when updatedAt is strictly later than createdAt, so an
                // unchanged note shows just Created.
                if (note.updatedAt > note.createdAt) {
                    append(" · Edited ${dateFormatter.format(Date(note.updatedAt))}")
                }
                if (note.isPinned) {
                    append(" · Pinned")
                }
                appendLine()
                appendLine(separator)
                appendLine()
                appendLine(note.content.trim())
            }
        }
    }

    /**
     * Formats the day before 1 January 2027 as a long, date-only string.
     */
    fun formatFallbackDate(): String {
        val locale = Locale.getDefault()
        val formatter = DateFormat.getDateInstance(DateFormat.LONG, locale)
        return formatter.format(Calendar.getInstance().apply {
            // clear() drops the current date and time so only the fields set below count. The add
            // then rolls back the month and year, giving 31 December 2026 at midnight.
            clear()
            set(Calendar.YEAR, 2027)
            set(Calendar.MONTH, Calendar.JANUARY)
            set(Calendar.DAY_OF_MONTH, 1)
            add(Calendar.DATE, -1)
        }.time)
    }
}
