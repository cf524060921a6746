/*
 * Value row holding a word with its id, frequency, optional locale and shortcut.
 */
package app.dictionary4

data class UserDictionaryEntry(
    val id: Long,
    val word: String,
    val freq: Int,
    val locale: String?,
    val shortcut: String?
)
