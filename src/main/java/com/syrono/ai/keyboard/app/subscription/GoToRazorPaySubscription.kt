/*
 * Opens the RazorPay subscription web page in an external viewer and passes the user's identity in
 * the query string. It reads the endpoint from Firebase Remote Config and logs an analytics event.
 * It then builds a "::::"-separated key=value string from the version, auth token, platform, user
 * id and an optional country, encodes that string, and starts a VIEW intent on the main thread.
 */
package com.syrono.ai.keyboard.app.subscription

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Base64

import androidx.core.content.ContextCompat

import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.usecases.AuthManager
import network.TokenProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SubscriptionManager.goToRazorPaySubscription(context: Context) {
    val id = AuthManager.userID
    val url = FirebaseRemoteConfig.getInstance().getString("frc_syrono_webapp_end_point")
    Analytics.track("Open RazorPay Subscription Page", null)
    val user = prefs.user
    val authToken = TokenProvider.getToken(false) ?: ""
    val idTextToConvert = "version=1::::token=${authToken.ifEmpty { TokenProvider.getToken(false) }}::::platform=android::::id=${id}"
    val country = user.country.get()
    // Country is appended only when set. For example, with token T, id U and country IN the string
    // ends "::::platform=android::::id=U::::country=IN".
    val finalId = if (country.isEmpty()) idTextToConvert else "$idTextToConvert::::country=${country}"
    // URL-safe Base64 on a single line, trailing '=' padding removed
    val encodedId = Base64.encodeToString(finalId.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP).trimEnd('=')
    // The intent starts on the main dispatcher, while the token and preference reads above run on
    // the caller's context.
    withContext(Dispatchers.Main) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$url?id=${encodedId}"))
        ContextCompat.startActivity(context, intent, null)
    }
}
