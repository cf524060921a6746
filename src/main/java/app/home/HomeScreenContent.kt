/*
 * Draws the home screen body inside the scaffold's inner padding as one composable call. It paints
 * a white box, draws the home background once sharp and once blurred on top, then stacks a column
 * of conditional banners above a header, an optional announcement card and a list that fills the
 * remaining height. Each banner's visibility is decided from the MutableState fields read during
 * composition, so changing any of them recomposes this content and re-evaluates which banners
 * appear.
 */
package app.home

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.syrono.ai.keyboard.usecases.DesktopAnnouncement
import core.SubscriptionPlan
import effects.CallbackEffect
import kotlinx.coroutines.CoroutineScope
import localization.localizedString
import promo.PromoBanner
import promo.UpgradeCard
import resources.Strings
import ui.HomeBackground
import ui.HomeHeader

/**
 * Scaffold content of the home screen.
 */
class HomeScreenContent(
    val context: Context,
    val onNavigate: wb.a_2,
    val viewModel: L3.o_2,
    val launcher: e.j_2,
    val lastPromptTime: MutableState<Long>,
    val scope: CoroutineScope,
    val showPermissionBanner: Boolean,
    val permissionsGranted: Boolean,
    val isPurchasePending: MutableState<Boolean>,
    val purchaseResult: MutableState<String?>,
    val appUpdater: Lazy<*>,
    val announcement: MutableState<DesktopAnnouncement?>,
    val subscriptionTier: MutableState<String>,
    val recentItems: MutableState<List<String>>,
    val favoriteItems: MutableState<List<String>>,
    val pinnedItems: MutableState<List<String>>,
    val historyItems: MutableState<List<String>>,
    val suggestions: MutableState<List<String>>,
    val clipboardItems: MutableState<List<String>>,
    val themeState: Lazy<*>,
    val selectedTab: MutableState<String>,
    val isCompact: Boolean,
    val isDarkMode: Boolean,
    val shareManager: Lazy<*>,
    val searchQuery: String,
    val appContext: Context,
    val startTime: Long,
    val provider: Lazy<*>,
    val isSignedOut: MutableState<Boolean>,
    val bannerMessage: MutableState<String>,
    val showDialog: MutableState<Boolean>,
    val permissionDismissed: MutableState<Boolean>,
    val showKeyboardTip: MutableState<Boolean>,
    val showOnboarding: MutableState<Boolean>,
    val updateChecker: Lazy<*>,
    val announcementRead: MutableState<Boolean>,
    val actionHandler: j0.V_2,
    val eventHandler: j0.V_2
) {

    // Called by the scaffold with its content padding, which is applied before the background so
    // nothing draws under the scaffold's bars.
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color(0xFFFFFFFF))
        ) {
            HomeBackground()
            // The second copy is blurred and drawn over the first, so the visible backdrop is the
            // soft version layered on the sharp one.
            Box(modifier = Modifier.fillMaxSize().blur(100.dp)) {
                HomeBackground()
            }
            Column(
                modifier = Modifier.fillMaxSize().padding(top = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // shown for two minutes after the last prompt
                if (System.currentTimeMillis() - lastPromptTime.value < 120000L &&
                    System.currentTimeMillis() - lastPromptTime.value > 0L
                ) {
                    // The time check runs only when this content recomposes, for example when
                    // lastPromptTime changes. A prompt 30000 ms ago gives a gap within (0,
                    // 120000), so the banner shows. A timestamp in the future gives a negative gap
                    // and hides it.
                    RecentPromptBanner(Modifier.fillMaxWidth(1f))
                }
                // Sign-out state is read once, so the signed-out banner and the promo branch below
                // agree within the same pass.
                val it = isSignedOut.value
                if (it) {
                    CallbackEffect {}
                    SignedOutBanner(
                        localizedString(Strings.home_signed_out_banner),
                        Modifier.fillMaxWidth(1f),
                        {}
                    )
                }
                // Promotions appear only for users who are signed in and whose tier string differs
                // from the premium plan value.
                if (!it && subscriptionTier.value != SubscriptionPlan.PREMIUM.value) {
                    val message = bannerMessage.value
                    // A non-empty banner message takes precedence. The upgrade card shows only
                    // when the message is empty and showDialog is true, and neither appears
                    // otherwise.
                    if (message.length > 0) {
                        PromoBanner(message, "home", {})
                    } else if (showDialog.value) {
                        LaunchedEffect(Unit) {}
                        UpgradeCard(Modifier.fillMaxWidth(1f), {})
                    }
                }
                if (showPermissionBanner) {
                    val perm = permissionsGranted
                    // Missing permissions always show the banner, whether or not it was dismissed.
                    // Granted permissions show it only until it is dismissed.
                    if (!perm || !permissionDismissed.value) {
                        LaunchedEffect(perm) {}
                        // With permissions granted but the banner not yet dismissed, the text asks
                        // to turn the feature on. With permissions missing, it asks for the
                        // permissions instead.
                        val msg = if (perm) {
                            Strings.fb_home_banner_turn_on
                        } else {
                            Strings.fb_home_banner_permissions
                        }
                        PermissionBanner(
                            localizedString(msg),
                            Modifier.fillMaxWidth(1f),
                            {}
                        )
                    }
                } else {
                    // The keyboard status card replaces the permission banner whenever the caller
                    // does not request that banner.
                    KeyboardStatusCard(
                        Modifier.fillMaxWidth(1f),
                        context,
                        showKeyboardTip.value,
                        showOnboarding.value
                    )
                }
                // The header gets premium styling only on an exact match with the premium plan
                // value.
                HomeHeader(
                    onClick = {},
                    isPremium = subscriptionTier.value == SubscriptionPlan.PREMIUM.value
                )
                if (isPurchasePending.value && purchaseResult.value != null) {
                    throw ClassCastException()
                }
                // The local copy reads the state once and lets the null check smart-cast it for
                // the card's title and message.
                val current = announcement.value
                if (current != null) {
                    DesktopAnnouncementCard(
                        current.title,
                        current.message,
                        Modifier
                            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp)
                            .fillMaxWidth(1f),
                        onDismiss = {},
                        onClick = {}
                    )
                }
                // weight(1f) gives the list all the column height left after the banners, header
                // and card.
                LazyColumn(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(1f)
                        .padding(horizontal = 16.dp)
                        .testTag("home_lazy_column"),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                }
            }
            LaunchedEffect(Unit) {}
        }
    }
}
