/*
 * Builds the row and column contents for the setup screen's buttons and cards, each choosing its
 * icon, label and colors from the one boolean it is given. None of these functions holds state;
 * the caller owns the flags and places each one inside its own Row or Column, which is why they
 * are declared on RowScope or ColumnScope. Colors and text styles come from theme functions, so
 * they follow whatever those return at composition time. The backup and sign-in contents share one
 * layout: a leading spinner or icon, an 8dp gap, then a label.
 */
package app.dictionary.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.R
import app.icons.leadingButtonIcon
import app.theme.accentContentColor
import app.theme.appTitleColor
import app.theme.buttonTextStyle
import app.theme.dividerColor
import app.theme.saveActiveColor
import app.theme.saveInactiveColor
import app.theme.signOutColor
import app.theme.textButtonTextStyle
import app.theme.warningTextStyle
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/** Backup button content: a spinner while authenticating, otherwise the button icon. */
@Composable
fun RowScope.BackupButtonContent(isAuthenticating: Boolean) {
    // The spinner is 16dp and the icon 20dp, so the row's height can change slightly when the flag
    // flips. Each branch ends with the same 8dp spacer, so the label always starts 8dp after the
    // leading element.
    if (isAuthenticating) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = accentContentColor(),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(8.dp))
    } else {
        Icon(
            imageVector = leadingButtonIcon(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = accentContentColor(),
        )
        Spacer(Modifier.width(8.dp))
    }
    // The label is chosen from the same flag as the leading element, so the spinner always appears
    // with the authenticating text and the icon with the enable-backup text.
    val text = if (isAuthenticating) {
        stringResource(R.string.authenticating)
    } else {
        stringResource(R.string.enable_backup)
    }
    Text(
        text = text,
        style = buttonTextStyle().copy(color = accentContentColor(), fontWeight = FontWeight.SemiBold),
    )
}

/** Sign-out text button content; icon and label are dimmed while [isDimmed] is set. */
@Composable
fun RowScope.SignOutButtonContent(isDimmed: Boolean) {
    // Dimming replaces the alpha with 0.5 rather than scaling it. An opaque sign-out color with
    // alpha 1.0 becomes 0.5, and a color that already had alpha 0.8 also becomes 0.5.
    val iconColor = signOutColor()
    Icon(
        imageVector = Icons.AutoMirrored.Filled.Logout,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = if (isDimmed) iconColor.copy(alpha = 0.5f) else iconColor,
    )
    Spacer(Modifier.width(8.dp))
    // The color is read a second time for the label, so the icon and text get matching colors and
    // the same dimming.
    val textColor = signOutColor()
    Text(
        text = stringResource(R.string.sign_out),
        style = textButtonTextStyle().copy(
            color = if (isDimmed) textColor.copy(alpha = 0.5f) else textColor,
            fontWeight = FontWeight.Medium,
        ),
    )
}

/** Sign-in button content: a spinner while signing in, otherwise the button icon. */
@Composable
fun RowScope.SignInButtonContent(isSigningIn: Boolean) {
    // Same structure as the backup content: a 16dp spinner or a 20dp icon, then an 8dp spacer,
    // with the label chosen by the same flag.
    if (isSigningIn) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = accentContentColor(),
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(8.dp))
    } else {
        Icon(
            imageVector = leadingButtonIcon(),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = accentContentColor(),
        )
        Spacer(Modifier.width(8.dp))
    }
    val text = if (isSigningIn) {
        stringResource(R.string.signing_in)
    } else {
        stringResource(R.string.sign_in_with_google)
    }
    Text(
        text = text,
        style = buttonTextStyle().copy(color = accentContentColor(), fontWeight = FontWeight.SemiBold),
    )
}

/** Warning card row telling that the keyboard is either not enabled or not selected. */
@Composable
fun ColumnScope.KeyboardWarningCardContent(isKeyboardEnabled: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 12.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This uses the material Icon and Text rather than the material3 ones used above. Unlike
        // the button icons, this one carries a content description, so screen readers announce the
        // warning.
        androidx.compose.material.Icon(
            painter = painterResource(R.drawable.ic_warning),
            contentDescription = stringResource(R.string.cd_warning),
            modifier = Modifier.size(12.dp),
            tint = accentContentColor(),
        )
        // Only two messages exist. When isKeyboardEnabled is false the not-enabled text wins; when
        // it is true the card always says not selected, so the caller decides whether the card
        // appears at all.
        val text = if (!isKeyboardEnabled) {
            stringResource(R.string.keyboard_not_enabled)
        } else {
            stringResource(R.string.keyboard_not_selected)
        }
        androidx.compose.material.Text(
            text = text,
            modifier = Modifier.padding(start = 4.dp),
            color = accentContentColor(),
            style = warningTextStyle(),
        )
    }
}

/**
 * Shows only the save label, in the active color while isActive is true and in the inactive color
 * otherwise; it adds no icon.
 */
@Composable
fun RowScope.SaveButtonContent(isActive: Boolean) {
    androidx.compose.material.Text(
        text = stringResource(R.string.action__save),
        color = if (isActive) saveActiveColor() else saveInactiveColor(),
    )
}

/** Card row with the app icon and name on the left and the animated switch on the right. */
@Composable
fun ColumnScope.SwitchAnimationCardContent(isSwitched: Boolean) {
    // SpaceBetween pushes the icon-and-name group to the left edge and the divider-and-switch
    // group to the right edge of the full width.
    Row(
        modifier = Modifier.padding(0.dp).fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.padding(start = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An unspecified tint keeps the drawable's own colors instead of recoloring it.
            androidx.compose.material.Icon(
                painter = painterResource(R.drawable.ic_syrono_inapp_icon),
                contentDescription = "SyroNo",
                modifier = Modifier.size(36.dp).height(36.dp).width(36.dp),
                tint = Color.Unspecified,
            )
            Column {
                // The 16dp start padding separates the app name from the 36dp icon.
                androidx.compose.material.Text(
                    text = stringResource(R.string.app_name),
                    modifier = Modifier.padding(16.dp, 0.dp, 0.dp, 0.dp),
                    color = appTitleColor(),
                    style = MaterialTheme.typography.body2,
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A 1dp by 24dp spacer with a filled background serves as a thin vertical divider
            // before the switch.
            Spacer(
                Modifier.width(1.dp).height(24.dp).background(dividerColor(), RectangleShape)
            )
            // The composition loads asynchronously from the assets, so the delegated value is null
            // at first and the animation draws nothing until loading finishes.
            val composition by rememberLottieComposition(LottieCompositionSpec.Asset("switch.json"))
            // Switched: one fast run; otherwise a slow, repeated run.
            if (isSwitched) {
                // Both branches use the same 60 by 42dp size, so the layout does not shift when
                // isSwitched toggles. The animation only restarts its playback.
                LottieAnimation(
                    composition,
                    Modifier.width(60.dp).height(42.dp),
                    isPlaying = true,
                    speed = 10.0f,
                    iterations = 1,
                )
            } else {
                LottieAnimation(
                    composition,
                    Modifier.width(60.dp).height(42.dp),
                    isPlaying = true,
                    speed = 1.0f,
                    iterations = 25,
                )
            }
        }
    }
}
