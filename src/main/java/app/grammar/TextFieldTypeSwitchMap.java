/*
 * Maps five text field types' ordinals to case numbers 1 to 5; the slot of any other type stays 0.
 */
package app.grammar;

import input.TextFieldType;

public abstract class TextFieldTypeSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to all enum values, so every ordinal is a valid index.
        int[] iArr = new int[TextFieldType.values().length];
        iArr[TextFieldType.NORMAL.ordinal()] = 1;
        iArr[TextFieldType.LONG_MESSAGE.ordinal()] = 2;
        iArr[TextFieldType.SHORT_MESSAGE.ordinal()] = 3;
        iArr[TextFieldType.EMAIL_SUBJECT.ordinal()] = 4;
        iArr[TextFieldType.WEB_EDIT_TEXT.ordinal()] = 5;
        $EnumSwitchMapping$0 = iArr;
    }
}
