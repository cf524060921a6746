/*
 * Builds, once at class initialisation, a lookup from ApiErrorType ordinals to dense case numbers
 * 1 to 13, which a switch over the error type can index by ordinal.
 */
package app.ui.compose;

public abstract class ErrorTypeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by the number of enum constants, so every ordinal is a valid index; constants not
        // listed below keep 0, which none of the listed case numbers use.
        int[] mapping = new int[ApiErrorType.values().length];
        // Each assignment has its own catch, so a constant missing from ApiErrorType at run time
        // skips only its own entry instead of failing class initialisation. For example,
        // SocketTimeout's slot holds 1 and UnAuthorized's holds 13.
        try {
            mapping[ApiErrorType.SocketTimeout.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.NoInternet.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.InCorrectOpenApiKey.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.QuotaExceededOpenApiKey.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.RateLimitOpenApiKey.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.UnknownOpenAIError.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.NoPlanSelected.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.TokenLimitExceeded.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.DeviceLimitExceeded.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.ApiKeySupportDisabled.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.NoApiKeyForPlan.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.RequestTextLengthExceeded.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ApiErrorType.UnAuthorized.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
