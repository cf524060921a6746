/*
 * Wraps a font weight number, checked to lie in 1 through 1000, and compares, equals and hashes by
 * that number alone; the companion holds shared named instances and a list of nine weights in
 * ascending order.
 */
package app.font

import app.text.preconditionFailed

class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // Both bounds are inclusive, so 1 and 1000 pass, while 0 or 1001 reach preconditionFailed.
        if (weight !in 1..1000) {
            preconditionFailed("Font weight can be in range [1, 1000]. Current value: $weight")
        }
    }

    fun compareWeight(other: FontWeight) = weight.compareTo(other.weight)
    override fun compareTo(other: FontWeight) = compareWeight(other)
    override fun toString() = "FontWeight(weight=$weight)"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is FontWeight -> (weight == other.weight)
            else -> false
        }
    }

    override fun hashCode() = weight

    companion object {
        val Light = FontWeight(300)
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        val ExtraBold = FontWeight(800)
        /**
         * Each alias refers to the same instance as its base name, so both reference and value
         * equality hold between them.
         */
        val RegularAlias = Normal
        val MediumAlias = Medium
        val SemiBoldAlias = SemiBold
        val BoldAlias = Bold
        val ExtraBoldAlias = ExtraBold
        /**
         * Runs from 100 to 900 in steps of 100; 100, 200 and 900 are new instances, equal by value
         * to any other FontWeight with that number.
         */
        val AllWeights = listOf(
            FontWeight(100),
            FontWeight(200),
            Light,
            RegularAlias,
            MediumAlias,
            SemiBoldAlias,
            BoldAlias,
            ExtraBoldAlias,
            FontWeight(900)
        )
    }
}
