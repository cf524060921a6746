package com.syrono.ai.keyboard.backend;

import androidx.annotation.Keep;

@Keep
public interface BaseApiResponse {

    long getTotalTokensUsedByUser();

    long getTokensUsed();

    String getModel();

    String getProvider();

    boolean getTokenExpired();


    TokenUsageResponse getTokenUsageResponse();
}
