/*
 * Click handler for the profile screen's follow-us links. Each variant logs a clicked_follow_us
 * analytics event that names the network, then opens that network's page through the captured URI
 * launcher using ProfileScreenKt.openUri.
 */
package account.ui;

import app.flow.UriLauncher;
import app.analytics2.AnalyticsFacade;
import analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SocialLinkAction implements Function0 {

  /**
   * 0 is Instagram, 1 Twitter, 2 YouTube and 3 Facebook; every other value opens the website.
   */
  public final int variant;
  public final UriLauncher linkOpener;

  public SocialLinkAction(UriLauncher uriLauncher, int i) {
    this.variant = i;
    this.linkOpener = uriLauncher;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        // The event is tracked before the link opens, so the click is already recorded even if
        // opening the link throws.
        Analytics.trackSocialFollow("social_handle", "instagram", AnalyticsFacade.INSTANCE, "clicked_follow_us");
        ProfileScreenKt.openUri(this.linkOpener, "https://www.instagram.com/exampleapp");
        return Unit.INSTANCE;
      case 1:
        Analytics.trackSocialFollow("social_handle", "twitter", AnalyticsFacade.INSTANCE, "clicked_follow_us");
        ProfileScreenKt.openUri(this.linkOpener, "https://twitter.com/exampleapp");
        return Unit.INSTANCE;
      case 2:
        Analytics.trackSocialFollow("social_handle", "youtube", AnalyticsFacade.INSTANCE, "clicked_follow_us");
        ProfileScreenKt.openUri(this.linkOpener, "https://www.youtube.com/@exampleapp");
        return Unit.INSTANCE;
      case 3:
        Analytics.trackSocialFollow("social_handle", "facebook", AnalyticsFacade.INSTANCE, "clicked_follow_us");
        ProfileScreenKt.openUri(this.linkOpener, "https://www.facebook.com/exampleapp");
        return Unit.INSTANCE;
      default:
        Analytics.trackSocialFollow("social_handle", "website", AnalyticsFacade.INSTANCE, "clicked_follow_us");
        ProfileScreenKt.openUri(this.linkOpener, "https://keyboard.example");
        return Unit.INSTANCE;
    }
  }
}
