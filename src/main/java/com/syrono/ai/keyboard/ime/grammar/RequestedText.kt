/*
 * Pairs a piece of text with whether it is currently selected.
 */
package com.syrono.ai.keyboard.ime.grammar

data class RequestedText(
    val text: String,
    val isSelected: Boolean,
)
