package editor

import android.view.inputmethod.EditorInfo
import compat.MimeTypes

/**
 * Value view of an EditorInfo. inputType and imeOptions are copied at construction, while the
 * other properties read the wrapped object on each access.
 */
class EditorInfoWrapper(private val base: EditorInfo) {
    val inputAttributes: Int = base.inputType
    val imeOptions: Int = base.imeOptions

    val editorInfo: EditorInfo
        get() = base

    val contentMimeTypes: Array<String?>
        get() = MimeTypes.get(base)

    /**
     * A missing extras bundle or a missing key both read as false.
     */
    val isEmojiReplaceAll: Boolean
        get() = base.extras?.getBoolean("android.support.text.emoji.emojiCompat_replaceAll", false) ?: false

    val actionId: Int
        get() = base.actionId

    val actionLabel: String?
        get() = base.actionLabel?.toString()

    val capsMode: CapsMode
        get() = CapsMode.of(base.initialCapsMode)

    /**
     * A negative start or end means the editor gave no selection, so unspecified is returned
     * instead of a range.
     */
    val initialSelection: TextRange
        get() = if (base.initialSelStart >= 0 && base.initialSelEnd >= 0) {
            TextRange.create(base.initialSelStart, base.initialSelEnd)
        } else {
            TextRange.unspecified
        }

    val packageName: String?
        get() = base.packageName

    fun hasInput(): Boolean {
        return !isNoInput()
    }

    fun isNoInput(): Boolean {
        return ImeOptionsParser.inputClassOf(inputAttributes) != InputClass.NULL || initialSelection.isValid()
    }

    /**
     * Compares type, options, package, selection, caps mode, action label and action id. Mime
     * types, extras and other EditorInfo fields are not compared.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (javaClass != obj?.javaClass) return false
        val that = obj as EditorInfoWrapper?
        return when {
            this.inputAttributes != that!!.inputAttributes -> false
            this.imeOptions != that.imeOptions -> false
            this.base.packageName != that.base.packageName -> false
            this.initialSelection != that.initialSelection -> false
            this.capsMode != that.capsMode -> false
            this.actionLabel != that.actionLabel -> false
            else -> this.base.actionId == that.base.actionId
        }
    }

    /**
     * Mixes the same fields as equals with factor 31, so equal wrappers get equal hashes.
     */
    override fun hashCode(): Int {
        val result = inputAttributes.hashCode() * 31
        val result1 = (imeOptions.hashCode() + result) * 31
        val result2 = (result1 + (base.packageName?.hashCode() ?: 0)) * 31
        val result3 = (initialSelection.hashCode() + result2) * 31
        val result4 = (capsMode.hashCode() + result3) * 31
        return (result4 + (actionLabel?.hashCode() ?: 0)) * 31 + base.actionId
    }

    companion object {
        val Unspecified = EditorInfoWrapper(EditorInfo())
    }
}
