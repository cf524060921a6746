/*
 * Declares the backend endpoints for Retrofit in the Java form of Kotlin suspend functions. Each
 * method ends with a Continuation parameter and returns Object, which Retrofit treats as a
 * suspending call. Every result is wrapped in retrofit2.Response, so a non-2xx reply comes back as
 * a Response carrying its status and error body rather than as an exception. Network failures
 * still throw, and callers must check isSuccessful themselves. Paths are relative to the base URL
 * of the Retrofit instance that creates this interface. @Headers values go out on every call of
 * that method, while @Header parameters vary per call.
 */
package app.network;

import com.syrono.ai.keyboard.backend.AITaskIdRequests;
import com.syrono.ai.keyboard.backend.AITaskRequests;
import com.syrono.ai.keyboard.backend.AITaskResponses;
import com.syrono.ai.keyboard.backend.AppLinkRequest;
import com.syrono.ai.keyboard.backend.AppLinkResponse;
import com.syrono.ai.keyboard.backend.BillingErrorResponse;
import com.syrono.ai.keyboard.backend.ChatGptRequest;
import com.syrono.ai.keyboard.backend.ChatGptResponse;
import com.syrono.ai.keyboard.backend.DescribeImageRequest;
import com.syrono.ai.keyboard.backend.DescribeImageResponse;
import com.syrono.ai.keyboard.backend.ChromeWebStoreEmailRequest;
import com.syrono.ai.keyboard.backend.ChromeWebStoreEmailResponse;
import com.syrono.ai.keyboard.backend.DeleteRequest;
import com.syrono.ai.keyboard.backend.FeedbackRequest;
import com.syrono.ai.keyboard.backend.GlideTraceUploadRequest;
import com.syrono.ai.keyboard.backend.GrammarRequest;
import com.syrono.ai.keyboard.backend.GrammarResponse;
import com.syrono.ai.keyboard.backend.MarkSuccessEventSentRequest;
import com.syrono.ai.keyboard.backend.MarkSuccessEventSentResponse;
import com.syrono.ai.keyboard.backend.NextSentenceRequest;
import com.syrono.ai.keyboard.backend.NextSentenceResponse;
import com.syrono.ai.keyboard.backend.ReferrerResponse;
import com.syrono.ai.keyboard.backend.ServerAnalyticsEvent;
import com.syrono.ai.keyboard.backend.ServerAnalyticsResponse;
import com.syrono.ai.keyboard.backend.SignInAnonymousRequest;
import com.syrono.ai.keyboard.backend.SignInAnonymousResponse;
import com.syrono.ai.keyboard.backend.SignInRequest;
import com.syrono.ai.keyboard.backend.SignInResponse;
import com.syrono.ai.keyboard.backend.SubscriptionInfoResponse;
import com.syrono.ai.keyboard.backend.SuccessEventStatusRequest;
import com.syrono.ai.keyboard.backend.SuccessEventStatusResponse;
import com.syrono.ai.keyboard.backend.TrackReferrerParamsRequest;
import com.syrono.ai.keyboard.backend.TrackRequestEvent;
import com.syrono.ai.keyboard.backend.TrackRetryEvent;
import com.syrono.ai.keyboard.backend.TrackSubscriptionIntentRequest;
import com.syrono.ai.keyboard.backend.TrackSubscriptionIntentRespose;
import com.syrono.ai.keyboard.backend.TrackSupportClickRequest;
import com.syrono.ai.keyboard.backend.TranscriptionResponse;
import com.syrono.ai.keyboard.backend.TranslateRequest;
import com.syrono.ai.keyboard.backend.TranslateResponse;
import com.syrono.ai.keyboard.backend.UnknownPurchasedTokenRequest;
import com.syrono.ai.keyboard.backend.UnknownPurchasedTokenResponse;
import com.syrono.ai.keyboard.backend.UpdateNotificationTokenRequest;
import com.syrono.ai.keyboard.backend.UpdateNotificationTokenResponse;
import com.syrono.ai.keyboard.backend.UpdateUserCountryRequest;
import com.syrono.ai.keyboard.backend.UpdateUserCountryResponse;
import com.syrono.ai.keyboard.backend.UpdateUserRegionRequest;
import com.syrono.ai.keyboard.backend.UpdateUserRequest;
import com.syrono.ai.keyboard.backend.UserRegionResponse;
import com.syrono.ai.keyboard.backend.VerifyEmailRequest;
import com.syrono.ai.keyboard.backend.VerifyEmailResponse;
import com.syrono.ai.keyboard.backend.VerifyPurchaseRequest;
import com.syrono.ai.keyboard.backend.VerifyPurchaseResponse;
import com.syrono.ai.keyboard.backend.LanlaTecRequest;
import com.syrono.ai.keyboard.backend.LanlaTecResponse;
import com.syrono.ai.keyboard.backend.encryption.EncryptedRequest;
import com.syrono.ai.keyboard.backend.encryption.EncryptedResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * When called from Java, each method needs a caller-supplied Continuation and may return the
 * coroutine-suspended marker instead of a value. From Kotlin these are plain suspend calls.
 */
