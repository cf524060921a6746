/*
 * An immutable value pairing three integers with a kind string.
 */
package app.rennebex

data class Hint(val title: Int, val body: Int, val action: Int, val kind: String)
