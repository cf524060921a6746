/*
 * Declares the account, billing, analytics, AI-task and referrer endpoints as Retrofit calls, and
 * the trailing Continuation parameter makes each one a Kotlin suspend function. Every method
 * returns a Retrofit Response, so a caller reads the HTTP status and body itself instead of
 * getting an exception for a non-2xx reply. Paths are relative and resolve against the base URL of
 * the Retrofit instance that builds this interface. Response<Void> marks calls where only the
 * status matters.
 */
package com.syrono.ai.keyboard.backend;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface ApiService {
    /**
     * signIn and getUser both yield SignInResponse, so one response type serves an explicit login
     * and a later fetch of the current user.
     */
    @POST("v1/signIn")
    Object signIn(@Body SignInRequest signInRequest, Continuation<? super Response<SignInResponse>> continuation);

    @POST("v1/signInAnonymous")
    Object signInAnonymous(@Body SignInAnonymousRequest signInAnonymousRequest, Continuation<? super Response<SignInAnonymousResponse>> continuation);

    @POST("v1/deleteUser")
    Object deleteAccount(@Body DeleteRequest deleteRequest, Continuation<? super Response<Void>> continuation);

    @GET("v1/getUser")
    Object getUser(Continuation<? super Response<SignInResponse>> continuation);

    /**
     * Sent as a POST with no body, and the reactivated user is not returned, only the status.
     */
    @POST("v1/reactivateUser")
    Object reactivateAccount(Continuation<? super Response<Void>> continuation);

    @PUT("v1/updateUser")
    Object updateUser(@Body UpdateUserRequest updateUserRequest, Continuation<? super Response<Void>> continuation);

    /**
     * Mapped to the updateFcmToken path, and unlike most update calls here it returns a typed
     * response body.
     */
    @PUT("v1/updateFcmToken")
    Object updateNotificationToken(@Body UpdateNotificationTokenRequest updateNotificationTokenRequest, Continuation<? super Response<UpdateNotificationTokenResponse>> continuation);

    @POST("v1/sendVerificationLink")
    Object sendVerificationLink(@Body VerifyEmailRequest verifyEmailRequest, Continuation<? super Response<VerifyEmailResponse>> continuation);

    /**
     * This is the only endpoint here on the v2 path prefix; all the others use v1.
     */
    @POST("v2/verifyPurchase")
    Object verifyPurchase(@Body VerifyPurchaseRequest verifyPurchaseRequest, Continuation<? super Response<VerifyPurchaseResponse>> continuation);

    /**
     * Carries no body, so the report holds nothing about the billing failure beyond what the
     * request headers carry.
     */
    @POST("v1/billingErrorOnAndroid")
    Object billingErrorOnAndroid(Continuation<? super Response<BillingErrorResponse>> continuation);

    @POST("v1/welcomeOffer")
    Object welcomeOffer(Continuation<? super Response<Void>> continuation);

    @PUT("v1/updateUserCountry")
    Object updateUserCountry(@Body UpdateUserCountryRequest updateUserCountryRequest, Continuation<? super Response<UpdateUserCountryResponse>> continuation);

    @GET("v1/getSubscriptionInfo")
    Object getSubscriptionInfo(Continuation<? super Response<SubscriptionInfoResponse>> continuation);

    @POST("v1/serverAnalytics")
    Object trackServerAnalytics(@Body ServerAnalyticsEvent serverAnalyticsEvent, Continuation<? super Response<ServerAnalyticsResponse>> continuation);

    @POST("v1/sendChromeWebStoreLink")
    Object sendChromeWebStoreLink(@Body ChromeWebStoreEmailRequest chromeWebStoreEmailRequest, Continuation<? super Response<ChromeWebStoreEmailResponse>> continuation);

    /**
     * getAllAITasks, syncAITasks and deleteAITasks work as one group: a full fetch, an upload of a
     * list of tasks, and a delete by a list of ids. The last two return only a status.
     */
    @GET("v1/getAllAITasks")
    Object getAllAITasks(Continuation<? super Response<AITaskResponses>> continuation);

    @POST("v1/syncAITasks")
    Object syncAITasks(@Body AITaskRequests aiTaskRequests, Continuation<? super Response<Void>> continuation);

    @POST("v1/deleteAITasks")
    Object deleteAITasks(@Body AITaskIdRequests aiTaskIdRequests, Continuation<? super Response<Void>> continuation);

    @POST("v1/syncUnknownPurchasedToken")
    Object syncUnknownPurchasedToken(@Body UnknownPurchasedTokenRequest unknownPurchasedTokenRequest, Continuation<? super Response<UnknownPurchasedTokenResponse>> continuation);

    @POST("v1/feedback")
    Object submitFeedback(@Body FeedbackRequest feedbackRequest, Continuation<? super Response<Void>> continuation);

    @POST("v1/trackReferrerMetaDataAndroid")
    Object trackReferrerParams(@Body TrackReferrerParamsRequest trackReferrerParamsRequest, Continuation<? super Response<Void>> continuation);

    @GET("v1/referrers")
    Object getReferrers(Continuation<? super Response<ReferrerResponse>> continuation);

    @POST("v1/trackSubscriptionIntent")
    Object trackSubscriptionIntent(@Body TrackSubscriptionIntentRequest trackSubscriptionIntentRequest, Continuation<? super Response<TrackSubscriptionIntentRespose>> continuation);

    @POST("v1/trackSupportClick")
    Object trackSupportClick(@Body TrackSupportClickRequest trackSupportClickRequest, Continuation<? super Response<Void>> continuation);
}
