package app.voice;

import android.view.inputmethod.EditorInfo;
import androidx.core.view.inputmethod.EditorInfoCompat;

public final class EditorInfoMapper {
    /**
     * Null when there is no editor info or it carries no package name.
     */
    public static VoiceField fromEditorInfo(EditorInfo editorInfo) {
        String hint;
        if (editorInfo == null) {
            return null;
        }
        String packageName = editorInfo.packageName;
        if (packageName == null) {
            return null;
        }
        boolean noPersonalizedLearning = (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0;
        // A null hint stays null in the result rather than becoming an empty string; field id and
        // input type pass through unchanged.
        CharSequence hintText = editorInfo.hintText;
        if (hintText == null) {
            hint = null;
        } else {
            hint = hintText.toString();
        }
        VoiceField field = new VoiceField(packageName, editorInfo.fieldId, editorInfo.inputType, hint, noPersonalizedLearning);
        // The text the editor handed over on binding: before the cursor, the selection and after it.
        field.setTextLength(lengthOf(EditorInfoCompat.getInitialTextBeforeCursor(editorInfo, Integer.MAX_VALUE, 0))
                + lengthOf(EditorInfoCompat.getInitialSelectedText(editorInfo, 0))
                + lengthOf(EditorInfoCompat.getInitialTextAfterCursor(editorInfo, Integer.MAX_VALUE, 0)));
        return field;
    }

    private static int lengthOf(CharSequence text) {
        return text == null ? 0 : text.length();
    }
}
