/*
 * Builds an in-memory index from emoji search terms to emoji and answers exact-word lookups
 * against it. loadEmojiFile parses each ";;"-separated line into tempEmojiSet and tempTermMap,
 * then processData turns those into emojiPool, an array of distinct emoji, and termToEmojiData,
 * which maps each term to a ShortArray of pool indexes and ranks. getSuggestions reads only those
 * two final structures, so it finds nothing until a load has run processData. clearData empties
 * both the final and the staging structures, and a missing file also leads there.
 */
package app.autocorrect

import app.locale.AppLogger
import app.locale.LogLevel
import java.io.File

/**
 * Emoji prediction with exact word matching using short arrays
 */
class EmojiSearch() {

    // Main data storage - keep arrays separate for speed
    private var emojiPool: Array<String> = emptyArray()
    /**
     * Each ShortArray holds pairs: even slots are indexes into emojiPool, odd slots are the
     * clamped rank, with pairs ordered from highest rank down; for example [3, 9, 0, 5] means pool
     * entry 3 with rank 9, then pool entry 0 with rank 5.
     */
    private var termToEmojiData: Map<String, ShortArray> = emptyMap()  // Each search term maps to a short array

    // Temporary collections for loading
    private val tempEmojiSet = mutableSetOf<String>()
    /**
     * Staging map from term to every (emoji, rank) pair seen for it while reading, emptied by
     * processData once the short arrays are built.
     */
    private val tempTermMap = mutableMapOf<String, MutableList<Pair<String, Int>>>()

    /**
     * Clear all loaded emoji data and free memory.
     */
    fun clearData() {
        AppLogger.logEntry("EmojiSearch", "clearData", emptyMap())
        val startTime = System.currentTimeMillis()

        try {
            emojiPool = emptyArray()
            termToEmojiData = emptyMap()
            tempEmojiSet.clear()
            tempTermMap.clear()
            AppLogger.logExit("EmojiSearch", "clearData", "emoji data cleared", System.currentTimeMillis() - startTime)
        } catch (e: Exception) {
            AppLogger.logError("EmojiSearch", "clearData", e.message ?: "Unknown error", e)
            AppLogger.logExit("EmojiSearch", "clearData", "error", System.currentTimeMillis() - startTime)
        }
    }

    /**
     * Get emoji suggestions for an exact word match
     */
    fun getSuggestions(input: String): List<String> {
        val KEYBOARD_SHOWN_SUGGESTIONS = emptyList<String>()
        val startTime = System.currentTimeMillis()

        try {
            // The empty check runs before trimming, so whitespace-only input goes on to look up
            // the empty key.
            if (input.isEmpty()) {
                AppLogger.logExit("EmojiSearch", "getEmojiSuggestions", KEYBOARD_SHOWN_SUGGESTIONS,
                    System.currentTimeMillis() - startTime)
                return KEYBOARD_SHOWN_SUGGESTIONS
            }

            // Keys were trimmed and lowercased during loading, so input is normalised the same
            // way; "Smile " looks up "smile".
            val key = input.trim().lowercase()

            // Direct lookup
            val emojiDataKeys = termToEmojiData[key]
            if (emojiDataKeys != null && emojiDataKeys.isNotEmpty()) {
                val results = ArrayList<String>()
                // The pair count is the array length halved; a term with three ranked emoji has
                // length 6, giving 3 pairs, and minOf(3, 1) then yields 1, so only the first,
                // highest-ranked pair is read.
                val maxItems = minOf(emojiDataKeys.size / 2, 1)

                for (i in 0 until maxItems) {
                    // i * 2 selects the even slot of a pair, which holds the pool index; the rank
                    // in the odd slot is not read here.
                    val poolIndex = emojiDataKeys[i * 2].toInt()
                    results.add(emojiPool[poolIndex])
                }

                AppLogger.logExit("EmojiSearch", "getEmojiSuggestions", results,
                    System.currentTimeMillis() - startTime)
                return results
            }

            AppLogger.logExit("EmojiSearch", "getEmojiSuggestions", KEYBOARD_SHOWN_SUGGESTIONS,
                System.currentTimeMillis() - startTime)
            return KEYBOARD_SHOWN_SUGGESTIONS

        } catch (e: Exception) {
            AppLogger.logError("EmojiSearch", "getEmojiSuggestions", e.message ?: "Unknown error", e)
            AppLogger.logExit("EmojiSearch", "getEmojiSuggestions", KEYBOARD_SHOWN_SUGGESTIONS,
                System.currentTimeMillis() - startTime)
            return KEYBOARD_SHOWN_SUGGESTIONS
        }
    }

