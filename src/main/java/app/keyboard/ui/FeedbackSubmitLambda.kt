/*
 * Ends a feedback submission by clearing the submitting flag, setting the submitted flag, then
 * navigating up after two seconds.
 */
package app.keyboard.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import kotlinx.coroutines.delay

suspend fun FeedbackSubmitLambda(navController: NavHostController, isSubmitting: MutableState<Boolean>, isSubmitted: MutableState<Boolean>) {
    isSubmitting.value = false
    isSubmitted.value = true
    delay(2000) // 显示成功消息2秒后自动返回
    navController.navigateUp()
}
