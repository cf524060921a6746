/*
 * Handles a press on an app info banner: mode 0 logs app_info_banner_clicked and any other mode
 * logs app_info_banner_closed. Both send the campaign id, an is_subscription flag, a banner key
 * and the title, then run onDone. Only mode 0 also navigates, opening plan selection when the
 * campaign's openPlans flag is set and the main activity's "settings" screen otherwise.
 */
package app.signin;

import app.analytics2.AnalyticsFacade;
import app.backup.ImeUtils;
import com.syrono.ai.keyboard.FlorisImeService;
import Jb.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Map;

public final class BannerActionCallback implements Function0 {
    public final AppInfoBanner campaign;
    public final String title;
    public final Function0 onDone;
    public final int mode;

    public /* synthetic */ BannerActionCallback(AppInfoBanner campaign, String title, Function0 onDone, int i) {
        this.mode = i;
        this.campaign = campaign;
        this.title = title;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                Pair pair = new Pair("campaign_id", campaign.getCampaignId());
                // is_subscription is whatever fc.r_2.t0 returns for the campaign id,
                // "subscription" and false.
                Boolean boolValue = fc.r_2.t0(campaign.getCampaignId(), "subscription", false);
                Pair pair2 = new Pair("is_subscription", boolValue);
                String bannerKey = campaign.getBannerKey();
                // When the banner has no key of its own, the campaign id is logged instead; a
                // campaign "promo1" without a banner key logs banner_key "promo1".
                if (bannerKey == null) {
                    bannerKey = campaign.getCampaignId();
                }
                Map mapOf = Kb.C_2.Z(pair, pair2, new Pair("banner_key", bannerKey), new Pair("title", title));
                analyticsFacade.getClass();
                // The event is sent before navigation and onDone runs last, so an exception from
                // navigation skips onDone but the event is still sent.
                AnalyticsFacade.trackEvent("app_info_banner_clicked", mapOf);
                if (campaign.getOpenPlans()) {
                    FlorisImeService.Companion.getClass();
                    ImeUtils.openPlanSelection();
                } else {
                    FlorisImeService.Companion.getClass();
                    ImeUtils.openMainActivity("settings");
                }
                onDone.invoke();
                return Unit.INSTANCE;
            }
            default: {
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                Pair pair = new Pair("campaign_id", campaign.getCampaignId());
                Boolean boolValue = fc.r_2.t0(campaign.getCampaignId(), "subscription", false);
                Pair pair2 = new Pair("is_subscription", boolValue);
                String bannerKey = campaign.getBannerKey();
                if (bannerKey == null) {
                    bannerKey = campaign.getCampaignId();
                }
                Map mapOf = Kb.C_2.Z(pair, pair2, new Pair("banner_key", bannerKey), new Pair("title", title));
                analyticsFacade.getClass();
                // Carries the same properties as the click event; only the event name differs, and
                // no screen is opened.
                AnalyticsFacade.trackEvent("app_info_banner_closed", mapOf);
                onDone.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
