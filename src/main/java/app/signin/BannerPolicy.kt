package app.signin

import android.content.Context
import app.navigation.AppPrefs
import com.syrono.ai.keyboard.usecases.TutorialManager

/**
 * Which info banner the keyboard shows: the subscription (grace period / on hold) banner of
 * [TutorialManager], unless the user closed that campaign; closed campaigns are remembered in
 * the guided-tutorial prefs.
 */
class BannerPolicy(
    private val prefs: AppPrefs,
    private val tutorialManager: TutorialManager,
) {
    fun getKeyboardBanner(): AppInfoBanner? {
        val banner = tutorialManager.subscriptionBanner() ?: return null
        val closed = prefs.guidedTutorial.shownAppInfoBanners.get().split(",")
        return banner.takeIf { System.currentTimeMillis() < it.expiryTime && it.campaignId !in closed }
    }

    /** Remembers [banner]'s campaign so it is not shown again. */
    fun appendSuppressedBanner(banner: AppInfoBanner?) {
        tutorialManager.setShownAppInfoBanner(banner)
    }

    /** The daily-limit (grace) banner was closed by the user. */
    fun dismissGraceBanner() {
        prefs.guidedTutorial.tutorialDailyLimitBanner.set(true)
    }

    companion object {
        fun getInstance(context: Context): BannerPolicy = PrefsServiceFactory.buildService(context)
    }
}
