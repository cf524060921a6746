/*
 * Declares the AI text and speech endpoints, most of them twice against the same path. The Direct
 * form sends the typed request with Content-Encryption: none. The Encrypted form wraps the payload
 * in EncryptedRequest and reads EncryptedResponse with Content-Encryption: encrypted. The caller
 * picks the form and, for the encrypted one, must unwrap the reply into the matching response type
 * itself. X-Request-Source is supplied on each call rather than fixed by annotation.
 */
package com.syrono.ai.keyboard.backend;

import com.syrono.ai.keyboard.backend.encryption.EncryptedRequest;
import com.syrono.ai.keyboard.backend.encryption.EncryptedResponse;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiServiceV2 {
    /**
     * Both translate methods post to v1/translate, and the only difference between them is the
     * Content-Encryption header, so changing either header value changes what the body is declared
     * to be.
     */
    @POST("v1/translate")
    @Headers({"Content-Encryption: none"})
    Object translateDirect(@Body TranslateRequest translateRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<TranslateResponse>> continuation);

    @POST("v1/translate")
    @Headers({"Content-Encryption: encrypted"})
    Object translateEncrypted(@Body EncryptedRequest encryptedRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    /**
     * Unlike the other pairs, the reply pair sends no X-Request-Source header.
     */
    @POST("v1/reply")
    @Headers({"Content-Encryption: none"})
    Object replyDirect(@Body ReplyRequest replyRequest, Continuation<? super Response<ReplyResponse>> continuation);

    @POST("v1/reply")
    @Headers({"Content-Encryption: encrypted"})
    Object replyEncrypted(@Body EncryptedRequest encryptedRequest, Continuation<? super Response<EncryptedResponse>> continuation);

    @POST("v1/chatGpt")
    @Headers({"Content-Encryption: none"})
    Object chatGptDirect(@Body ChatGptRequest chatGptRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<ChatGptResponse>> continuation);

    @POST("v1/chatGpt")
    @Headers({"Content-Encryption: encrypted"})
    Object chatGptEncrypted(@Body EncryptedRequest encryptedRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    @POST("v1/lanlaTec")
    @Headers({"Content-Encryption: none"})
    Object lanlaTecDirect(@Body LanlaTecRequest lanlaTecRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<LanlaTecResponse>> continuation);

    @POST("v1/lanlaTec")
    @Headers({"Content-Encryption: encrypted"})
    Object lanlaTecEncrypted(@Body EncryptedRequest encryptedRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    @POST("v1/fixGrammar")
    @Headers({"Content-Encryption: none"})
    Object fixGrammarDirect(@Body GrammarRequest grammarRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<GrammarResponse>> continuation);

    @POST("v1/fixGrammar")
    @Headers({"Content-Encryption: encrypted"})
    Object fixGrammarEncrypted(@Body EncryptedRequest encryptedRequest, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    /**
     * This call has no Content-Encryption header and no encrypted twin, so its request is always
     * sent in plain form.
     */
    @POST("v1/getNextSentenceSuggestion")
    Object getNextSentenceSuggestion(@Body NextSentenceRequest nextSentenceRequest, Continuation<? super Response<NextSentenceResponse>> continuation);

    /**
     * Multipart upload: the audio goes as a prebuilt part and the language as a separate form part
     * named language, with a fixed x-platform header.
     */
    @Multipart
    @Headers({"x-platform: mobile"})
    @POST("v1/transcribe")
    Object transcribeAudio(@Part MultipartBody.Part part, @Part("language") RequestBody requestBody, Continuation<? super Response<TranscriptionResponse>> continuation);
}
