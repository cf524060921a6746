/*
 * Names one group by its key and is Serializable.
 */
package app.currency2

import java.io.Serializable

data class PendingDelete(
    val groupKey: String,
) : Serializable
