/*
 * Pairs a list of text strings with a single tuneId string value.
 */
package com.syrono.ai.keyboard.usecases

data class LanlaTecResponse(
    val texts: List<String>,
    val tuneId: String,
)
