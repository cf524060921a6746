package co.syrono.keyboard.predictionengine.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

/**
 * Entity representing a word that the user has manually reverted from auto-correction
 */
@Serializable
@Entity(tableName = "reverted_words")
data class RevertedWord(
    @PrimaryKey
    val word: String, // Stored normalized for consistency
)
