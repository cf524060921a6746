/*
 * Pairs an output string with a boolean cycle flag, both read-only.
 */
package app.romaji

class TransformResult(val result: String, val cycle: Boolean)
