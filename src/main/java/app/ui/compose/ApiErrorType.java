package app.ui.compose;

import kotlin.enums.EnumEntries;

/**
 * Declaration order sets each ordinal and the order of entries. Reordering constants changes both.
 */
public enum ApiErrorType {
    SocketTimeout,
    NoInternet,
    UnAuthorized,
    InCorrectOpenApiKey,
    QuotaExceededOpenApiKey,
    RateLimitOpenApiKey,
    UnknownOpenAIError,
    NoPlanSelected,
    TokenLimitExceeded,
    DeviceLimitExceeded,
    ApiKeySupportDisabled,
    NoApiKeyForPlan,
    RequestTextLengthExceeded,
    Unknown;

    /**
     * Built once when the class loads, from values(). getEntries returns this same instance on
     * every call.
     */
    private static final EnumEntries $ENTRIES = android.support.v4.media.session.a_2.N(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
