/*
 * Submits feedback built as "[name] " of the selected feedback type followed by the typed text, so
 * "hi" with no type selected sends just "hi". After a half-second pause it finishes the flow
 * through FeedbackSubmitLambda.
 */
package app.keyboard.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.navigation.NavHostController
import app.network.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun FeedbackSendLambda(syroNoServer: Lazy<ApiRepository>, selectedFeedbackType: MutableState<com.syrono.ai.keyboard.app.home.feedback.FeedbackType?>, textFieldValueState: MutableState<TextFieldValue>, navController: NavHostController, isSubmitting: MutableState<Boolean>, isSubmitted: MutableState<Boolean>) {
    // 提交反馈给服务器
    syroNoServer.value.submitFeedback(StringBuilder().run { selectedFeedbackType.value?.run { append("[$name] ") }; append(textFieldValueState.value.text) }.toString())
    delay(500)
    // The Compose state writes and the navigation inside FeedbackSubmitLambda are switched to the
    // main dispatcher.
    withContext(Dispatchers.Main) { FeedbackSubmitLambda(navController, isSubmitting, isSubmitted) }
}
