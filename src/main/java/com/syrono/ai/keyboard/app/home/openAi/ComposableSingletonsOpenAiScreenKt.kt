/*
 * Holds one shared composable lambda for the screen-scope block, created once with a fixed key.
 */
package com.syrono.ai.keyboard.app.home.openAi

import androidx.compose.runtime.internal.composableLambdaInstance

@JvmField
val lambda_1 =
    composableLambdaInstance(key = 1847851890, tracked = false, block = ComposableSingletonsOpenAiScreenKtLambda1)
