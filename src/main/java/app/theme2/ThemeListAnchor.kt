package app.theme2

public class ThemeListAnchor(
    public val sectionKey: String,
    public val cellId: String?
) {
    // Section key and cell id are joined by the unit separator character.
    public fun joinKey(): String {
        return if (this.cellId != null) "" + this.sectionKey + '\u001F' + this.cellId else this.sectionKey
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other is ThemeListAnchor) {
            if (this.sectionKey != other.sectionKey)
                return false
            if (this.cellId != other.cellId)
                return false
            return true
        }
        return false
    }

    public override fun hashCode(): Int {
        val result = this.sectionKey.hashCode()
        // A null cellId contributes 0, which stays consistent with equals treating two null cell
        // ids as equal.
        return result * 31 + (this.cellId?.hashCode() ?: 0)
    }

    public override fun toString(): String {
        return "ThemeListAnchor(sectionKey=" + this.sectionKey + ", cellId=" + this.cellId + ')'
    }

    public companion object {
        // Splits a joined key; without a separator the whole string is the section key.
        public fun parse(raw: String): ThemeListAnchor {
            // This splits at the first separator; everything after it, including further
            // separators, becomes cellId. A section key that contains the separator does not
            // round-trip.
            val sep: Int = raw.indexOf('\u001F')

            if (sep < 0)
                return ThemeListAnchor(raw, null)

            return ThemeListAnchor(raw.substring(0, sep), raw.substring(sep + 1))
        }
    }
}
