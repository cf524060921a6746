/*
 * Builds the home screen's Compose pieces: an account card with credit and subscription details,
 * two full-width banners, a clickable list row with an optional trailing button, and the screen
 * entry point. Each wrapper only sets its container's shape, colour, elevation and click handling,
 * then hands layout to a matching content composable. No state is held here; all data and
 * callbacks come in as parameters.
 */
package com.syrono.ai.keyboard.app.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import com.syrono.ai.keyboard.R
import com.syrono.ai.keyboard.analytics.mixpanel.MixPanelEventsConsumer
import com.syrono.ai.keyboard.app.apptheme.PRIMARY_VARIANT
import com.syrono.ai.keyboard.app.apptheme.grey_border
import com.syrono.ai.keyboard.app.apptheme.white
import com.syrono.ai.keyboard.ime.theme.green_1
import com.syrono.ai.keyboard.ime.theme.red_primary
import app.signin.LicenseType
import com.syrono.ai.keyboard.app.backend.util.DeviceUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syrono.ai.keyboard.lib.compose.FlorisScreen

/**
 * Forwards every parameter unchanged to HomeTopCardContent. The card itself is full width, flat
 * (zero elevation) and outlined with a 1dp grey border. onItemClick defaults to a no-op, so
 * callers that don't need the tap can omit it.
 */
@Composable
fun HomeTopCard(
    modifier: Modifier,
    context: Context,
    subscriptionType: LicenseType,
    usedCredits: Long,
    totalCredits: Long,
    isPremium: Boolean,
    onItemClick: () -> Unit = {},
    subscriptionSource: String,
    renewalTime: Long,
    name: String?,
    openRazorPaySubscription: () -> Unit
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = white,
        border = BorderStroke(1.dp, grey_border),
        elevation = 0.dp,
    ) {
        HomeTopCardContent(
            context = context,
            usedCredits = usedCredits,
            totalCredits = totalCredits,
            isPremium = isPremium,
            onItemClick = onItemClick,
            subscriptionSource = subscriptionSource,
            renewalTime = renewalTime,
            name = name,
            openRazorPaySubscription = openRazorPaySubscription,
            subscriptionType = subscriptionType
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun KeyboardEnableBanner(
    modifier: Modifier,
    context: Context,
    isUserLoaded: Boolean,
    isKeyboardEnabled: Boolean
) {
    // The banner is hidden only when both flags are set
    if (isKeyboardEnabled && isUserLoaded) return
    // The whole red card is the tap target. isUserLoaded is passed to the click handler so it can
    // act differently for a user that is not yet loaded. For example, a loaded user with the
    // keyboard disabled still sees the banner, and so does an unloaded user with the keyboard
    // enabled.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = red_primary,
        elevation = 0.dp,
        onClick = {
            onEnableKeyboardClick(isUserLoaded, context)
        },
    ) {
        KeyboardEnableBannerContent(isUserLoaded = isUserLoaded)
    }
}


@Composable
fun PurchaseBanner(modifier: Modifier) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(0.dp),
        backgroundColor = green_1,
        elevation = 0.dp,
    ) {
        // Has no click handler, so this banner is display-only at this level.
        PurchaseBannerContent()
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun HomeListItem(
    modifier: Modifier,
    title: String,
    subtitle: String? = null,
    leadingIcon: Int,
    onClick: () -> Unit,
    tailingIcon: @Composable () -> Unit = {}
) {
    Surface(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        color = Color.Unspecified,
    ) {
        // HomeListItemContent returns a composable lambda that is invoked right away. Its
        // arguments are positional, so their order must match that function's parameter order.
        // subtitle may be null.
        HomeListItemContent(leadingIcon, subtitle, title, tailingIcon)()
    }
}

@Composable
private fun ReferrerHomeMenuItemTailButton(
    onClick: () -> Unit
) {
    // The click is attached through Modifier.clickable rather than Surface's onClick. Because
    // padding comes before clickable in the chain, the 6dp start gap is not part of the touch
    // area.
    Surface(
        modifier = Modifier
            .padding(start = 6.dp)
            .clickable { onClick() },
        content = {
            ReferrerHomeMenuItemTailButtonContent()
        },
        shape = RoundedCornerShape(4.dp),
        color = PRIMARY_VARIANT,
        elevation = 2.dp
    )
}


@Composable
fun HomeScreen(navBackStackEntry: NavBackStackEntry) = FlorisScreen {
    // HomeScreenContent returns a function that takes FlorisScreen's receiver. Calling it with
    // this builds the content inside that screen scope.
    HomeScreenContent(navBackStackEntry)(this)
}
