/*
 * Shows a voice error state in a column: a 30sp glyph, the passed message and a primary try-again
 * button. A second record-again button appears only when onRecordAgain is given.
 */
package app.rennebex

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ColumnScope.VoiceTryAgainContent(
    message: String,
    color: Color,
    onTryAgain: () -> Unit,
    onRecordAgain: (() -> Unit)?,
    recordAgainColor: Color,
) {
    Text("\u26A0\uFE0F", fontSize = 30.sp)
    Spacer(Modifier.height(8.dp))
    // The polite live region lets accessibility services announce the message when it changes,
    // without interrupting speech already in progress.
    Text(
        text = message,
        modifier = Modifier.semantics { liveRegion = LiveRegionMode.Polite },
        color = color,
        fontSize = 13.5.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )
    Spacer(Modifier.height(12.dp))
    // Try again uses the iris fill with white text, while the record-again button below uses a
    // transparent fill with recordAgainColor text.
    ComposeHelpers.ClickableText(
        stringResource(R.string.wa_voice_try_again),
        AppColors.iris,
        Color.White,
        onTryAgain,
    )
    // A null onRecordAgain drops both the button and its 4dp spacer.
    if (onRecordAgain != null) {
        Spacer(Modifier.height(4.dp))
        ComposeHelpers.ClickableText(
            stringResource(R.string.voice_record_again),
            Color.Transparent,
            recordAgainColor,
            onRecordAgain,
        )
    }
}
