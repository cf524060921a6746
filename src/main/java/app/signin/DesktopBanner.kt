/*
 * Handles the two user actions on the desktop announcement banner: a click logs analytics and
 * requests an email link for the desktop product, while a dismiss records the feature in the gate
 * and logs analytics.
 */
package app.signin

import android.content.Context
import app.analytics2.AnalyticsFacade
import app.network.ApiRepository
import app.signin.AppLinkEmailSender
import app.signin.DesktopAnnouncementGate

/**
 * Click and dismiss handling for the desktop announcement banner, including analytics.
 */
object DesktopBanner {
    @JvmStatic
    fun showBanner(context: Context?, server: ApiRepository, manager: DesktopAnnouncementGate, featureId: String?, impressionCount: Int) {
        // The click is logged before the link is requested, so it is recorded even if sending
        // throws; featureId may be null in the event map.
        AnalyticsFacade.trackEvent("desktop_announcement_banner_clicked", mapOf(
            "source" to featureId,
            "impression" to impressionCount
        ));
        // context!! throws NullPointerException on a null context; markClicked is not called here
        // but handed over as a lambda.
        AppLinkEmailSender.sendEmailLink(
            context!!,
            server,
            SignInProduct.DESKTOP,
            manager.getEmail(),
            manager.getUserName(),
            featureId,
            { manager.markClicked() },
        )
    }

    @JvmStatic
    fun dismissBanner(manager: DesktopAnnouncementGate, featureId: String?, impressionCount: Int) {
        // A null featureId is dismissed under the empty key, while the close event below still
        // reports it as null.
        manager.dismiss(featureId ?: "");
        AnalyticsFacade.trackEvent("desktop_announcement_banner_closed", mapOf(
            "source" to featureId,
            "impression" to impressionCount
        ));
    }
}
