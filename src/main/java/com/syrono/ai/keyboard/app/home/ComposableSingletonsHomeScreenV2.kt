/*
 * Wraps five ReferrerScreenLambda bodies as top-level composable lambda instances, each with its
 * own integer key and created once.
 */
package com.syrono.ai.keyboard.app.home

/**
 * The properties use the instances out of order (4, 5, 3, 2, 6), so match each one by instance
 * name.
 */
@Suppress("ClassName")
val `lambda_556916153` = androidx.compose.runtime.internal.composableLambdaInstance(-556916153, false, ReferrerScreenLambda.instance4)

@Suppress("ClassName")
val `lambda_409777535` = androidx.compose.runtime.internal.composableLambdaInstance(409777535, false, ReferrerScreenLambda.instance5)

@Suppress("ClassName")
val `lambda_1955247079` = androidx.compose.runtime.internal.composableLambdaInstance(-1955247079, false, ReferrerScreenLambda.instance3)

@Suppress("ClassName")
val `lambda_14269820` = androidx.compose.runtime.internal.composableLambdaInstance(-14269820, false, ReferrerScreenLambda.instance2)

@Suppress("ClassName")
val `lambda_742766014` = androidx.compose.runtime.internal.composableLambdaInstance(742766014, false, ReferrerScreenLambda.instance6)
