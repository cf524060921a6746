/*
 * Draws a usage-limit notice in one of two Compose layouts, with one constructor per layout. The
 * constructor chosen sets variant and fixes the runtime types stored in the Any-typed fields, and
 * each draw method casts those fields back to the types it expects. So invoke must only be called
 * on objects from the first constructor and invokeVisible only on those from the second; crossing
 * them throws ClassCastException once a cast is reached.
 */
package app.autocorrect.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.syrono.ai.keyboard.R
import app.backup.StringResources
import app.paywall.ScreenCallbacks
import app.currency.SettingsActionCallback
import app.paywall.ShareLinkSection
import app.theme.bannerTitleStyle
import app.theme.purple600

// Variant 0 renders the limit notice inside a lazy list item,
// variant 1 renders the content shown inside an AnimatedVisibility.
class LimitBanner {
    val variant: Int
    /**
     * NavController in variant 0; in variant 1 the banner text, cast to String on every
     * invokeVisible call.
     */
    val content: Any
    /**
     * When false, invoke leaves its Row empty and invokeVisible shows only the text.
     */
    val showAction: Boolean
    /**
     * Context in variant 0; in variant 1 the lambda the action button runs.
     */
    val target: Any
    /**
     * In variant 0 it picks the upgrade text over the support text and is handed to
     * SettingsActionCallback; in variant 1 it shows the FAQ section.
     */
    val showFaq: Boolean
    /**
     * Lazy in variant 0, passed to SettingsActionCallback; in variant 1 the callback given to the
     * FAQ section.
     */
    val onClick: Any

    constructor(
            showAction: Boolean,
            showFaq: Boolean,
            content: NavController,
            target: Context,
            onClick: Lazy<*>,
    ) {
        variant = 0
        this.showAction = showAction
        this.showFaq = showFaq
        this.content = content
        this.target = target
        this.onClick = onClick
    }

    constructor(
            content: String,
            showAction: Boolean,
            target: () -> Unit,
            showFaq: Boolean,
            onClick: () -> Unit,
    ) {
        variant = 1
        this.content = content
        this.showAction = showAction
        this.target = target
        this.showFaq = showFaq
        this.onClick = onClick
    }

    @Composable
    fun LazyItemScope.invoke() {
        Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
        ) {
            if (showAction) {
                // Keyed on the four inputs it is built from, so the same callback object survives
                // recompositions and a new one is built only when one of them changes.
                val action =
                        remember(showFaq, content, target, onClick) {
                            SettingsActionCallback(showFaq, content as NavController, target as Context, onClick as Lazy<*>, 2)
                        }
                Text(
                        text = if (showFaq) StringResources.formatted(R.string.free_limit_exceeded_tap_to_upgrade)
                        else StringResources.formatted(R.string.limit_reached_tap_for_support),
                        modifier =
                                Modifier
                                        .padding(top = 12.dp, bottom = 2.dp)
                                        .clickable(onClick = action),
                        style =
                                MaterialTheme.typography.bodySmall.copy(
                                        color = purple600,
                                        fontWeight = FontWeight.Bold
                                ),
                )
            }
        }
    }

    @Composable
    fun AnimatedVisibilityScope.invokeVisible() {
        Column {
            // This Text always draws, so content must be a String even when both flags are false.
            Text(
                    content as String,
                    modifier = Modifier.padding(top = 8.dp),
                    color = Color.White,
                    style = bannerTitleStyle(),
            )

            if (showAction) {
                // target is cast to a lambda on each composition where showAction is true.
                Button(
                        onClick = (target as () -> Unit),
                        modifier = Modifier.padding(top = 8.dp),
                        content = ScreenCallbacks.function
                )
            }

            if (showFaq) {
                ShareLinkSection("faq", Modifier.padding(top = 12.dp), onClick as () -> Unit)
            }
        }
    }
}
