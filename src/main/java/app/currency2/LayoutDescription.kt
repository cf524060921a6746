/*
 * Holds an optional title and detail text, either of which may be null.
 */
package app.currency2

data class LayoutDescription(
    val title: String?,
    val detail: String?,
)
