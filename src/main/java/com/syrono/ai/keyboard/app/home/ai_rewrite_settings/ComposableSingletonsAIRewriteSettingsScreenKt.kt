/*
 * Holds single composable lambda instances, each made once with a fixed integer key, that wrap the
 * rewrite settings pieces so callers can reuse the same lambda object.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

val lambda_2 = composableLambdaInstance(-1204692916, false) @Composable {
    AIRewriteSettingsLambda2Body()
}

val lambda_4 = composableLambdaInstance(-1327509425, false) @Composable {
    AIRewriteSettingsLambda2AddButton()
}

val lambda_5 = composableLambdaInstance(-417553623, false) @Composable {
    AIRewriteSettingsLambda2CloseIcon()
}

val lambda_6 = composableLambdaInstance(1015754020, false) @Composable {
    AIRewriteSettingsLambda2Angry()
}

/**
 * These three lambdas have empty bodies and draw nothing when called.
 */
val lambda_1 = composableLambdaInstance(-323940032, false) {
}

val lambda_3 = composableLambdaInstance(-161408129, false) {
}

val lambda_7 = composableLambdaInstance(2122735897, false) {
}
