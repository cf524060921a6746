package com.syrono.ai.keyboard.ime.grammar

import androidx.annotation.Keep

/**
 * A grammar profile: its id, label, emoji, the prompt sent with the text, and the short
 * instruction shown for it. Custom profiles are stored as a JSON list in the preferences.
 */
@Keep
data class GrammarProfile(
    val id: String,
    val name: String,
    val emoji: String,
    val prompt: String,
    val example: String? = null,
    val description: String,
)
