/*
 * Sets up a screen scope with no title, no navigation icon and scrolling enabled. It creates
 * remembered progress, error-popup and error-message state plus a coroutine scope. It passes them,
 * with the context, plan manager, preferences and nav controller, into the scope's content lambda.
 */
package com.syrono.ai.keyboard.app.home.openAi

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.app.setup.`ConnectGptScreenKt$ConnectGptScreen$1$3$1`
import com.syrono.ai.keyboard.blockingPref
import com.syrono.ai.keyboard.lib.compose.FlorisScreenScopeImpl
import com.syrono.ai.keyboard.planManager
import okio.florisPreferenceModel

internal val ComposableSingletonsOpenAiScreenKtLambda1: @Composable FlorisScreenScopeImpl.() -> Unit = {
    title = ""
    navigationIconVisible = false
    setScrollable()
    titleVisible = false
    val navController = LocalNavController.current
    florisPreferenceModel()
    val context = LocalContext.current
    val onboardingPrefrence = blockingPref(context)
    val isProgress = remember {
        // remember keeps these same state objects across recompositions, so values the content
        // writes persist and reach every reader.
        mutableStateOf(false)
    }
    val apiUploadErrorPopupVisibility = remember {
        mutableStateOf(false)
    }
    val apiUploadErrorMessage = remember {
        mutableStateOf("")
    }
    val compositionScope = rememberCoroutineScope()
    val plansManager = planManager(context)
    content = composableLambda(
        currentComposer,
        -1079477893,
        true,
        `ConnectGptScreenKt$ConnectGptScreen$1$3$1`(
            isProgress,
            apiUploadErrorMessage,
            apiUploadErrorPopupVisibility,
            compositionScope,
            context,
            plansManager,
            onboardingPrefrence,
            navController
        )
    )
}
