/*
 * Lists fourteen named API error cases, ending with Unknown.
 */
package app.ui.compose;

import kotlin.enums.EnumEntries;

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
     * Built once from values(), so getEntries returns the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
