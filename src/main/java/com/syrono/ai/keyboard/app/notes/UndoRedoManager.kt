package com.syrono.ai.keyboard.app.notes

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import java.util.concurrent.ConcurrentLinkedQueue

class UndoRedoManager {
    internal val states = ConcurrentLinkedQueue<EditorState>()
    /**
     * -1 means no state saved yet.
     */
    internal var currentIndex = -1
    private val maxStates = 25
    internal var lastSavedState: EditorState? = null

    fun saveState(content: TextFieldValue, label: String) {
        val newState = EditorState(
            content = content.annotatedString.text,
            changeType = label,
            contentSelection = content.selection
        )
        
        // Don't save if content hasn't changed
        if (lastSavedState?.content == newState.content) return
        
        // Clear any redo states
        if (currentIndex < states.size - 1) {
            // take keeps head-first order, so states past currentIndex, the redo branch, are
            // dropped.
            val newQueue = ConcurrentLinkedQueue(states.take(currentIndex + 1))
            states.clear()
            states.addAll(newQueue)
        }
        
        // Add new state
        states.offer(newState)
        
        // Remove old states if exceeding max
        while (states.size > maxStates) {
            // poll removes the head, the oldest state, capping history at 25.
            states.poll()
        }
        
        currentIndex = states.size - 1
        lastSavedState = newState
    }

    /** Resets the history so [initial] is its only entry. */
    fun initialize(initial: TextFieldValue) {
        states.clear()
        currentIndex = -1
        lastSavedState = null
        saveState(initial, "initial")
    }

    /** Steps back one entry; null when there is nothing to undo. */
    fun undo(): TextFieldValue? {
        if (currentIndex <= 0) return null
        currentIndex--
        lastSavedState = states.elementAtOrNull(currentIndex)
        return lastSavedState?.let { TextFieldValue(it.content, TextRange(it.content.length)) }
    }

    /** Steps forward one entry; null when there is nothing to redo. */
    fun redo(): TextFieldValue? {
        if (currentIndex >= states.size - 1) return null
        currentIndex++
        lastSavedState = states.elementAtOrNull(currentIndex)
        return lastSavedState?.let { TextFieldValue(it.content, TextRange(it.content.length)) }
    }
}
