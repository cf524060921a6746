package com.syrono.ai.keyboard.app.home.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.keyboard.ui.FeedbackSendLambda
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.LocalNavController
import com.syrono.ai.keyboard.lib.compose.FlorisScreen
import com.syrono.ai.keyboard.syroNoServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The chips' shared colour. */
private val FeedbackChipColor = Color(0xFF4E39C6)

@Composable
private fun FeedbackTypeChip(icon: Int, label: Int, selected: Boolean, onClick: () -> Unit) {
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(stringResource(label)) },
        leadingIcon = { Icon(painterResource(icon), contentDescription = null, tint = FeedbackChipColor, modifier = Modifier.size(18.dp)) },
    )
}

/**
 * Route "settings/submitFeedback": the feedback type, the text (counter turns red past 500 characters) and Submit,
 * which sends "[TYPE] text" to the server, shows the success message and goes back.
 */
@Composable
fun FeedbackScreen() {
    FlorisScreen {
        title = stringResource(R.string.share_feedback)
        val context = LocalContext.current
        val navController = LocalNavController.current
        val scope = rememberCoroutineScope()
        val feedbackType = remember { mutableStateOf<FeedbackType?>(null) }
        val feedbackText = remember { mutableStateOf(TextFieldValue("")) }
        val isSubmitting = remember { mutableStateOf(false) }
        val isSubmitted = remember { mutableStateOf(false) }
        content {
            Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.what_s_your_feedback_about), style = MaterialTheme.typography.titleLarge)
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val chips = listOf(
                        Triple(FeedbackType.GENERAL, R.drawable.ic_general, R.string.general),
                        Triple(FeedbackType.BUG_REPORT, R.drawable.ic_bug_report, R.string.bug_report),
                        Triple(FeedbackType.FEATURE_REQUEST, R.drawable.ic_star_filled, R.string.feature_request),
                        Triple(FeedbackType.IMPROVEMENT, R.drawable.ic_bulb_filled, R.string.improvement),
                    )
                    for ((type, icon, label) in chips) {
                        FeedbackTypeChip(icon, label, feedbackType.value == type) { feedbackType.value = type }
                    }
                }
                Text(stringResource(R.string.tell_us_more), style = MaterialTheme.typography.titleLarge)
                OutlinedTextField(
                    value = feedbackText.value,
                    onValueChange = { feedbackText.value = it },
                    modifier = Modifier.fillMaxWidth().height(180.dp),
                    placeholder = { Text(stringResource(R.string.your_feedback_here)) },
                )
                val length = feedbackText.value.text.length
                Text(
                    "$length / 500",
                    modifier = Modifier.align(Alignment.End),
                    style = MaterialTheme.typography.bodySmall,
                    color = if (length > 500) Color.Red else Color.Gray,
                )
                if (isSubmitted.value) {
                    Text(stringResource(R.string.your_feedback_has_been_sent_successfully), color = MaterialTheme.colorScheme.primary)
                }
                Button(
                    onClick = {
                        // Empty feedback sends nothing.
                        if (feedbackText.value.text.isNotEmpty()) {
                            isSubmitting.value = true
                            scope.launch(Dispatchers.IO) {
                                FeedbackSendLambda(context.syroNoServer(), feedbackType, feedbackText, navController, isSubmitting, isSubmitted)
                            }
                        }
                    },
                    enabled = !isSubmitting.value && !isSubmitted.value,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    Text(stringResource(R.string.submit))
                }
            }
        }
    }
}
