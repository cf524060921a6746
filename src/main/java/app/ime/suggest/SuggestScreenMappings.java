/*
 * Builds four ordinal-to-case tables for switch statements over ContentKind, LayoutStyle,
 * FieldType and RequestError. Each table is sized to its enum's values() length. Only the listed
 * constants are filled, numbered from 1 in listing order; every unlisted constant keeps 0.
 */
package app.ime.suggest;

import assist.RequestError;
import input.FieldType;
import media.ContentKind;

public abstract class SuggestScreenMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    public static final int[] $EnumSwitchMapping$2;
    public static final int[] $EnumSwitchMapping$3;

    static {
        int[] kinds = new int[ContentKind.values().length];
        // Each assignment has its own try, so a constant missing at run time leaves only that slot
        // 0 instead of failing the whole initializer.
        try {
            kinds[ContentKind.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            kinds[ContentKind.VIDEO.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            kinds[ContentKind.IMAGE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = kinds;
        // Only CLASSIC and COLUMNS_4 get cases. CLASSIC gets 1 although COLUMNS_4 is declared
        // first, because numbers follow listing order here, not enum order. DYNAMIC and
        // DYNAMIC_SCROLLABLE read 0.
        int[] styles = new int[LayoutStyle.values().length];
        try {
            styles[LayoutStyle.CLASSIC.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            styles[LayoutStyle.COLUMNS_4.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = styles;
        // Only PASSWORD and NUMBER get cases; every other field type reads 0.
        int[] fieldTypes = new int[FieldType.values().length];
        try {
            fieldTypes[FieldType.PASSWORD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            fieldTypes[FieldType.NUMBER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$2 = fieldTypes;
        // Seven RequestError constants map to 1 through 7. Example: NoInternet is listed seventh,
        // so errors[NoInternet.ordinal()] is 7.
        int[] errors = new int[RequestError.values().length];
        try {
            errors[RequestError.TokenLimitExceeded.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            errors[RequestError.NoPlanSelected.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            errors[RequestError.UnAuthorized.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            errors[RequestError.ApiKeySupportDisabled.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            errors[RequestError.NoApiKeyForPlan.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            errors[RequestError.RequestTextLengthExceeded.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            errors[RequestError.NoInternet.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$3 = errors;
    }
}
