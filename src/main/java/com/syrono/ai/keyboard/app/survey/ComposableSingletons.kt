/*
 * Keeps three composable lambdas as fields of one Kotlin object, so each is created once, when the
 * object is first accessed, and then reused by every caller. Their receiver types decide where
 * each can be placed: one fits a plain slot, one a Row-scoped slot and one an AnimatedVisibility
 * content slot.
 */
package com.syrono.ai.keyboard.app.survey

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.syrono.ai.keyboard.R

// Shared composable lambdas used by the survey screen.
internal object SurveyScreenSingletons {
    /**
     * The "Go back" string is the content description that accessibility services read for this
     * icon.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Filled.ArrowBack,
            "Go back",
            tint = TextPrimary
        )
    }

    /**
     * The RowScope receiver matches Row-scoped content slots, such as a Material3 Button's
     * content.
     */
    val continueButtonText: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.continue_button),
            style = MaterialTheme.typography.titleMedium
        )
    }

    /**
     * Callable only inside AnimatedVisibility content; the text is centered, with 16 dp above it.
     */
    val summaryTitle: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            stringResource(R.string.survey_summary_title),
            modifier = Modifier.padding(top = 16.dp),
            color = TextPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineMedium
        )
    }
}
