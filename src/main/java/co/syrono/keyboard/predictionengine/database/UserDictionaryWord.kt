package co.syrono.keyboard.predictionengine.database

import kotlinx.serialization.Serializable

@Serializable
data class UserDictionaryWord(
    val word: String,
    val useCount: Int,
    val lastUsed: Long,
    val source: UserDictionarySource,
    val shortCut: String? = null,

    ) {
    /**
     * Records a word's first use: useCount starts at 1 and no shortcut is set.
     */
    constructor(
        word: String,
        lastUsed: Long,
        source: UserDictionarySource
    ) : this(word = word, useCount = 1, lastUsed = lastUsed, source = source, shortCut = null)
}
