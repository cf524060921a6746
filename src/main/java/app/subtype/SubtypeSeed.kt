/*
 * Pairs the initial subtype list with the subtype that starts active.
 */
package app.subtype

internal data class SubtypeSeed(
    val list: List<Subtype>,
    val active: Subtype,
)
