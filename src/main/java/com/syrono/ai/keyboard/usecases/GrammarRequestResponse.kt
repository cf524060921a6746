/*
 * Holds a text string paired with its language string as plain data.
 */
package com.syrono.ai.keyboard.usecases

data class GrammarRequestResponse(
    val text: String,
    val language: String,
)
