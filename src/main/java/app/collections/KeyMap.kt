package app.collections

import app.locale.KeyGeometry

/** The letter keys of a layout by their (lowercase) character, in layout order. */
class KeyMap(private val keys: List<KeyGeometry>) {
    private val byChar: Map<Char, KeyGeometry> = keys.associateBy { it.char }

    val size: Int get() = keys.size

    fun keyAt(index: Int): KeyGeometry = keys[index]

    operator fun get(char: Char): KeyGeometry? = byChar[char.lowercaseChar()]

    operator fun contains(char: Char): Boolean = char.lowercaseChar() in byChar

    fun toList(): List<KeyGeometry> = keys
}
