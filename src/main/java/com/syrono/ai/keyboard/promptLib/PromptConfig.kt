/*
 * Prompt record whose text fields are all non-null; only isPopular and popularity may be null.
 */
package com.syrono.ai.keyboard.promptLib

import androidx.annotation.Keep

@Keep
data class PromptConfig(
    val id: String,
    val name: String,
    val prompt: String,
    val icon: String,
    val description: String,
    val isFavorite: Boolean,
    val isAddedToKeyboard: Boolean,
    val hint: String,
    val category: String,
    val isPopular: Boolean?,
    val popularity: Int?,
)
