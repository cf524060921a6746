package com.syrono.ai.keyboard.app.components

import com.syrono.ai.keyboard.app.subscription.TokenLimitExceeded
import java.io.IOException
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Test

class SmartActionErrorComponentTest {
    @Test
    fun aTimeoutIsNotReportedAsLostInternet() {
        assertEquals(ErrorType.SocketTimeout, getErrorTypeFrom(SocketTimeoutException("slow")))
        assertEquals(ErrorType.NoInternet, getErrorTypeFrom(IOException("offline")))
    }

    @Test
    fun openAiFailuresAreToldApartByTheirMessage() {
        assertEquals(ErrorType.InCorrectOpenApiKey, getErrorTypeFrom(IllegalArgumentException("Incorrect API key provided")))
        assertEquals(ErrorType.RateLimitOpenApiKey, getErrorTypeFrom(IllegalArgumentException("Rate limit reached for model")))
        assertEquals(ErrorType.UnknownOpenAIError, getErrorTypeFrom(IllegalArgumentException()))
    }

    @Test
    fun anExhaustedQuotaAsksForAnUpgrade() {
        assertEquals(ErrorType.TokenLimitExceeded, getErrorTypeFrom(TokenLimitExceeded()))
    }
}
