/*
 * Value holding an optional shortcut string; equality compares that shortcut.
 */
package app.dictionary4

data class ManualAdd(
    val shortcut: String?
)