public interface ApiService {
    /**
     * With Unit as the response type, Retrofit skips parsing the body, so only the status code
     * tells the caller anything.
     */
    @POST("v1/trackRequest")
    Object trackRequest(@Body TrackRequestEvent request, Continuation<? super Response<Unit>> continuation);

    /**
     * translate, chatGpt, lanlaTec and fixGrammar each pair a plain and an encrypted method on one
     * path. Only Content-Encryption tells the server which body it got, so the header must match
     * the body type. A null requestSource leaves out X-Request-Source.
     */
    @Headers("Content-Encryption: none")
    @POST("v1/translate")
    Object translate(@Body TranslateRequest request, @Header("X-Request-Source") String requestSource, Continuation<? super Response<TranslateResponse>> continuation);

    @POST("v1/sendAppLink")
    Object sendAppLink(@Body AppLinkRequest request, Continuation<? super Response<AppLinkResponse>> continuation);

    @POST("v1/welcomeOffer")
    Object welcomeOffer(Continuation<? super Response<Void>> continuation);

    /**
     * A GET with no parameters; the configured converter builds ReferrerResponse from the reply
     * body.
     */
    @GET("v1/referrers")
    Object getReferrers(Continuation<? super Response<ReferrerResponse>> continuation);

    /**
     * This is the only endpoint on a v2 path; every other one here is under v1.
     */
    @POST("v2/verifyPurchase")
    Object verifyPurchase(@Body VerifyPurchaseRequest request, Continuation<? super Response<VerifyPurchaseResponse>> continuation);

    /**
     * It returns the same SignInResponse type as getUser, so code that reads the user record can
     * serve both.
     */
    @POST("v1/signIn")
    Object signIn(@Body SignInRequest request, Continuation<? super Response<SignInResponse>> continuation);

    /**
     * This uses PUT rather than POST, and the new token travels in the request body, not in the
     * path or query.
     */
    @PUT("v1/updateFcmToken")
    Object updateFcmToken(@Body UpdateNotificationTokenRequest request, Continuation<? super Response<UpdateNotificationTokenResponse>> continuation);

    @GET("v1/getSubscriptionInfo")
    Object getSubscriptionInfo(Continuation<? super Response<SubscriptionInfoResponse>> continuation);

    /**
     * On a failed status, body() is null and the error sits in errorBody(), so callers must handle
     * a missing suggestion.
     */
    @POST("v1/getNextSentenceSuggestion")
    Object getNextSentenceSuggestion(@Body NextSentenceRequest request, Continuation<? super Response<NextSentenceResponse>> continuation);

    @Headers("x-platform: mobile")
    @Multipart
    @POST("v1/transcribe")
    Object transcribe(@Part MultipartBody.Part part, @Part("language") RequestBody language, @Part("isTryOut") RequestBody isTryOut, @Header("x-try-out") String tryOut, Continuation<? super Response<TranscriptionResponse>> continuation);

    @POST("v1/trackRetry")
    Object trackRetry(@Body TrackRetryEvent request, Continuation<? super Response<Unit>> continuation);

    @POST("v1/sendVerificationLink")
    Object sendVerificationLink(@Body VerifyEmailRequest request, Continuation<? super Response<VerifyEmailResponse>> continuation);

    @POST("v1/syncUnknownPurchasedToken")
    Object syncUnknownPurchasedToken(@Body UnknownPurchasedTokenRequest request, Continuation<? super Response<UnknownPurchasedTokenResponse>> continuation);

    /**
     * This is a bodiless POST like welcomeOffer; Void means the Response always has a null body().
     */
    @POST("v1/reactivateUser")
    Object reactivateUser(Continuation<? super Response<Void>> continuation);

    @PUT("v1/updateUserCountry")
    Object updateUserCountry(@Body UpdateUserCountryRequest request, Continuation<? super Response<UpdateUserCountryResponse>> continuation);

    /**
     * Response<Object> lets the converter build whatever untyped value it makes from the reply, so
     * callers get no schema for the body.
     */
    @POST("v1/glideTraces")
    Object uploadGlideTraces(@Body GlideTraceUploadRequest request, Continuation<? super Response<Object>> continuation);

    @POST("v1/feedback")
    Object sendFeedback(@Body FeedbackRequest request, Continuation<? super Response<Void>> continuation);

