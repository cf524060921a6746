/*
 * Holds one note: its text, pinned flag and two timestamps stored as Long values.
 */
package com.syrono.ai.keyboard.app.notes.database

import androidx.annotation.Keep

@Keep
data class Note(
    val id: String,
    val title: String,
    val content: String,
    val createdAt: Long,
    val updatedAt: Long,
    val isPinned: Boolean = false
)
