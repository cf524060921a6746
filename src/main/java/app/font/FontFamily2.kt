/*
 * Collects font settings into a list, requiring each name to appear only once; equality and hash
 * come from that list alone.
 */
package app.font

class FontFamily2(vararg jets: FontSetting) {

    val fonts = ArrayList<FontSetting>()

    init {
        val sameFontFamilyMap = jets.groupBy { it.name }

        // groupBy keeps names in first-seen order, so with one entry per group the list keeps
        // argument order; a repeated name makes require throw IllegalArgumentException.
        val internalFontList = sameFontFamilyMap.flatMap { (key, value) ->
            require(value.size == 1) {
                "'$key' must be unique. Actual [ [${value.joinToString()}]"
            }
            value
        }

        fonts.addAll(internalFontList)
    }

    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is FontFamily2 && fonts == other.fonts
    }

    override fun hashCode(): Int = fonts.hashCode()
}
