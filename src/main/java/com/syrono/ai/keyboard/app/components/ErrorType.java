/*
 * Lists thirteen error kinds and exposes them through getEntries in declaration order.
 */
package com.syrono.ai.keyboard.app.components;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import org.jetbrains.annotations.NotNull;

public enum ErrorType {
    SocketTimeout,
    NoInternet,
    UnAuthorized,
    InCorrectOpenApiKey,
    QuotaExceededOpenApiKey,
    RateLimitOpenApiKey,
    UnknownOpenAIError,
    NoPlanSelected,
    TokenLimitExceeded,
    ApiKeySupportDisabled,
    NoApiKeyForPlan,
    RequestTextLengthExceeded,
    Unknown;

    @NotNull
    public static EnumEntries<ErrorType> getEntries() {
        return entries;
    }

    /**
     * Built once at class load, after every constant exists, so getEntries hands out this one
     * shared list instead of a fresh array as values() does.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
