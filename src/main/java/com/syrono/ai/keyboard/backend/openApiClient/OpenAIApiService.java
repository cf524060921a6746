package com.syrono.ai.keyboard.backend.openApiClient;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OpenAIApiService {
    /**
     * Suspending POST to chat/completions, resolved against the Retrofit base URL. authorization is sent
     * unchanged as the Authorization header.
     */
    @POST("chat/completions")
    Object chatCompletions(@Body ChatCompletionRequest chatCompletionRequest, @Header("Authorization") String authorization, Continuation<? super Response<Object>> continuation);
}
