package com.syrono.ai.keyboard.ime.sentenceSuggestion

/**
 * Only emits the text; nothing is processed here.
 */
suspend fun NextSentenceSuggestionManager.emitTextChanged(text: String) {
    // Emit to the processing queue
    textFlow.emit(text)
}
