/*
 * Lays out a scrollable column with a headline, a body text and the video player. readyState picks
 * between the ready string pair and the off string pair. Its value is read during composition, so
 * a change in it recomposes both texts.
 */
package app.floatingbutton

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.rennebex.WaColors as AppColors
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.syrono.ai.keyboard.R

/** Conteúdo da etapa Pronto / “desligado de verdade” — as duas variantes compartilham o layout. */
@Composable
fun ReadyStepContent(padding: PaddingValues, readyState: State<Boolean>) {
    // The Scaffold padding is applied before verticalScroll so the bars stay clear. The 22 dp
    // horizontal inset comes after, so it scrolls together with the content.
    Column(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 22.dp)
    ) {
        Spacer(Modifier.height(16.dp))
        // When readyState is true the headline is fb_ready_title; when false it is fb_off_title.
        Text(
            stringResource(if (readyState.value) R.string.fb_ready_title else R.string.fb_off_title),
            color = AppColors.ink,
            fontSize = 29.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = (-0.5).sp,
            lineHeight = 36.sp
        )
        Spacer(Modifier.height(10.dp))
        // The body text follows the same flag, showing fb_ready_body or fb_off_body.
        Text(
            stringResource(if (readyState.value) R.string.fb_ready_body else R.string.fb_off_body),
            color = AppColors.body,
            fontSize = 15.sp,
            lineHeight = 23.sp
        )
        // Equal 22 dp gaps sit above and below the video, and the lower one leaves room at the end
        // of the scroll.
        Spacer(Modifier.height(22.dp))
        drawVideoPlayer()
        Spacer(Modifier.height(22.dp))
    }
}
