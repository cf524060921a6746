package com.syrono.ai.keyboard.app.notes

import androidx.compose.ui.text.input.TextFieldValue
import java.util.concurrent.ConcurrentLinkedQueue

class UndoRedoManager {
    private val states = ConcurrentLinkedQueue<EditorState>()
    /**
     * -1 means no state saved yet.
     */
    private var currentIndex = -1
    private val maxStates = 25
    private var lastSavedState: EditorState? = null

    fun saveState(content: TextFieldValue, label: String) {
        val newState = EditorState(
            content = content.annotatedString.text,
            label = label,
            selection = content.selection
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
}
