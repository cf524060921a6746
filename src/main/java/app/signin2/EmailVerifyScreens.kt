/*
 * Provides two composable email-verification views. One is a status message wrapped in
 * MessageScaffold. The other is a success view that stacks a header, the setup-success Lottie
 * animation and centered body text in a column padded 32 dp from the top.
 */
package app.signin2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.util2.MiscUtils
import app.ui.carousel.LottieSpec
import app.text.TextComposable
import app.font.LocalTypography
import app.view.MessageScaffold

object EmailVerifyScreens {

    @Composable
    public fun showStatusMessage(text: String): Unit {
        // The message content is supplied as the scaffold's trailing lambda, so the scaffold
        // decides where it is placed.
        MessageScaffold.invoke {
            StatusMessageContent(text)
        }
    }

    @Composable
    public fun showSetupSuccessContent(text: String): Unit {
        // The composition holder is remembered across recompositions, and its current value is
        // read when it is passed to the animation below.
        var rememberLottieComposition = MiscUtils.rememberLottieComposition(LottieSpec("setup_success.json"))
        Column(Modifier.padding(top = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            ScreenHeader(null, headerSize(20))
            // The animation box is fixed at 160 by 160 dp, with 16 dp of padding on every side.
            LottieRepeatingAnimation(rememberLottieComposition.value, Modifier.padding(16.dp).width(160.dp).height(160.dp), true, 1.0f, 1)
            TextComposable.invoke(text, textAlign = TextAlign.Center, style = LocalTypography.current.bodyLarge)
        }
    }
}
