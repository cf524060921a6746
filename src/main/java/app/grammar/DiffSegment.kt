/*
 * One piece of diff text tagged with its operation; withText keeps the operation.
 */
package app.grammar

import androidx.compose.runtime.Immutable

@Immutable
data class DiffSegment(
    val text: String,
    val type: DiffOperation,
) {
    fun withText(text: String): DiffSegment = DiffSegment(text = text, type = type)
}
