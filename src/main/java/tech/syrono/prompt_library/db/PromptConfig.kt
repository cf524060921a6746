/*
 * Immutable prompt record holding its text, display fields, category and user flags.
 */
package tech.syrono.prompt_library.db

import androidx.annotation.Keep

/**
 * Unlike the other fields, isPopular and popularity are nullable, so readers must handle absent
 * values.
 */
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
    val popularity: Int?
)
