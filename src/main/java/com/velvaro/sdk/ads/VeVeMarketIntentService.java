/*
 * Handles each intent on the IntentService worker thread. It passes the api extra to the shared
 * client's performApiCall and enqueues the call without acting on its result.
 */
package com.velvaro.sdk.ads;

import android.app.IntentService;
import android.content.Intent;

import androidx.annotation.Nullable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VeVeMarketIntentService extends IntentService {

    public VeVeMarketIntentService() {
        super("VeVeMarketIntentService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // Any Exception, including one raised by a null intent, is caught and dropped, so a bad
        // intent ends the work silently.
        try {
            if (intent.hasExtra("api")) {
                String url = intent.getStringExtra("api");
                Call<String> call = RetrofitClient.getInstance("").getMyApi().performApiCall(url);

                // Both callbacks are empty, so success and failure are treated alike.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
            }
        } catch (Exception ignored) {
        }
    }
}
