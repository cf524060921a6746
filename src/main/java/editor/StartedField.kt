/*
 * Records a started text field's package, id, name, input type, options and hint along with its
 * starting selection, so that two starts can be matched even when the cursor differs.
 */
package editor

data class StartedField(
    val packageName: String?,
    val fieldId: Int,
    val fieldName: String?,
    val inputType: Int,
    val imeOptions: Int,
    val hint: String?,
    val initialSelStart: Int,
    val initialSelEnd: Int,
) {
    /** Compares everything except the initial selection. */
    fun isSameField(other: StartedField): Boolean =
        packageName == other.packageName &&
            fieldId == other.fieldId &&
            fieldName == other.fieldName &&
            inputType == other.inputType &&
            imeOptions == other.imeOptions &&
            hint == other.hint

    companion object
}
