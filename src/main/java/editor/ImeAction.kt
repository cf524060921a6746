package editor

import android.view.inputmethod.EditorInfo

/** The editor action of a field, [value] being its EditorInfo.IME_ACTION_* code. */
enum class ImeAction(val value: Int) {
    UNSPECIFIED(EditorInfo.IME_ACTION_UNSPECIFIED),
    NONE(EditorInfo.IME_ACTION_NONE),
    GO(EditorInfo.IME_ACTION_GO),
    SEARCH(EditorInfo.IME_ACTION_SEARCH),
    SEND(EditorInfo.IME_ACTION_SEND),
    NEXT(EditorInfo.IME_ACTION_NEXT),
    DONE(EditorInfo.IME_ACTION_DONE),
    PREVIOUS(EditorInfo.IME_ACTION_PREVIOUS);

    companion object {
        /** The action an EditorInfo's imeOptions name (IME_MASK_ACTION). */
        @JvmStatic
        fun fromImeOptions(imeOptions: Int): ImeAction =
            entries.firstOrNull { it.value == imeOptions and EditorInfo.IME_MASK_ACTION } ?: UNSPECIFIED
    }
}
