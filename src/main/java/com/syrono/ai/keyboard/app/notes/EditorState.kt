/*
 * Immutable snapshot of note text and its selection, timestamped at construction by default.
 */
package com.syrono.ai.keyboard.app.notes

import androidx.compose.ui.text.TextRange

data class EditorState(
    val content: String,
    val contentSelection: TextRange,
    val timestamp: Long = System.currentTimeMillis(),
    val changeType: String = "",
)
