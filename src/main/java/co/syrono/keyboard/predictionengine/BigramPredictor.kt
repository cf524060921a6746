package co.syrono.keyboard.predictionengine

import android.annotation.SuppressLint
import co.syrono.keyboard.predictionengine.utils.Logger
import co.syrono.keyboard.predictionengine.utils.WordNormalizer
import kotlin.math.min

/**
 * Builds a flat, index-based bigram table. Call addBigramEntry for every entry, then processData
 * once, before predicting.
 */
class BigramPredictor {

    // Words are addressed by their index
    lateinit var wordToIndex: Map<String, Int>      // Word to index
    lateinit var indexToWord: Array<String>         // Index to word

    // Pre-computed flat bigram structure
    lateinit var flatBigramWordIndices: ShortArray   // Word indices of each word's bigrams
    /**
     * For word index i, its successors occupy flatBigramWordIndices from bigramOffsets[i] for
     * bigramCounts[i] slots. Example: counts [2, 0, 1] give offsets [0, 2, 2].
     */
    lateinit var bigramOffsets: IntArray            // Start index for each word's bigrams
    lateinit var bigramCounts: IntArray             // Number of bigrams per word

    // Store bigram data structure
    private var wordSet = LinkedHashSet<String>()
    private var tempMap = LinkedHashMap<String, MutableList<Pair<String, Int>>>()
    private var unigramOrder = ArrayList<String>()
     private var topUnigrams: List<String> = emptyList()


    /**
     * Both words are normalized as English; lookups normalize the same way, so keys match.
     * Duplicate pairs stay separate entries.
     */
    fun addBigramEntry(freq: Int, word1: String, word2: String) {
        try {
            // Normalize both words
            val normalizedWord1 = WordNormalizer.normalizeWord(word1.trim(), "en")
            val normalizedWord2 = WordNormalizer.normalizeWord(word2.trim(), "en")
            wordSet.add(normalizedWord1)
            wordSet.add(normalizedWord2)
        // Get or create the list for word1, then add word2 and its frequency (from the CSV)
            tempMap.getOrPut(normalizedWord1) { mutableListOf() }.add(Pair(normalizedWord2, freq))
        
        // Track unigram order from file (words that appear as first in a bigram)
            if (unigramOrder.size < 10 && !unigramOrder.contains(normalizedWord1)) {
                unigramOrder.add(normalizedWord1)
            }
        } catch (e: Exception) {
            Logger.logError("BigramPredictor", "addBigramEntry", 
                e.message ?: "Unknown error", e)
        }
    }

    /**
     * %.1f formats with the default locale, so the decimal separator can differ by device.
     */
    @SuppressLint("DefaultLocale")
    fun processData() {
        Logger.logEntry("BigramPredictor", "processData", emptyMap<String, Any>())
        
        val startTime = System.currentTimeMillis()
        
        try {
        
        // Create deterministic vocabulary ordering
        val sortedWords = wordSet.toList()
        
        // Validate vocabulary size for Short constraints
        if (sortedWords.size > Short.MAX_VALUE) {
            // Only a warning; entries whose index cannot fit in a Short are dropped in the loop
            // below.
            Logger.log("BigramPredictor",
                "WARNING: Vocabulary size ${sortedWords.size} exceeds Short.MAX_VALUE (${Short.MAX_VALUE})",
                Logger.Level.WARN)
        }
        
        // Create unified bidirectional mapping
        indexToWord = sortedWords.toTypedArray()
        // Despite the name, sortedWords is first-seen order from the LinkedHashSet, not
        // alphabetical.
        wordToIndex = sortedWords.withIndex().associate { (index, word) -> word to index }
        
        // Calculate total bigrams from file for statistics
        var totalBigramsFromFile = 0
        for (word in indexToWord) {
            totalBigramsFromFile += tempMap[word]?.size ?: 0
        }
        
        // Build flat structure
        val tempBigramIndices = ArrayList<Short>()
        val tempBigramWeights = ArrayList<Short>()  // Keep storing all bigrams from file
        val tempBigramOffsets = ArrayList<Int>()
        val tempBigramCounts = ArrayList<Int>()
        var skippedWordsCount = 0  // Count bigrams skipped or clamped due to overflow
        
        // Process each word's bigrams directly
        for (word1 in indexToWord) {
            // Sorted by descending frequency. The sort is stable, so ties keep insertion order.
            // Prediction reads only the first three.
            val bigrams = tempMap[word1] ?: emptyList()
            
            // Sort bigrams by frequency in descending order (highest first)
            val sortedBigrams = bigrams.sortedByDescending { (_, freq) -> freq }
            
            // Recorded before appending, so it equals the number of entries stored for earlier
            // words.
            tempBigramOffsets.add(tempBigramIndices.size)
            var count = 0
            
            for ((word2, freq) in sortedBigrams) {
                val index = wordToIndex[word2] ?: 0
                // Indices start at 0, so 32767 still fits; larger ones would wrap in toShort().
                if (index > Short.MAX_VALUE) {
                    skippedWordsCount++
                    continue
                }
                
                // Check if frequency exceeds Short limit but still store it
                if (freq > Short.MAX_VALUE) {
                    // Counted as overflow but still stored, clamped to 32767.
                    skippedWordsCount++
                    // Store maximum Short value instead of skipping
                }
                
                tempBigramIndices.add(index.toShort())
                tempBigramWeights.add(if (freq > Short.MAX_VALUE) Short.MAX_VALUE else freq.toShort())
                count++
            }
            
            // Counts what was actually stored, which can be fewer than the file listed.
            tempBigramCounts.add(count)
        }
        
        if (skippedWordsCount > 0) {
            Logger.log("BigramPredictor",
                "WARNING: Skipped $skippedWordsCount bigrams due to overflow",
                Logger.Level.WARN)
        }
        
        // Just copy to fixed-size arrays
        flatBigramWordIndices = ShortArray(tempBigramIndices.size) { tempBigramIndices[it] }
        val bigramWeights = ShortArray(tempBigramWeights.size) { tempBigramWeights[it] }
        bigramOffsets = tempBigramOffsets.toIntArray()
        bigramCounts = tempBigramCounts.toIntArray()
        
        // Only process unigrams if not already set
            if (topUnigrams.isEmpty()) {
                // Set only once; later calls keep the first list.
                if (unigramOrder.isNotEmpty()) {
                topUnigrams = unigramOrder.toList()
                }
            }
        
        // Clear temp collections
        tempMap.clear()
        
        val topUnigramsStr = topUnigrams.take(5).joinToString(", ") { Logger.mask(it) }
        val avgBigramsPerWord = if (sortedWords.isNotEmpty()) 
            totalBigramsFromFile.toFloat() / sortedWords.size else 0f
        
        Logger.log("BigramPredictor", "Top unigrams (CSV order): $topUnigramsStr", Logger.Level.INFO)
        Logger.log("BigramPredictor", 
            "Processed ${sortedWords.size} words, $totalBigramsFromFile total bigrams (avg: %.1f per word)".format(avgBigramsPerWord),
            Logger.Level.INFO
        )
        
        Logger.logExit("BigramPredictor", "processData", 
            "processed ${sortedWords.size} words with ${topUnigrams.size} unigrams",
            System.currentTimeMillis() - startTime)
            
        } catch (e: Exception) {
            // On failure the lateinit tables may stay unset. Predictions then reach their catch
            // and return an empty list.
            Logger.logError("BigramPredictor", "processData", 
                e.message ?: "Unknown error", e)
            Logger.logExit("BigramPredictor", "processData", 
                "error",
                System.currentTimeMillis() - startTime)
        }
    }

