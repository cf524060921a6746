/*
 * Category record whose isSelected flag defaults to false.
 */
package com.syrono.ai.keyboard.promptLib

import androidx.annotation.Keep

@Keep
data class PromptCategory(
    val id: String,
    val name: String,
    val icon: String,
    val isSelected: Boolean = false,
)
