/*
 * Defines the Room table row for one prompt, keyed by its string id, holding its text, display
 * fields, flags and category.
 */
package tech.syrono.prompt_library.db.internal

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The column defaults of false and 0 fill isPopular and popularity in rows stored without those
 * columns.
 */
@Keep
@Entity
internal data class PromptEntity(
	@PrimaryKey val id: String,
	val name: String,
	val prompt: String,
	val icon: String? = null,
	val description: String? = null,
	val isFavorite: Boolean,
	val isAddedToKeyboard: Boolean,
	val hint: String? = null,
	val category: String,
	val isCustom: Boolean,
	@ColumnInfo(defaultValue = "false") val isPopular: Boolean,
	@ColumnInfo(defaultValue = "0") val popularity: Int,
)
