/*
 * Builds the composables for the guide's accessibility-enable prompt and card. The private lambdas
 * are the contents of Surfaces. The public Function3 fields are GuideLambdas instances whose ids
 * pick bodies defined there: ids 1 and 4 call back into showEnablePrompt and showEnableCard, and
 * ids 2 and 3 draw a progress bar and a retry label. showEnableCard puts a title above a surface
 * whose content calls showHeader. That header lays out the app icon, two text lines and a looping
 * Lottie animation.
 */
package app.guide

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.TouchApp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.syrono.ai.keyboard.R

object GuideComposables {
    // The prompt's content: a tap hint inside the dark circle.
    private val promptSurfaceContent: @Composable () -> Unit = {
        Icon(Icons.Filled.TouchApp, contentDescription = null, tint = Color.White, modifier = Modifier.padding(16.dp))
    }
    /**
     * When invoked with (AnimatedVisibilityScope, composer, changed Int), id 1 runs
     * showEnablePrompt. GuideLambdas casts each argument, so other argument types throw
     * ClassCastException.
     */
    val animatedPromptContent: Function3<Any?, Any?, Any?, Any?> = GuideLambdas(1)
    /**
     * Id 2 draws a full-width LinearProgressIndicator in the primary colour on a transparent
     * track.
     */
    val animatedProgressContent: Function3<Any?, Any?, Any?, Any?> = GuideLambdas(2)
    /**
     * Id 3 draws the bold white retry label and expects a RowScope receiver, as button content
     * gets.
     */
    val retryButtonContent: Function3<Any?, Any?, Any?, Any?> = GuideLambdas(3)
    // The app's icon in the header's rounded square.
    private val headerIconContent: @Composable () -> Unit = {
        Image(painterResource(R.drawable.ic_syrono_inapp_icon), contentDescription = null, modifier = Modifier.padding(6.dp))
    }
    // The enable card's surface holds the header row.
    private val cardSurfaceContent: @Composable () -> Unit = { showHeader() }
    /**
     * Id 4 expects a ColumnScope receiver and passes it to showEnableCard.
     */
    val enableCardContent: Function3<Any?, Any?, Any?, Any?> = GuideLambdas(4)
    // Content of the guide's icon buttons: the back arrow.
    private val backButtonContent: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * Hands out the same stored lambda on every call rather than a new one.
     */
    fun buttonContent(): @Composable () -> Unit = backButtonContent

    @Composable
    fun showEnablePrompt(scope: AnimatedVisibilityScope) {
        Surface(
            modifier = Modifier.size(64.dp),
            shape = CircleShape,
            color = Color.Black.copy(alpha = 0.55f),
            content = promptSurfaceContent,
        )
    }

    @Composable
    fun showHeader() {
        // This 12 dp is used both as the outer row's padding and as the gap between the icon
        // square and the titles.
        val spacing = 12.dp
        Row(
            modifier = Modifier.fillMaxWidth(1.0f).padding(spacing),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Icon next to the titles
            Row(horizontalArrangement = Arrangement.spacedBy(spacing), verticalAlignment = Alignment.CenterVertically) {
                // A 40 dp square with 8 dp corners in surfaceVariant. The app icon sits inside
                // with 6 dp padding.
                Surface(
                    modifier = Modifier.size(40.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                    content = headerIconContent,
                )
                // The titles stack from the top-start: the app name in semibold bodyLarge, then
                // the tap-to-enable hint in bodySmall.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Text(
                        stringResource(R.string.app_name),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    Text(
                        stringResource(R.string.clever_reply_tap_to_enable),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            // The animation comes after the inner row, so it is the outer row's second child and
            // spaceBetween places it at the far end.
            val animation = rememberLottieComposition(LottieCompositionSpec.Asset("switch.json")).value
            Surface(
                shape = CircleShape,
                color = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f),
            ) {
                // The composition loads from the "switch.json" asset and can be null before
                // loading ends. Once loaded, it loops without end at 20 dp high inside a faint
                // primaryContainer pill.
                LottieAnimation(animation, iterations = LottieConstants.IterateForever, modifier = Modifier.height(20.dp))
            }
        }
    }

    @Composable
    fun showEnableCard(scope: ColumnScope) {
        val spacing = 12.dp
        // A 16 dp inner padding, with a 12 dp gap between the title and the card surface below it.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(spacing),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                stringResource(R.string.enable_accessibility),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            // The corner radius reuses the 12 dp spacing. The content runs showHeader through
            // cardSurfaceContent, so the card holds the header row.
            Surface(
                shape = RoundedCornerShape(spacing),
                color = MaterialTheme.colorScheme.surface,
                shadowElevation = 1.dp,
                content = cardSurfaceContent,
            )
        }
    }
}
