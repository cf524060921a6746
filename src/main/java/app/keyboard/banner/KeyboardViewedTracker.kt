package app.keyboard.banner

import android.content.Context
import androidx.compose.runtime.MutableState
import app.analytics2.AnalyticsFacade
import app.backup.AppResolver
import app.signin.AppInfoBanner
import app.signin.BannerPolicy
import app.signin.DesktopAnnouncementGate
import app.signin.RatingPromptPolicy
import app.subscription.OfferManager
import app.tips.TryOutState
import editor.KeyboardTextEditor

/**
 * Records the "keyboard viewed" analytics event with the `active_app`
 * property and the keyboard screen view, runs the in-app-rating check,
 * loads the keyboard banner and the desktop announcement, and resets the
 * offer banner states.
 */
internal class KeyboardViewedTracker(
    private val context: Context,
    private val desktopAnnouncement: MutableState<DesktopAnnouncement?>,
    private val desktopImpression: MutableState<Int?>,
    private val editorInstance: Lazy<KeyboardTextEditor>,
    private val inAppRatingManager: Lazy<RatingPromptPolicy>,
    private val canShowInAppRating: MutableState<Boolean>,
    private val tutorialManager: Lazy<BannerPolicy>,
    private val appInfoBanner: MutableState<AppInfoBanner?>,
    private val desktopAppAnnouncementManager: Lazy<DesktopAnnouncementGate>,
    private val offerHandling: Lazy<OfferManager>,
    private val canShowOfferBanner: MutableState<Boolean>,
    private val festiveOfferData: MutableState<FestiveOfferData?>,
    private val canShowOfferBannerForFestival: MutableState<Boolean>,
) {
    /**
     * A null package id is reported as "unknown". The analytics events are sent before any banner
     * state is touched.
     */
    suspend fun run() {
        // Get current input package ID for analytics
        val activeApp = editorInstance.value.getCurrentInputPackageId()

        // Track keyboard viewed event with active app info
        AnalyticsFacade.trackEvent(
            "viewed_keyboard",
            mapOf("active_app" to (activeApp ?: "unknown"))
        )

        // Track viewed_keyboard in server analytics
        AppResolver.getAppFlowQ(context).value.trackOnboarding("viewed_keyboard")

        // Track screen view with current screen name (keyboard)
        AnalyticsFacade.trackScreen("keyboard")

        // Check if in-app rating should be shown
        if (inAppRatingManager.value.shouldShowKeyboardRating()) {
            // Only show if no session is active
            if (!TryOutState.isSessionActive()) {
                // Both the rating policy and an inactive try-out session are required. Otherwise
                // the flag keeps its earlier value, since it is never set to false here.
                canShowInAppRating.value = true
            }
        }

        val liveBanner = tutorialManager.value.getKeyboardBanner()
        // A null banner leaves any previously shown banner in place rather than clearing it.
        if (liveBanner != null) {
            // Set the banner to show
            appInfoBanner.value = liveBanner
        }

        // Check if desktop app announcement can be shown
        if (desktopAppAnnouncementManager.value.canShowKeyboard()) {
            desktopAnnouncement.value = desktopAppAnnouncementManager.value.loadAnnouncement()
            // The impression stored here is the value sent with the event below, so this must run
            // before tracking.
            desktopImpression.value = desktopAppAnnouncementManager.value.recordKeyboardImpression()

            // Track banner shown in analytics
            AnalyticsFacade.trackEvent(
                "desktop_announcement_banner_shown",
                mapOf(
                    "source" to "keyboard",
                    "impression" to desktopImpression.value
                )
            )
        }

        // Reset offer banner states
        canShowOfferBanner.value = false
        offerHandling.value.hasSubscribedBefore()
        // Both offer flags are reset on every view, whatever hasSubscribedBefore returns.
        canShowOfferBannerForFestival.value = false
    }
}
