package app.spelling

/** The keyboard's suggestion hub is com.syrono.ai.keyboard.ime.nlp.NlpManager (App.nlpManager). */
typealias SuggestionController = com.syrono.ai.keyboard.ime.nlp.NlpManager
