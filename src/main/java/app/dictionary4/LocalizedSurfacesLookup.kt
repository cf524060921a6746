/*
 * Asks the loaded prediction engine how it resolves words, returning corrections for keys and the
 * surfaces that resolve to themselves. The result is empty when there are no keys, the engine is
 * not loaded, or its language differs.
 */
package app.dictionary4

import java.util.Locale

class LocalizedSurfacesLookup(
    private val keys: Set<String>,
    private val dictionary: EngineBackedDictionary,
    private val language: String,
    private val surfaces: Set<String>
) {
    suspend fun run(): Known {
        val empty = Known(emptyMap(), emptySet())
        if (this.keys.isEmpty() || !this.dictionary.engine.isEngineLoaded()) {
            return empty
        }
        // Language labels are compared in a canonical lowercase form.
        fun canon(label: String) = label.substringBefore('-').substringBefore('_').lowercase(Locale.ROOT)
        // Only the base language counts: "en-US" and "EN_gb" both become "en" and match.
        if (canon(this.dictionary.engine.getLastLoadedLanguage()) != canon(this.language)) {
            return empty
        }
        val corrections = HashMap<String, String>()
        for (word in this.keys) {
            val engineSurface = this.dictionary.engine.resolveWord(word)
            if (engineSurface != null) {
                corrections[word] = engineSurface
            }
        }
        val validWords = HashSet<String>()
        for (word in this.surfaces) {
            // A surface is valid only if the engine resolves it to exactly itself.
            if (this.dictionary.engine.resolveWord(word) == word) {
                validWords.add(word)
            }
        }
        return Known(corrections, validWords)
    }
}
