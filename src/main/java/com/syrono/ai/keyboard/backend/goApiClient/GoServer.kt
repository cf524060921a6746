/*
 * Creates a Retrofit GoApiService whose base URL comes from Firebase Remote Config and whose HTTP
 * client is the one syroNoServer holds.
 */
package com.syrono.ai.keyboard.backend.goApiClient

import android.content.Context
import com.syrono.ai.keyboard.syroNoServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class GoServer(context: Context) {
    val apiService: GoApiService

    init {
        val syroNoServer = context.syroNoServer()

        // Read once at construction, so later Remote Config changes don't reach this instance;
        // Retrofit throws if the URL lacks a trailing slash.
        apiService =
            Retrofit.Builder()
                .baseUrl(
                    FirebaseRemoteConfig.getInstance().getString("frc_go_server_end_point"),
                )
                .addConverterFactory(GsonConverterFactory.create(Gson()))
                .client(syroNoServer.value.client)
                .build()
                .create(GoApiService::class.java)
    }
}