    /**
     * Returns up to three successors, highest frequency first. Falls back to the top unigrams for
     * blank, unknown or successor-less input; returns an empty list if anything throws, including
     * use before processData.
     */
    fun predictNextWordsOptimized(previousWord: String, lang: String): List<String> {
        Logger.logEntry("BigramPredictor", "predictNextWordsOptimized", 
            mapOf(
                "previousWord" to previousWord,
                "topN" to 3
            ))
        
        val startTime = System.currentTimeMillis()
        
        try {
            // If input is empty or just whitespace, return unigram predictions
            if (previousWord.isEmpty() || previousWord.isBlank()) {
                Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                    topUnigrams.take(3),
                    System.currentTimeMillis() - startTime)
                // The fixed defaults apply only to blank input in English; other fallbacks can be
                // empty.
                if (topUnigrams.isEmpty() && lang == "en") {
                    return listOf("I", "You", "The")
                }
                return topUnigrams.take(3)
            }
            
            
            // Normalized as English regardless of lang, matching how entries were stored.
            val key = wordToIndex[WordNormalizer.normalizeWord(previousWord, "en")] ?: run {
                // Word not found in bigram model, return unigrams
                Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                    topUnigrams.take(3),
                    System.currentTimeMillis() - startTime)
                return topUnigrams.take(3)
            }
            
            // Check if data structures are properly initialized
            if (bigramCounts.isEmpty() || flatBigramWordIndices.isEmpty() || 
                key >= bigramCounts.size || key >= bigramOffsets.size) {
                // Data not initialized properly, return unigrams
                Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                    topUnigrams.take(3),
                    System.currentTimeMillis() - startTime)
                return topUnigrams.take(3)
            }
            
            val numBigrams = bigramCounts[key]
            
            if (numBigrams == 0) {
                // No bigrams found for this word, return unigrams
                Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                    topUnigrams.take(3),
                    System.currentTimeMillis() - startTime)
                return topUnigrams.take(3)
            }
            
            val offset = bigramOffsets[key]
            
            // Validate offset and prevent IndexOutOfBounds
            if (offset < 0 || offset >= flatBigramWordIndices.size) {
                Logger.log("BigramPredictor", 
                    "WARNING: Invalid offset $offset for word index $key", 
                    Logger.Level.WARN)
                Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                    topUnigrams.take(3),
                    System.currentTimeMillis() - startTime)
                return topUnigrams.take(3)
            }
            
            // Cap iterations to predefined max predictions (currently 3)
            val actualCount = min(numBigrams, min(3, flatBigramWordIndices.size - offset))
            
            // With the cap of 3, five successors yield 3 and two yield 2, and neither warns. Only
            // a cut by the array end does.
            if (actualCount != numBigrams && actualCount != 3) {
                Logger.log("BigramPredictor", 
                    "WARNING: Adjusted bigram count from $numBigrams to $actualCount for word index $key", 
                    Logger.Level.WARN)
            }
            
            // Stored indices are at most 32767, so toInt() is never negative.
            val predictions = (0 until actualCount).map { i ->
                indexToWord[flatBigramWordIndices[offset + i].toInt()]
            }
            
            if (predictions.isEmpty()) {
                Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                    topUnigrams.take(3),
                    System.currentTimeMillis() - startTime)
                return topUnigrams.take(3)
            }
            
            Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                predictions,
                System.currentTimeMillis() - startTime)
            
            return predictions
            
        } catch (e: Exception) {
            Logger.logError("BigramPredictor", "predictNextWordsOptimized", 
                e.message ?: "Unknown error", e)
            
            // Errors return an empty list, not the unigram fallback.
            val errorResult = emptyList<String>()
            Logger.logExit("BigramPredictor", "predictNextWordsOptimized", 
                errorResult,
                System.currentTimeMillis() - startTime)
            return errorResult
        }
    }
}
