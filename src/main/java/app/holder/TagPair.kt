/*
 * Holds a fixed tag string and an optional value, both read-only.
 */
package app.holder

class TagPair(@JvmField val tag: String, @JvmField val value: String?) {
}