    /**
     * It returns EncryptedResponse, the same type as the other encrypted calls, so nothing in the
     * type tells a chat reply from a translation or grammar result.
     */
    @Headers("Content-Encryption: encrypted")
    @POST("v1/chatGpt")
    Object chatGptEncrypted(@Body EncryptedRequest request, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    @Headers("Content-Encryption: none")
    @POST("v1/lanlaTec")
    Object lanlaTec(@Body LanlaTecRequest body, @Header("X-Request-Source") String requestSource, Continuation<? super Response<LanlaTecResponse>> $completion);

    @POST("v1/describeImage")
    Object describeImage(@Body DescribeImageRequest request, Continuation<? super Response<DescribeImageResponse>> continuation);

    @POST("v1/markSuccessEventSent")
    Object markSuccessEventSent(@Body MarkSuccessEventSentRequest request, Continuation<? super Response<MarkSuccessEventSentResponse>> continuation);

    @Headers("Content-Encryption: none")
    @POST("v1/chatGpt")
    Object chatGpt(@Body ChatGptRequest body, @Header("X-Request-Source") String requestSource, Continuation<? super Response<ChatGptResponse>> $completion);

    @Headers("Content-Encryption: encrypted")
    @POST("v1/fixGrammar")
    Object fixGrammarEncrypted(@Body EncryptedRequest request, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    /**
     * Anonymous sign-in has its own response type, unlike signIn and getUser, which share
     * SignInResponse.
     */
    @POST("v1/signInAnonymous")
    Object signInAnonymous(@Body SignInAnonymousRequest request, Continuation<? super Response<SignInAnonymousResponse>> continuation);

    @PUT("v1/updateUser")
    Object updateUser(@Body UpdateUserRequest request, Continuation<? super Response<Void>> continuation);

    @POST("v1/trackSupportClick")
    Object trackSupportClick(@Body TrackSupportClickRequest request, Continuation<? super Response<Void>> continuation);

    @POST("v1/successEventStatus")
    Object successEventStatus(@Body SuccessEventStatusRequest request, Continuation<? super Response<SuccessEventStatusResponse>> continuation);

    @PUT("v1/updateUserRegion")
    Object updateUserRegion(@Body UpdateUserRegionRequest request, Continuation<? super Response<UserRegionResponse>> continuation);

    /**
     * Deletion is a POST carrying a DeleteRequest body rather than an HTTP DELETE.
     */
    @POST("v1/deleteUser")
    Object deleteUser(@Body DeleteRequest request, Continuation<? super Response<Void>> continuation);

    @Headers("Content-Encryption: encrypted")
    @POST("v1/lanlaTec")
    Object lanlaTecEncrypted(@Body EncryptedRequest request, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> $completion);

    /**
     * This bodiless POST still expects a BillingErrorResponse in the reply.
     */
    @POST("v1/billingErrorOnAndroid")
    Object reportBillingError(Continuation<? super Response<BillingErrorResponse>> continuation);

    /**
     * It sends the same fixed x-platform: mobile header as transcribe and discards any body; the
     * status alone shows whether the server answered.
     */
    @Headers("x-platform: mobile")
    @POST("v1/ping")
    Object ping(Continuation<? super Response<Unit>> continuation);

    @POST("v1/trackTextReplace")
    Object trackTextReplace(@Body TrackTextReplaceEvent request, Continuation<? super Response<Unit>> continuation);

    @Headers("Content-Encryption: none")
    @POST("v1/fixGrammar")
    Object fixGrammar(@Body GrammarRequest request, @Header("X-Request-Source") String requestSource, Continuation<? super Response<GrammarResponse>> $completion);

    @GET("v1/getUser")
    Object getUser(Continuation<? super Response<SignInResponse>> continuation);

    @POST("v1/trackSubscriptionIntent")
    Object trackSubscriptionIntent(@Body TrackSubscriptionIntentRequest request, Continuation<? super Response<TrackSubscriptionIntentRespose>> continuation);

    /**
     * Both uploading and deleting AI tasks return Void, so getAllAITasks is the only call here
     * that reads tasks back.
     */
    @POST("v1/syncAITasks")
    Object syncAITasks(@Body AITaskRequests request, Continuation<? super Response<Void>> continuation);

    @POST("v1/sendChromeWebStoreLink")
    Object sendChromeWebStoreLink(@Body ChromeWebStoreEmailRequest request, Continuation<? super Response<ChromeWebStoreEmailResponse>> continuation);

    /**
     * The int becomes a query parameter: for example, 1 gives v1/getAllAITasks?includeSections=1.
     * Because it is a primitive, it can never be null, so the parameter is always sent.
     */
    @GET("v1/getAllAITasks")
    Object getAllAITasks(@Query("includeSections") int includeSections, Continuation<? super Response<AITaskResponses>> continuation);

    /**
     * It takes an AITaskIdRequests body, unlike syncAITasks, which sends AITaskRequests.
     */
    @POST("v1/deleteAITasks")
    Object deleteAITasks(@Body AITaskIdRequests request, Continuation<? super Response<Void>> continuation);

    /**
     * It returns a ServerAnalyticsResponse, unlike trackRequest and trackRetry, which return Unit.
     */
    @POST("v1/serverAnalytics")
    Object serverAnalytics(@Body ServerAnalyticsEvent request, Continuation<? super Response<ServerAnalyticsResponse>> continuation);

    @Headers("Content-Encryption: encrypted")
    @POST("v1/translate")
    Object translateEncrypted(@Body EncryptedRequest request, @Header("X-Request-Source") String requestSource, Continuation<? super Response<EncryptedResponse>> continuation);

    /**
     * The reply is Void, so the body is ignored and only success or failure is visible.
     */
    @POST("v1/trackReferrerMetaDataAndroid")
    Object trackReferrerMetaDataAndroid(@Body TrackReferrerParamsRequest request, Continuation<? super Response<Void>> continuation);
}
