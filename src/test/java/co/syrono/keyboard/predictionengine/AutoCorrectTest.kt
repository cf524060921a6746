package co.syrono.keyboard.predictionengine

import org.junit.Assert.assertEquals
import org.junit.Test

class AutoCorrectTest {
    /** A tree rooted at "hello" with "help" and "world" hung under it by their distance to it. */
    private fun tree(): AutoCorrect = AutoCorrect().apply {
        listOf("hello" to 200, "help" to 150, "world" to 250).forEachIndexed { i, (word, freq) ->
            words.add(word)
            wordIndices[word] = i
            nodes.add(AutoCorrect.FlatNode(i.toShort(), freq.toUByte()))
        }
        root = 0
        addChild(0, editDistance("hello", "help"), 1)
        addChild(0, editDistance("hello", "world"), 2)
    }

    @Test
    fun findsTheWordsOneEditAwayMostFrequentFirst() {
        val results = tree().getAutoCorrectSuggestions("helo")
        assertEquals(listOf("hello", "help"), results.map { it.suggestion })
        assertEquals(listOf(1, 1), results.map { it.editDistance })
    }

    @Test
    fun clearedDataGivesNoSuggestions() {
        val autoCorrect = tree()
        autoCorrect.clearData()
        assertEquals(emptyList<AutoCorrectResult>(), autoCorrect.getAutoCorrectSuggestions("helo"))
    }
}
