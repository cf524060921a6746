/*
 * Internal prompt record: icon, description and hint default to null, popularity fields are
 * non-null, and it adds isCustom, isSynced and isDeleted beyond PromptConfig.
 */
package com.syrono.ai.keyboard.promptLib.internal

import androidx.annotation.Keep

@Keep
data class PromptEntity(
    val id: String,
    val name: String,
    val prompt: String,
    val icon: String? = null,
    val description: String? = null,
    val isFavorite: Boolean,
    val isAddedToKeyboard: Boolean,
    val hint: String? = null,
    val category: String,
    val isCustom: Boolean,
    val isPopular: Boolean,
    val popularity: Int,
    val isSynced: Boolean,
    val isDeleted: Boolean
)
