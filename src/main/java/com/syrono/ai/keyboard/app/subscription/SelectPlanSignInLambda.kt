/*
 * Sends the user from the sign-in sheet to the login route, tagged with where the login started,
 * and then closes the sheet.
 */
package com.syrono.ai.keyboard.app.subscription

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.navigation.NavHostController
import com.syrono.ai.keyboard.lib.kotlin.curlyFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Navigates to the login screen with the given source and hides the sign-in sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
class SelectPlanSignInLambda(
    private val loginSource: String,
    private val navController: NavHostController,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) : () -> Unit {
    override fun invoke() {
        val route = "login/{source}".curlyFormat("source" to loginSource)
        navController.navigate(route)
        // navigate is called first. Hiding suspends for the sheet animation, so it is launched
        // rather than awaited.
        scope.launch { sheetState.hide() }
    }
}
