package com.syrono.ai.keyboard.lib.util

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Keeps a bounded list of text snapshots of an edited text (the note editor takes one after each
 * save). Consecutive equal snapshots are stored once. Written from its callers in app/notes:
 * `TextHistoryManager()`, `addSnapshot(text)`, `saveState(value, tag)`, `clear()`.
 */
class TextHistoryManager(private val maxSnapshots: Int = 50) {

    /** One stored text, with the tag it was saved under and when. */
    data class Snapshot(val text: String, val tag: String, val timeMillis: Long)

    private val snapshots = ArrayDeque<Snapshot>()

    /** The stored snapshots, oldest first. */
    val history: List<Snapshot>
        @Synchronized get() = snapshots.toList()

    /** The newest snapshot's text, or null when none is stored. */
    val latest: String?
        @Synchronized get() = snapshots.lastOrNull()?.text

    val size: Int
        @Synchronized get() = snapshots.size

    /** Stores [text] unless it equals the newest snapshot; drops the oldest past [maxSnapshots]. */
    @Synchronized
    fun addSnapshot(text: String, tag: String = "snapshot") {
        if (snapshots.lastOrNull()?.text == text) return
        snapshots.addLast(Snapshot(text, tag, System.currentTimeMillis()))
        while (snapshots.size > maxSnapshots) snapshots.removeFirst()
    }

    /** Stores the text of [value] under [tag]. */
    fun saveState(value: TextFieldValue, tag: String) = addSnapshot(value.annotatedString.text, tag)

    @Synchronized
    fun clear() = snapshots.clear()
}
