/*
 * Wraps an EditorInfo and exposes its fields in the editor's own types, such as TextRange and
 * CapsMode, along with derived flags for raw input and composing. inputType and imeOptions are
 * read once at construction, while the other properties read the wrapped EditorInfo on each
 * access. equals and hashCode make two wrappers with like fields compare equal.
 */
package editor

import android.text.InputType
import android.view.inputmethod.EditorInfo
import androidx.core.view.inputmethod.EditorInfoCompat

class EditorInfoWrapper(private val base: EditorInfo) {
    val inputType: Int = base.inputType
    val imeOptions: Int = base.imeOptions

    val editorInfo: EditorInfo
        get() = base

    val contentMimeTypes: Array<String>
        get() = EditorInfoCompat.getContentMimeTypes(base)

    /**
     * Reads a boolean from the extras Bundle, which is false when there are no extras or the key
     * is absent.
     */
    val isEmojiReplaceAll: Boolean
        get() = base.extras?.getBoolean("android.support.text.emoji.emojiCompat_replaceAll", false) ?: false

    val actionId: Int
        get() = base.actionId

    val actionLabel: String?
        get() = base.actionLabel?.toString()

    val capsMode: CapsMode
        get() = CapsMode.fromFlags(base.initialCapsMode)

    /**
     * Only a pair of non-negative offsets forms a range; a field that reports -1 for either gives
     * TextRange.unspecified().
     */
    val initialSelection: TextRange
        get() = if (base.initialSelStart >= 0 && base.initialSelEnd >= 0) {
            TextRangeCompanion.create(base.initialSelStart, base.initialSelEnd)
        } else {
            TextRange.unspecified()
        }

    val packageName: String?
        get() = base.packageName

    /** A field of TYPE_NULL takes key events only, no text edits. */
    val isRawInputEditor: Boolean
        get() = WordBreakUtils.inputClassOf(inputType) == InputClass.NULL

    /**
     * Composing is off for TYPE_NULL fields and for fields with TYPE_TEXT_FLAG_NO_SUGGESTIONS set.
     */
    val isComposingEnabled: Boolean
        get() = !isRawInputEditor && inputType and InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS == 0

    fun hasInput(): Boolean {
        return !isNoInput()
    }

    fun isNoInput(): Boolean {
        return WordBreakUtils.inputClassOf(inputType) != InputClass.NULL || initialSelection.isValid
    }

    /**
     * Compares type, options, package, selection, caps mode, action label, action id and mime
     * types (a field that takes images differs from a like one that does not). Extras and other
     * EditorInfo fields are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rejects null and subclass instances before the cast.
        if (javaClass != other?.javaClass) return false
        val that = other as EditorInfoWrapper?
        return when {
            this.inputType != that!!.inputType -> false
            this.imeOptions != that.imeOptions -> false
            this.base.packageName != that.base.packageName -> false
            this.initialSelection != that.initialSelection -> false
            this.capsMode != that.capsMode -> false
            this.actionLabel != that.actionLabel -> false
            !this.contentMimeTypes.contentEquals(that.contentMimeTypes) -> false
            else -> this.base.actionId == that.base.actionId
        }
    }

    /**
     * Mixes in every compared field except the mime types; equal wrappers still hash alike because
     * each field used here is also checked by equals.
     */
    override fun hashCode(): Int {
        val result = inputType.hashCode() * 31
        val result1 = (imeOptions.hashCode() + result) * 31
        val result2 = (result1 + (base.packageName?.hashCode() ?: 0)) * 31
        val result3 = (initialSelection.hashCode() + result2) * 31
        val result4 = (capsMode.hashCode() + result3) * 31
        return (result4 + (actionLabel?.hashCode() ?: 0)) * 31 + base.actionId
    }

    companion object {
        /**
         * A wrapper of a blank EditorInfo that holds its default field values.
         */
        val Unspecified = EditorInfoWrapper(EditorInfo())
    }
}
