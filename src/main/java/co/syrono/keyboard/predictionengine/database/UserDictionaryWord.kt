/*
 * Holds one user-dictionary entry: the word, how often and when it was last used, where it came
 * from, and an optional shortcut, all serializable through kotlinx.serialization.
 */
package co.syrono.keyboard.predictionengine.database

import app.dictionary.WordSource
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * shortCut has a default, so decoding accepts input without it.
 */
@Serializable
data class UserDictionaryWord(
    val word: String,
    val useCount: Int,
    val lastUsed: Long,
    @Serializable(with = UserDictionarySourceSerializer::class) val source: WordSource,
    val shortCut: String? = null,

    ) {
    /**
     * Starts a record with useCount 1 and no shortcut.
     */
    constructor(
        word: String,
        lastUsed: Long,
        source: WordSource
    ) : this(word = word, useCount = 1, lastUsed = lastUsed, source = source, shortCut = null)
}

/** The word source's own serializer (serial name UserDictionarySource, values "typed", ...), as WordSource builds it. */
@Suppress("UNCHECKED_CAST")
object UserDictionarySourceSerializer : KSerializer<WordSource> by (WordSource.Companion.serializer() as KSerializer<WordSource>)
