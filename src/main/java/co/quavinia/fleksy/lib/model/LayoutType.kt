/*
 * Sealed choice of layout: Embedded, with an optional null-default string, or Custom keys.
 */
package co.quavinia.fleksy.lib.model

sealed class LayoutType {
    class Embedded(val layout: String? = null) : LayoutType()
    class Custom(val keys: List<LayoutKey>) : LayoutType()
}
