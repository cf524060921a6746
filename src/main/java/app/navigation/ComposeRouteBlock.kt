/*
 * Composes one navigation destination chosen by the stored index, for the back-stack entry it is
 * given. Route arguments are read as strings from the entry's arguments Bundle. When an argument
 * is absent, some routes compose nothing. Others pass a substitute, such as the text "null" or an
 * empty string. A second, non-composable invoke shows replies by casting four untyped arguments.
 */
package app.navigation

import account.ui.ProfileScreen
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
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
import com.syrono.ai.keyboard.app.ext.ExtensionImportScreenType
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
 * The index picks which screen body runs. For indices 0 to 27 the screen is composed for the
 * back-stack entry; scope is ignored.
 */
internal class ComposeRouteBlock(val index: Int) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // There is no else branch, so an index outside 0 to 27 matches nothing and the call emits
        // no UI.
        when (index) {
            0 -> {
                OnboardingScreen()
            }

            1 -> {
                SplashScreen()
            }

            2 -> {
                GuideComponents.GuidesContent()
            }

            3 -> {
                // If the entry has no arguments or no "id", let is skipped and this route composes
                // nothing.
                entry.arguments ?.getString("id") ?. let { id -> EmailVerificationScreen(id) }

            }

            4 -> {
                MiscUtils.PreviewContent()
            }

            5 -> {
                AppHelpers.ContentBanner()
            }

            6 -> {
                ClipboardUi.ClipboardPanel()
            }

            7 -> {
                SubscriptionRoute()
            }

            8 -> {
                // Same pattern as route 3: without a "source" argument the feedback screen is not
                // shown.
                entry.arguments ?.getString("source") ?. let { source -> FeedbackScreen(source) }

            }

            9 -> {
                android.support.v4.media.session.a_2.c()
            }

            10 -> {
                SyncScreen()
            }

            11 -> {
                SignInScreen()
            }

            12 -> {
                PaymentSupportUi.FaqScreen()
            }

            13 -> {
                // Route 13 passes null here, while route 23 passes its "id" argument to the same
                // ContentBanner.
                ContentBanner(null)
            }

            14 -> {
                val navBackStack = entry
                // Calling toString on a nullable String turns a missing id into the text "null"
                // rather than failing. A blank serial_type, for example "" or "  ", becomes null,
                // and a missing one stays null.
                PackActionRoute.PackActionScreen(navBackStack.arguments ?.getString("id") .toString(), navBackStack.arguments ?.getString("serial_type") ?. let { type ->
                    return@let if (type.isBlank()) null else type
                })
            }

            15 -> {
                // As in route 14, a missing id reaches CloseScreen as the text "null".
                CloseHelper.CloseScreen(entry.arguments ?.getString("id") .toString())
            }

            16 -> {
                val navBackStack = entry
                // The match is on the type id. A missing or unmatched "type" falls back
                // to EXT_ANY.
                val type = navBackStack.arguments ?.getString("type") ?. let { type ->
                    ExtensionImportScreenType.values().firstOrNull { entry -> entry.id == type } ?: ExtensionImportScreenType.EXT_ANY
                } ?: ExtensionImportScreenType.EXT_ANY
                // The literal text "null" is treated the same as a missing uuid, so
                // ExtensionThemeScreen receives a real null in both cases.
                val uuid = navBackStack.arguments ?.getString("uuid") ?. let { uuid ->
                    return@let if (uuid == "null") null else uuid
                }
                ExtensionThemeScreen(type, uuid)
            }

            17 -> {
                StateUtils.StateScreen(entry.arguments ?.getString("id") .toString())
            }

            18 -> {
                // Unlike routes 3, 8, 19 and 26, a missing email still shows the screen, with an
                // empty string.
                EmailVerifyScreens.showStatusMessage(entry.arguments ?.getString("email") ?: "")
            }

            19 -> {
                entry.arguments ?.getString("message") ?. let { message -> MessageScreen(message) }

            }

            20 -> {
                ProfileScreen()
            }

            21 -> {
                PreviewSheet()
            }

            22 -> {
                GrammarProfileScreen.Content(null)
            }

            23 -> {
                ContentBanner(entry.arguments ?.getString("id"))
            }

            24 -> {
                ImportRoute()
            }

            25 -> {
                DeviceLimitScreen()
            }

            26 -> {
                // Without a "type" argument no guide is composed.
                entry.arguments ?.getString("type") ?. let { type -> GuideContainer(type) }

            }

            27 -> {
                AboutScreen()
            }

        }
    }

    /**
     * Indices above 27 are no screen: they expect VoiceSession, LanviLiaAsk, ReplyList and Long.
     * A mismatch throws ClassCastException.
     */
    operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // Each argument is cast to its expected type in the order shown, so callers must pass them
        // in exactly that order.
        LanviLiaUi.showReplies(p1 as VoiceSession, p2 as LanviLiaAsk, p3 as ReplyList, p4 as Long)
        // The result is always Unit, whatever showReplies does.
        return Unit
    }
}
