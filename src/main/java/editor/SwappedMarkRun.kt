/*
 * Pairs the text typed after a mark with the form in which the mark and its space were found.
 */
package editor

data class SwappedMarkRun(val form: ContentKind, val run: String)