    /**
     * Load emoji data from a locale-specific file.
     * Format: emoji;;terms;;frequency (e.g., "😀;;smile|happy;;5")
     */
    fun loadEmojiFile(emojiFile: File?, locale: String) {
        val startTime = System.currentTimeMillis()
        var emojiCount = 0

        try {
            val file = emojiFile
            // A null or non-file argument clears previously loaded emoji rather than keeping the
            // earlier locale's data.
            if (file == null || !file.isFile) {
                clearData()
                AppLogger.log("EmojiSearch", "no emoji file for $locale", LogLevel.INFO)
                return
            }

            file.bufferedReader(Charsets.UTF_8).use { reader ->
                tempEmojiSet.clear()
                tempTermMap.clear()
                var currentEmoji = ""
                for (line in reader.lineSequence()) {
                    val cleanLine = line.trim()
                    if (cleanLine.isEmpty()) continue
                    // Lines without ";;" are not emoji entries; the split limit of 3 leaves any
                    // later ";;" inside the third field, so "x;;a;;5;;y" has rank text "5;;y",
                    // toInt fails and the rank falls back to 0.
                    if (cleanLine.contains(";;")) {
                        val parts = cleanLine.split(";;", limit = 3)
                        val emoji = parts[0]
                        currentEmoji = emoji
                        tempEmojiSet.add(emoji)

                        // Parse search terms (field 1)
                        val searchTerms = if (parts.size > 1 && parts[1].isNotEmpty()) {
                            // Terms are split on "|", trimmed, lowercased and deduplicated by the
                            // set, so "Smile| happy|smile" yields smile and happy once each.
                            parts[1].split("|").map { it.trim().lowercase() }.filter { it.isNotEmpty() }.toSet()
                        } else {
                            emptySet()
                        }

                        // Parse emoji rank (field 2)
                        val rank = if (parts.size > 2 && parts[2].isNotEmpty()) {
                            try {
                                parts[2].toInt()
                            } catch (e: NumberFormatException) {
                                0
                            }
                        } else {
                            0
                        }

                        // Extract first word from first term (remove underscores and spaces)
                        val firstWord = if (parts.size > 1 && parts[1].isNotEmpty()) {
                            // The first term is indexed again with underscores and spaces removed,
                            // so "thumbs_up" is also found as "thumbsup"; when nothing is removed
                            // it equals a term already in searchTerms, and that term's list
                            // receives the same pair twice.
                            val firstTerm = parts[1].split("|")[0].trim().lowercase()
                            if (firstTerm.isNotEmpty()) {
                                firstTerm.replace("_", "").replace(" ", "")
                            } else {
                                ""
                            }
                        } else {
                            ""
                        }

                        // Add to term map with frequency for search terms
                        for (term in searchTerms) {
                            tempTermMap.getOrPut(term) { mutableListOf() }.add(Pair(emoji, rank))
                        }

                        // Also index the first term with underscores and spaces removed
                        if (firstWord.isNotEmpty()) {
                            tempTermMap.getOrPut(firstWord) { mutableListOf() }.add(Pair(emoji, rank))
                        }

                        // emojiCount counts entry lines, so an emoji repeated on several lines is
                        // counted each time while tempEmojiSet keeps it once; the exit log reports
                        // both numbers.
                        emojiCount++
                    } else if (cleanLine.startsWith("\t")) {
                        if (currentEmoji.isEmpty()) continue
                    }
                }
            }

            // Process all data
            processData()

            AppLogger.logExit("EmojiSearch", "load",
                "loaded $emojiCount emojis (${emojiPool.size} unique)",
                System.currentTimeMillis() - startTime)

        } catch (e: Exception) {
            // Exceptions are logged, not rethrown; if reading failed before processData, the
            // previous termToEmojiData and emojiPool stay in place while the staging collections
            // may hold partial entries.
            AppLogger.logError("EmojiSearch", "load", e.message ?: "Unknown error", e)
            AppLogger.logExit("EmojiSearch", "load", "error",
                System.currentTimeMillis() - startTime)
            e.printStackTrace()
        }
    }

    /**
     * Convert temp data structures to efficient indexed storage with popularity sorting
     */
    fun processData() {
        try {
            // Safety check for Short overflow
            if (tempEmojiSet.size > Short.MAX_VALUE) {
                AppLogger.log("EmojiSearch",
                    "WARNING: Emoji count ${tempEmojiSet.size} exceeds Short.MAX_VALUE",
                    LogLevel.WARN)
            }

            // Convert emoji set to indexed array
            val emojiList = tempEmojiSet.toList()
            // mutableSetOf keeps insertion order, so pool order follows first appearance in the
            // file and the first emoji read gets index 0.
            emojiPool = emojiList.toTypedArray()

            // Create reverse lookup map for finding emoji indices
            val emojiIndexMap = emojiList.mapIndexed { index, emoji ->
                emoji to index.toShort()
            }.toMap()

            // Convert temp terms and sort by frequency (descending)
            val finalTermMap = mutableMapOf<String, ShortArray>()

            for ((term, emojisList) in tempTermMap) {
                val sorted = emojisList
                    .sortedWith(compareByDescending<Pair<String, Int>> { it.second })  // Sort by frequency descending
                val shortArray = ShortArray(sorted.size * 2)

                for ((idx, pair) in sorted.withIndex()) {
                    val emojiIndex = emojiIndexMap[pair.first] ?: 0
                    // Each array slot pair is written at idx * 2 and idx * 2 + 1, keeping the
                    // layout getSuggestions expects.
                    shortArray[idx * 2] = emojiIndex
                    // Store frequency (0-255 range, clamped)
                    shortArray[idx * 2 + 1] = pair.second.coerceIn(0, 255).toShort()
                }

                finalTermMap[term] = shortArray
            }

            // The finished map replaces the old one in a single assignment rather than being
            // filled in place.
            termToEmojiData = finalTermMap

            // Clear temp data
            tempEmojiSet.clear()
            // After this clear, calling processData again without a new load produces an empty
            // pool and an empty term map.
            tempTermMap.clear()

            AppLogger.log("EmojiSearch",
                "Processed ${termToEmojiData.size} search terms",
                LogLevel.INFO)
        } catch (e: Exception) {
            AppLogger.logError("EmojiSearch", "processData", e.message ?: "Unknown error", e)
        }
    }

    companion object
}
