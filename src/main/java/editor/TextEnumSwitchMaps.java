/*
 * Fills seven int tables in one static initializer. Each is indexed by an enum's ordinal and holds
 * a case number counted from 1 in the order listed here, and any constant not listed keeps the
 * default 0. The tables cover input variations, input kinds, keyboard modes, switch policies,
 * cursor-change causes, content types and text scopes. Each store sits in its own try block, so a
 * constant missing at run time only leaves its slot at 0 and does not stop the class from loading.
 */
package editor;

// Ordinal lookup tables used by switch statements over the editor's enums.
public abstract class TextEnumSwitchMaps {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;
    public static final int[] $EnumSwitchMapping$4;
    public static final int[] $EnumSwitchMapping$5;
    public static final int[] $EnumSwitchMapping$6;

    static {
        // Case numbers follow this listing, not the ordinals: EMAIL_ADDRESS gets 1 and URI gets 6
        // whatever their positions in InputVariation.
        int[] variationMap = new int[InputVariation.values().length];
        // If this constant cannot be resolved at run time, the NoSuchFieldError is caught and
        // ignored, and the remaining entries are still written.
        try {
            variationMap[InputVariation.EMAIL_ADDRESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            variationMap[InputVariation.WEB_EMAIL_ADDRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            variationMap[InputVariation.PASSWORD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            variationMap[InputVariation.VISIBLE_PASSWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            variationMap[InputVariation.WEB_PASSWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            variationMap[InputVariation.URI.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = variationMap;
        // NUMBER, PHONE and TEXT map to 1, 2 and 3; any other InputKind value reads 0.
        int[] kindMap = new int[InputKind.values().length];
        try {
            kindMap[InputKind.NUMBER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[InputKind.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[InputKind.TEXT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = kindMap;
        // Keyboard modes come from another package; NUMERIC, PHONE and PHONE2 map to 1, 2 and 3.
        int[] keyboardModeMap = new int[app.currency.KeyboardMode.values().length];
        try {
            keyboardModeMap[app.currency.KeyboardMode.NUMERIC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyboardModeMap[app.currency.KeyboardMode.PHONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            keyboardModeMap[app.currency.KeyboardMode.PHONE2.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$2 = keyboardModeMap;
        // FORCE_OFF, FORCE_ON and DYNAMIC_ON_OFF map to 1, 2 and 3.
        int[] policyMap = new int[keyboard.SwitchPolicy.values().length];
        try {
            policyMap[keyboard.SwitchPolicy.FORCE_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            policyMap[keyboard.SwitchPolicy.FORCE_ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            policyMap[keyboard.SwitchPolicy.DYNAMIC_ON_OFF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$3 = policyMap;
        // AT_SPACE, KEYBOARD_EDIT and MOVED map to 1, 2 and 3.
        int[] causeMap = new int[CursorChangeCause.values().length];
        try {
            causeMap[CursorChangeCause.AT_SPACE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            causeMap[CursorChangeCause.KEYBOARD_EDIT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            causeMap[CursorChangeCause.MOVED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$4 = causeMap;
        int[] contentTypeMap = new int[content.ContentType.values().length];
        try {
            contentTypeMap[content.ContentType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            contentTypeMap[content.ContentType.IMAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            contentTypeMap[content.ContentType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$5 = contentTypeMap;
        // TextScope declares SPAN, AT_CURSOR, CLIPBOARD, WHOLE_FIELD, so the finished table is {4,
        // 3, 1, 2}. Slot 0 (SPAN) holds 4, and slot 2 (CLIPBOARD) holds 1.
        int[] scopeMap = new int[TextScope.values().length];
        try {
            scopeMap[TextScope.CLIPBOARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            scopeMap[TextScope.WHOLE_FIELD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            scopeMap[TextScope.AT_CURSOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            scopeMap[TextScope.SPAN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$6 = scopeMap;
    }
}
