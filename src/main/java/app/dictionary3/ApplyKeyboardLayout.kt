/*
 * Passes a character-to-character-set key map to the provider's prediction manager.
 */
package app.dictionary3

internal object ApplyKeyboardLayout {
    fun apply(provider: PredictionSuggestionProvider, keys: Map<Char, Set<Char>>) {
        provider.predictionManager.setLayout(keys)
    }
}
