/*
 * Holds the five editor values whose data-class equality lets updateFieldKeys skip a rebuild.
 */
package app.currency

internal data class FieldKeyInputs(
    val inputType: Int,
    val imeOptions: Int,
    val isRichInputEditor: Boolean,
    val actionId: Int,
    val actionLabel: String?,
)
