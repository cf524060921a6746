/*
 * Retrofit declaration of a single multipart audio transcription call. Unlike
 * ApiServiceV2.transcribeAudio on the same path, it sends no language part or platform header.
 */
package com.syrono.ai.keyboard.backend.goApiClient;

import androidx.annotation.Keep;

import com.syrono.ai.keyboard.backend.TranscriptionResponse;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

@Keep
public interface GoApiService {
    @Multipart
    @POST("v1/transcribe")
    Object transcribeAudio(@Part MultipartBody.Part part, Continuation<? super Response<TranscriptionResponse>> continuation);
}
