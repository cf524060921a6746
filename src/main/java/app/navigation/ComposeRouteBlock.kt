package app.navigation

import account.ui.ProfileScreen
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.about.AboutScreen
import app.lanvilia.LanviLiaAsk
import app.lanvilia.LanviLiaUi
import app.lanvilia.ReplyList
import app.clipboard.ClipboardUi
import app.close.CloseHelper
import app.cloudsync.SyncScreen
import app.dictionary2.ImportRoute
import app.signin2.EmailVerifyScreens
import app.feedback.FeedbackScreen
import app.feedback.MessageScreen
import app.grammar.GrammarProfileScreen
import app.guide.GuideContainer
import app.home.DeviceLimitScreen
import app.home.GuideComponents
import app.gartadex.ExtensionThemeType
import app.gartadex.PackActionRoute
import app.paywall.PaymentSupportUi
import app.prefs.PreviewSheet
import app.settings.SplashScreen
import app.signin2.EmailVerificationScreen
import app.signin2.SignInScreen
import app.state.StateUtils
import app.subscription.SubscriptionRoute
import app.themes.ExtensionThemeScreen
import app.ui.misc.MiscUtils
import app.ui2.AppHelpers
import app.util2.ContentBanner
import app.voice.VoiceSession
import onboarding.OnboardingScreen

/**
 * The index picks which screen body runs. For indices 0 to 27, p2 is the back-stack entry and p3
 * the Composer, while p1 and p4 are ignored.
 */
internal class ComposeRouteBlock(val index: Int) :
    Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Every branch's result is discarded and Unit is returned.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (index) {
            0 -> {
                OnboardingScreen(p3 as Composer, 0)
            }

            1 -> {
                SplashScreen(p3 as Composer, 0)
            }

            2 -> {
                GuideComponents.GuidesContent(p3 as Composer, 0)
            }

            // If the "id" argument is missing, this route composes nothing.
            3 -> {
                (p2 as NavBackStackEntry).arguments ?.getString("id") ?. let { id -> EmailVerificationScreen(id, p3 as Composer, 0) }

            }

            4 -> {
                MiscUtils.PreviewContent(p3 as Composer, 0)
            }

            5 -> {
                AppHelpers.ContentBanner(p3 as Composer, 0)
            }

            6 -> {
                ClipboardUi.ClipboardPanel(p3 as Composer, 0)
            }

            7 -> {
                SubscriptionRoute(p3 as Composer, 0)
            }

            // If "source" is missing, nothing is composed.
            8 -> {
                (p2 as NavBackStackEntry).arguments ?.getString("source") ?. let { source -> FeedbackScreen(source, p3 as Composer, 0) }

            }

            9 -> {
                android.support.v4.media.session.a_2.c(p3 as Composer, 0)
            }

            10 -> {
                SyncScreen(p3 as Composer, 0)
            }

            11 -> {
                SignInScreen(p3 as Composer, 0)
            }

            12 -> {
                PaymentSupportUi.FaqScreen(p3 as Composer, 0)
            }

            13 -> {
                ContentBanner(null, p3 as Composer, 0, 1)
            }

            // A missing "id" reaches the screen as the text "null", because toString() on a null
            // String? yields "null". A blank "serial_type" is passed on as null.
            14 -> {
                val navBackStack = p2 as NavBackStackEntry
                PackActionRoute.PackActionScreen(navBackStack.arguments ?.getString("id") .toString(), navBackStack.arguments ?.getString("serial_type") ?. let { type ->
                    return@let if (type.isBlank()) null else type
                }, p3 as Composer, 0)
            }

            15 -> {
                // A missing "id" is passed on as the text "null", not as null.
                CloseHelper.CloseScreen((p2 as NavBackStackEntry).arguments ?.getString("id") .toString(), p3 as Composer, 0)
            }

            16 -> {
                val navBackStack = p2 as NavBackStackEntry
                // The match is on appendUpgradeTargets(). A missing or unmatched "type" falls back
                // to EXT_ANY.
                val type = navBackStack.arguments ?.getString("type") ?. let { type ->
                    ExtensionThemeType.values().firstOrNull { entry -> entry.appendUpgradeTargets() == type } ?: ExtensionThemeType.EXT_ANY
                } ?: ExtensionThemeType.EXT_ANY
                // The literal text "null" is treated as no uuid, and so is a missing argument.
                val uuid = navBackStack.arguments ?.getString("uuid") ?. let { uuid ->
                    return@let if (uuid == "null") null else uuid
                }
                ExtensionThemeScreen(type, uuid, p3 as Composer, 0)
            }

            17 -> {
                StateUtils.StateScreen((p2 as NavBackStackEntry).arguments ?.getString("id") .toString(), p3 as Composer, 0)
            }

            18 -> {
                // A missing "email" becomes an empty string, so the screen is still shown.
                EmailVerifyScreens.showStatusMessage((p2 as NavBackStackEntry).arguments ?.getString("email") ?: "", p3 as Composer, 0)
            }

            // If "message" is missing, nothing is composed.
            19 -> {
                (p2 as NavBackStackEntry).arguments ?.getString("message") ?. let { message -> MessageScreen(message, p3 as Composer, 0) }

            }

            20 -> {
                ProfileScreen(p3 as Composer, 0)
            }

            21 -> {
                PreviewSheet(p3 as Composer, 0)
            }

            22 -> {
                GrammarProfileScreen.Content(null, p3 as Composer, 0)
            }

            23 -> {
                // Unlike index 13, the id argument is forwarded, possibly null, and the last
                // argument is 0.
                ContentBanner((p2 as NavBackStackEntry).arguments ?.getString("id"), p3 as Composer, 0, 0)
            }

            24 -> {
                ImportRoute(p3 as Composer, 0)
            }

            25 -> {
                DeviceLimitScreen(p3 as Composer, 0)
            }

            // If "type" is missing, nothing is composed.
            26 -> {
                (p2 as NavBackStackEntry).arguments ?.getString("type") ?. let { type -> GuideContainer(type, p3 as Composer, 0) }

            }

            27 -> {
                AboutScreen(p3 as Composer, 0)
            }

            else -> {
                // Any index above 27 expects other arguments: VoiceSession, LanviLiaAsk,
                // ReplyList and Long. A mismatch throws ClassCastException.
                LanviLiaUi.showReplies(p1 as VoiceSession, p2 as LanviLiaAsk, p3 as ReplyList, p4 as Long)
            }
        }
        return Unit
    }
}
