package com.syrono.ai.keyboard.ime.word_tune

import androidx.annotation.Keep

/**
 * A rewrite tone: its id, the name shown on its chip and sent with the request, the tone text, and
 * its emoji. Remote Config lists the built-in ones as JSON (frc_word_tune_list).
 */
@Keep
data class LanlaTecTone(
    val id: String,
    val name: String,
    val tone: String,
    val emoji: String,
)
