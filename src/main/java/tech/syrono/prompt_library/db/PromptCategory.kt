/*
 * Immutable category record; isSelected defaults to false when omitted.
 */
package tech.syrono.prompt_library.db

import androidx.annotation.Keep

@Keep
data class PromptCategory(
    val id: String,
    val name: String,
    val icon: String,
    val isSelected: Boolean = false
)
