package com.syrono.ai.keyboard.app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.app.AppPrefs
import com.syrono.ai.keyboard.ime.sentenceSuggestion.NextSentenceSuggestionManager

/**
 * The banner's card: the message for its case and two buttons, the confirm action (disable, contact support
 * or upgrade) and the dismiss action. Both actions hide the banner through [visible].
 */
@Composable
fun NextSentenceTokenLimitBannerContent(
    isAutoDisabled: Boolean,
    isPremiumLimit: Boolean,
    isLowAcceptanceRate: Boolean,
    nextSentenceSuggestionManager: Lazy<NextSentenceSuggestionManager>,
    prefs: AppPrefs,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    visible: MutableState<Boolean>,
) {
    val message = when {
        isAutoDisabled || isLowAcceptanceRate -> R.string.disable_sentence_suggestions
        isPremiumLimit -> R.string.you_ve_reached_your_premium_limit_for_next_sentence_suggestions_please_contact_support_for_assistance
        else -> R.string.get_unlimited_next_sentence_suggestions_with_premium
    }
    val confirmLabel = when {
        isAutoDisabled || isLowAcceptanceRate -> R.string.disable
        isPremiumLimit -> R.string.contact_support
        else -> R.string.upgrade
    }
    Card(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Column(modifier = Modifier.padding(12.dp)) {
            Text(text = stringResource(message))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(
                    onClick = NextSentenceTokenLimitBannerDismissAction(
                        isAutoDisabled, isLowAcceptanceRate, onDismiss, isPremiumLimit, onComplete, prefs, visible,
                    ),
                ) { Text(text = stringResource(R.string.dismiss)) }
                TextButton(
                    onClick = NextSentenceTokenLimitBannerConfirmAction(
                        isAutoDisabled, isPremiumLimit, onDismiss, nextSentenceSuggestionManager, prefs, visible,
                    ),
                ) { Text(text = stringResource(confirmLabel)) }
            }
        }
    }
}
