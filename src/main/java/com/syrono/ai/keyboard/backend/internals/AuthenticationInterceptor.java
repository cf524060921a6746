/*
 * OkHttp interceptor that stamps each request with a bearer token from TokenProvider and retries
 * once after a 401. The first 401 is tracked, its response closed and a token fetched with
 * getToken(true) before the request is sent again. A second 401 is tracked and returned to the
 * caller.
 */
package com.syrono.ai.keyboard.backend.internals;

import java.io.IOException;

import network.TokenProvider;

import com.syrono.ai.keyboard.analytics.Analytics;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthenticationInterceptor implements Interceptor {
    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String token = TokenProvider.getToken(false);
        int retryCount = 1;
        while (true) {
            // The header is added to the unchanged chain request on each pass, so a retry carries
            // one authorization header, not two.
            Request currentRequest = chain.request();
            Request request = currentRequest.newBuilder()
                .addHeader("authorization", "Bearer " + token)
                .build();

            Response response = chain.proceed(request);
            if (response.code() != 401) {
                return response;
            } else if (retryCount >= 2) {
                trackAuthErrorError(retryCount, currentRequest.url().toString(), token);
                return response;
            } else {
                trackAuthErrorError(retryCount, currentRequest.url().toString(), token);
                response.close();
                // Retry once with a refreshed token
                token = TokenProvider.getToken(true);
                if (retryCount == 2) {
                    return chain.proceed(currentRequest.newBuilder().build());
                }
                retryCount++;
            }
        }
    }

    /**
     * Reports only the token's length, or the string null when there is no token, so the token
     * itself never reaches analytics.
     */
    public static void trackAuthErrorError(int retryCount, String url, String token) {
        Pair urlPair = new Pair("url", url);
        Pair attemptPair = new Pair("attempt", retryCount);
        Pair tokenLengthPair;
        if (token != null) {
            tokenLengthPair = new Pair("token_length", token.length());
        } else {
            tokenLengthPair = new Pair("token_length", "null");
        }

        Analytics.INSTANCE.track("auth_error", MapsKt.mapOf(urlPair, attemptPair, tokenLengthPair));
    }
}
