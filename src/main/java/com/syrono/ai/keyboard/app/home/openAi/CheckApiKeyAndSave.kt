/*
 * Checks an API key by sending a trivial chat request with it. If the request succeeds, it
 * switches the plan to key-based use, stores the key, records analytics and moves to home. If
 * anything throws, it fills the error message and shows the error popup. The three MutableState
 * arguments belong to the caller's UI, and progress is cleared on both paths.
 */
package com.syrono.ai.keyboard.app.home.openAi

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.Analytics
import com.syrono.ai.keyboard.backend.model.remote.OpenAiServiceImpl
import com.syrono.ai.keyboard.usecases.OnBoardingPreference
import com.syrono.ai.keyboard.usecases.PlansManager
import java.io.IOException
import kotlin.Lazy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun checkApiKeyAndSave(
    isProgress: MutableState<Boolean>,
    apiKey: String,
    apiUploadErrorMessage: MutableState<String>,
    context: Context,
    apiUploadErrorPopupVisibility: MutableState<Boolean>,
    plansManager: Lazy<PlansManager>,
    blockingPref: Lazy<OnBoardingPreference>,
    navController: NavController
) {
    // Raised before the network call so the caller can show progress for the whole check,
    // including the navigation step below.
    isProgress.value = true
    try {
        // A trivial request verifies that the key is accepted before it is stored
        OpenAiServiceImpl.getChatGptResponse(
            "checkApiKeyStatus",
            "1+1",
            "",
            apiKey
        )
        // These steps run only after the request returns without throwing, so a key that fails the
        // check is never stored and the plan stays unchanged.
        plansManager.value.updatePlanToApiKey()
        blockingPref.value.setApiKey(apiKey)
        Analytics.track(
            "submit_api_key_success",
            mapOf(Pair("source", "home"))
        )
        Analytics.setSuperProperty(
            "has_api_key_added",
            "true"
        )
        Analytics.setUserProperty(
            "has_api_key_added",
            "true"
        )
        // The toast and navigation touch UI objects, so they are moved onto the main dispatcher
        // whatever dispatcher this coroutine resumed on.
        withContext(Dispatchers.Main) {
            navigateToHomeAfterUpgrade(context, navController)
        }
        isProgress.value = false
    } catch (e: Exception) {
        // A null exception message falls back to a generic text; an IOException then replaces
        // either one with the localized connectivity message.
        apiUploadErrorMessage.value = e.message ?: "Oops something went wrong"
        if (e is IOException) {
            apiUploadErrorMessage.value =
                context.getString(R.string.error_connecting_server_please_check_your_internet_connection)
        }
        Analytics.track(
            "submit_api_key_error",
            mapOf(
                Pair("Error Message", apiUploadErrorMessage.value),
                Pair("source", "home")
            )
        )
        isProgress.value = false
        // Set last, after the message is final and progress is off, so the popup shows the text
        // that was also sent to analytics.
        apiUploadErrorPopupVisibility.value = true
    }
}
