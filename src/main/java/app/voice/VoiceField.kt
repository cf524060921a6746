package app.voice

import android.text.InputType

data class VoiceField(
    val packageName: String,
    val fieldId: Int,
    val inputType: Int,
    val hint: String?,
    val noLearning: Boolean,
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy() ignore it.
     */
    var keyboardIncognito: Boolean = false
        private set

    /**
     * Length of the field's text as the editor reported it when bound (EditorInfo's initial
     * surrounding text); 0 for an empty field. Outside the constructor too, like keyboardIncognito.
     */
    var textLength: Int = 0

    fun merge(other: VoiceField): VoiceField {
        // Merging only turns privacy flags on, never off.
        var merged = if (other.noLearning && !noLearning) copy(noLearning = true) else this
        merged = merged.withKeyboardIncognito(keyboardIncognito || other.keyboardIncognito)
        return merged.also { it.textLength = textLength }
    }

    /**
     * fieldId is not compared, so a field seen again under a new id still matches.
     */
    fun isSameField(other: VoiceField): Boolean =
        packageName == other.packageName &&
            inputType == other.inputType &&
            hint == other.hint

    val isPasswordType: Boolean
        get() {
            val variation = inputType and InputType.TYPE_MASK_VARIATION
            return when (inputType and InputType.TYPE_MASK_CLASS) {
                InputType.TYPE_CLASS_TEXT -> variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD ||
                    variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                InputType.TYPE_CLASS_NUMBER -> variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD
                else -> false
            }
        }

    val isSensitive: Boolean
        get() = isPasswordType || noLearning || keyboardIncognito

    fun withKeyboardIncognito(keyboardIncognito: Boolean): VoiceField {
        if (keyboardIncognito == this.keyboardIncognito) return this
        // copy() leaves keyboardIncognito at false and textLength at 0, so both are set on the copy afterwards.
        return copy().also { it.keyboardIncognito = keyboardIncognito; it.textLength = textLength }
    }

    companion object
}
