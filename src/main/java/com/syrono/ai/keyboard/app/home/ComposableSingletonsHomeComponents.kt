/*
 * Creates one top-level composable lambda instance wrapping ReferrerScreenLambda.instance1.
 */
package com.syrono.ai.keyboard.app.home

@Suppress("ClassName")
val `_lambda_744201397` = androidx.compose.runtime.internal.composableLambdaInstance(-744201397, false, ReferrerScreenLambda.instance1)
