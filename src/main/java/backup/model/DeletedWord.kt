package backup.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName keeps this type's serialized name fixed, apart from its package.
 */
@Serializable
@SerialName("com.syrono.ai.keyboard.backup.model.DeletedWord")
data class DeletedWord(
    // The word text that was deleted.
    val word: String,
    val deletedAt: Long,
)
