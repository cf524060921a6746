/*
 * Wraps ReferrerScreenLambda instances 9, 7 and 8 as top-level composable lambda instances, each
 * with a distinct key.
 */
package com.syrono.ai.keyboard.app.home

@Suppress("ClassName")
val `lambda_984479420` = androidx.compose.runtime.internal.composableLambdaInstance(984479420, false, ReferrerScreenLambda.instance9)

@Suppress("ClassName")
val `lambda_1094421583` = androidx.compose.runtime.internal.composableLambdaInstance(-1094421583, false, ReferrerScreenLambda.instance7)

@Suppress("ClassName")
val `lambda_1240805227` = androidx.compose.runtime.internal.composableLambdaInstance(-1240805227, false, ReferrerScreenLambda.instance8)
