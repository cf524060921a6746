/*
 * Lazily creates one process-wide Retrofit-backed Api, whose Gson reads untyped JSON numbers as
 * doubles, and hands it out through getInstance.
 */
package com.velvaro.sdk.ads;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Shared singleton. Only the endpoint given on the first getInstance call is used, and later
     * arguments are ignored.
     */
    private static RetrofitClient instance = null;
    private final Api myApi;

    public String BASE_URL = "";
    public OkHttpClient httpClient = new OkHttpClient.Builder().build();

    private RetrofitClient(String endPoint) {
        // An empty endpoint falls back to BASE_URL, which the field initializers have already
        // assigned before this body runs.
        if (endPoint.equals("")) {
            endPoint = BASE_URL;
        }

        Gson gson = new GsonBuilder()
                .setObjectToNumberStrategy(ToNumberPolicy.DOUBLE)
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(endPoint)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build();

        myApi = retrofit.create(Api.class);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized RetrofitClient getInstance(String endPoint) {
        if (instance == null) {
            instance = new RetrofitClient(endPoint);
        }
        return instance;
    }

    public Api getMyApi() {
        return myApi;
    }

}
