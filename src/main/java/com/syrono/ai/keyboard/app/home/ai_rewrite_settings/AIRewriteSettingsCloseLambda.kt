/*
 * Wraps closeBottomSheet in ready-made lambdas that callbacks can take directly.
 */
package com.syrono.ai.keyboard.app.home.ai_rewrite_settings

import androidx.compose.material.ModalBottomSheetState
import com.syrono.ai.keyboard.lib.compose.PreviewFieldController
import kotlinx.coroutines.CoroutineScope

/**
 * Every call of the returned lambda launches a separate close coroutine.
 */
fun AIRewriteSettingsCloseLambda(
    scope: CoroutineScope,
    controller: PreviewFieldController,
    state: ModalBottomSheetState
) = { closeBottomSheet(scope, controller, state) }

/**
 * The receiver scope is not used, and the close runs in the captured scope instead.
 */
fun AIRewriteSettingsCloseSuspendLambda(
    scope: CoroutineScope,
    controller: PreviewFieldController,
    state: ModalBottomSheetState
): suspend CoroutineScope.() -> Unit = { closeBottomSheet(scope, controller, state) }
