/*
 * Holds the subtypes an update added and whether it was written.
 */
package app.subtype

internal data class Update(val added: List<Subtype>, val written: Boolean) {
    override fun hashCode(): Int = written.hashCode() * 31 + added.hashCode()

    override fun toString(): String = "Update(written=$written, added=$added)"
}
