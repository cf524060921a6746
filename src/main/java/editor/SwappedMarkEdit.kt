/*
 * Describes a replacement. The defaults mean no edit and no continuing run.
 */
package editor

data class SwappedMarkEdit(
    val replaceLength: Int = 0,
    val replacement: String = "",
    val continuesRun: Boolean = false
)
