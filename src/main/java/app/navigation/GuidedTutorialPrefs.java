package app.navigation;

import datastore.BooleanPref;
import datastore.Pref;
import util.PrefFactory;

/**
 * Holds tutorial, banner, nudge and announcement state. Field names and key prefixes don't always
 * match, so trace stored data by key string.
 */
public final class GuidedTutorialPrefs {
    final AppPrefs appPrefs;
    private final Pref bannerShownTutorialTitles;
    private final Pref desktopAnnouncementClicked;
    private final Pref desktopAnnouncementEligibleAfter;
    private final Pref desktopAnnouncementHomeCount;
    private final Pref desktopAnnouncementHomeDismissed;
    private final Pref desktopAnnouncementHomeLastShown;
    private final Pref desktopAnnouncementKeyboardCount;
    private final Pref desktopAnnouncementKeyboardDismissed;
    private final Pref desktopAnnouncementKeyboardLastShown;
    private final Pref desktopAnnouncementSkipReportedAt;
    private final Pref globeKeyHintArmed;
    private final Pref globeKeyHintLanguage;
    private final Pref globeKeyHintLanguageKey;
    private final Pref globeKeyHintPending;
    private final Pref grammarNudgeLastShownDay;
    private final Pref grammarNudgeLastUsedDay;
    private final Pref grammarNudgeShownCount;
    private final Pref homeBannerForChromeFirstShownDate;
    private final Pref homeBannerForLanviLiaFirstShownDate;
    private final Pref keyboardBannerForChromeFirstShown;
    private final Pref keyboardBannerForLanviLiaFirstShown;
    private final Pref shownAppInfoBanners;
    private final Pref submittedFeedbackForCleverVision;
    private final Pref tutorialAiAssistanceAddToKeyboard;
    private final Pref tutorialCleverVisionBanner;
    private final Pref tutorialDailyLimitBanner;
    private final Pref tutorialDailyLimitBannerCount;
    private final Pref tutorialEmptyPlaceholder;
    private final Pref tutorialRedDotGrammar;

    /**
     * Booleans default to false, counts and timestamps to 0, and strings to empty. The exceptions
     * are the -1 defaults below.
     */
    public GuidedTutorialPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Built and registered by hand, like the home-dismissed pref further down. The rest go
        // through the factory helpers.
        BooleanPref redDotGrammarPref = new BooleanPref(appPrefs, "guided__tutorial_red_dot_grammar", false);
        appPrefs.registerPref(redDotGrammarPref);
        this.tutorialRedDotGrammar = redDotGrammarPref;
        // The shown count starts at 0 and is a long. The announcement counts below are ints.
        this.grammarNudgeShownCount = AppPrefs.longPref(appPrefs, "guided__grammar_nudge_shown_count", 0L);
        // Day values default to -1 rather than 0, so a stored day 0 stays distinguishable from one
        // never set.
        this.grammarNudgeLastShownDay = AppPrefs.longPref(appPrefs, "guided__grammar_nudge_last_shown_day", -1L);
        this.grammarNudgeLastUsedDay = AppPrefs.longPref(appPrefs, "guided__grammar_nudge_last_used_day", -1L);
        // Pending and armed are separate flags, and both start false. The language and its key
        // start empty.
        this.globeKeyHintPending = PrefFactory.booleanPref(appPrefs, "guided__tutorial_globe_key_hint_pending", false);
        this.globeKeyHintArmed = PrefFactory.booleanPref(appPrefs, "guided__tutorial_globe_key_hint_armed", false);
        this.globeKeyHintLanguage = AppPrefs.stringPref(appPrefs, "guided__tutorial_globe_key_hint_language", "");
        this.globeKeyHintLanguageKey = AppPrefs.stringPref(appPrefs, "guided__tutorial_globe_key_hint_language_key", "");
        // This uses the banner__ prefix although the field is named as a tutorial, and the count
        // key says daily_banner_count.
        this.tutorialDailyLimitBanner = PrefFactory.booleanPref(appPrefs, "banner__tutorial_daily_limit_banner", false);
        this.tutorialDailyLimitBannerCount = AppPrefs.longPref(appPrefs, "banner__tutorial_daily_banner_count", 0L);
        this.tutorialAiAssistanceAddToKeyboard = PrefFactory.booleanPref(appPrefs, "guided__tutorial_ai_assistance_add_to_keyboard", false);
        // Int pref with a -1 default, unlike the other int prefs here, which start at 0.
        this.tutorialEmptyPlaceholder = AppPrefs.intPref(appPrefs, "guided__tutorial_empty_placeholder", -1);
        // The key does not follow the field name. Change the field freely, but keep the key
        // string.
        this.shownAppInfoBanners = AppPrefs.stringPref(appPrefs, "banner__keyboard_tutorial_from_frc", "");
        this.submittedFeedbackForCleverVision = PrefFactory.booleanPref(appPrefs, "guided__submitted_feedback_for_clever_vision", false);
        this.tutorialCleverVisionBanner = PrefFactory.booleanPref(appPrefs, "guided__tutorial_clever_vision_banner", false);
        // Timestamp-style longs default to 0, which is the same value as never being set.
        this.homeBannerForChromeFirstShownDate = AppPrefs.longPref(appPrefs, "guided__n_home_banner_v2_for_chrome_first_shown_date", 0L);
        this.keyboardBannerForChromeFirstShown = PrefFactory.booleanPref(appPrefs, "guided__n_keyboard_banner_for_chrome_show", false);
        this.homeBannerForLanviLiaFirstShownDate = AppPrefs.longPref(appPrefs, "guided__n_home_banner_for_clever_reply_shown_date", 0L);
        this.keyboardBannerForLanviLiaFirstShown = PrefFactory.booleanPref(appPrefs, "guided__n_keyboard_banner_for_clever_reply_show", false);
        this.bannerShownTutorialTitles = AppPrefs.stringPref(appPrefs, "banner__keyboard_shown_tutorials_offer_titles", "");
        // Keyboard and home announcements each keep their own count, last-shown time and dismissed
        // flag.
        this.desktopAnnouncementKeyboardCount = AppPrefs.intPref(appPrefs, "banner__desktop_announcement_keyboard_count", 0);
        this.desktopAnnouncementKeyboardLastShown = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_keyboard_last_shown", 0L);
        this.desktopAnnouncementKeyboardDismissed = PrefFactory.booleanPref(appPrefs, "banner__desktop_announcement_keyboard_dismissed", false);
        this.desktopAnnouncementHomeCount = AppPrefs.intPref(appPrefs, "banner__desktop_announcement_home_count", 0);
        this.desktopAnnouncementHomeLastShown = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_home_last_shown", 0L);
        BooleanPref homeDismissedPref = new BooleanPref(appPrefs, "banner__desktop_announcement_home_dismissed", false);
        appPrefs.registerPref(homeDismissedPref);
        this.desktopAnnouncementHomeDismissed = homeDismissedPref;
        this.desktopAnnouncementClicked = PrefFactory.booleanPref(appPrefs, "banner__desktop_announcement_clicked", false);
        // Defaults to 0, like the other announcement timestamps.
        this.desktopAnnouncementEligibleAfter = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_eligible_after", 0L);
        this.desktopAnnouncementSkipReportedAt = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_skip_reported_at", 0L);
    }

    /**
     * Getters return the pref objects themselves, so callers read and write through them.
     */
    public final Pref getDesktopAnnouncementClicked() {
        return this.desktopAnnouncementClicked;
    }

    public final Pref getDesktopAnnouncementEligibleAfter() {
        return this.desktopAnnouncementEligibleAfter;
    }

    public final Pref getDesktopAnnouncementHomeCount() {
        return this.desktopAnnouncementHomeCount;
    }

    public final Pref getDesktopAnnouncementHomeDismissed() {
        return this.desktopAnnouncementHomeDismissed;
    }

    public final Pref getDesktopAnnouncementHomeLastShown() {
        return this.desktopAnnouncementHomeLastShown;
    }

    public final Pref getDesktopAnnouncementKeyboardCount() {
        return this.desktopAnnouncementKeyboardCount;
    }

    public final Pref getDesktopAnnouncementKeyboardDismissed() {
        return this.desktopAnnouncementKeyboardDismissed;
    }

    public final Pref getDesktopAnnouncementKeyboardLastShown() {
        return this.desktopAnnouncementKeyboardLastShown;
    }

    public final Pref getDesktopAnnouncementSkipReportedAt() {
        return this.desktopAnnouncementSkipReportedAt;
    }

    public final Pref getGlobeKeyHintArmed() {
        return this.globeKeyHintArmed;
    }

    public final Pref getGlobeKeyHintLanguage() {
        return this.globeKeyHintLanguage;
    }

    public final Pref getGlobeKeyHintLanguageKey() {
        return this.globeKeyHintLanguageKey;
    }

    public final Pref getGlobeKeyHintPending() {
        return this.globeKeyHintPending;
    }

    public final Pref getGrammarNudgeLastShownDay() {
        return this.grammarNudgeLastShownDay;
    }

    public final Pref getGrammarNudgeLastUsedDay() {
        return this.grammarNudgeLastUsedDay;
    }

    public final Pref getGrammarNudgeShownCount() {
        return this.grammarNudgeShownCount;
    }

    public final Pref getKeyboardBannerForLanviLiaFirstShown() {
        return this.keyboardBannerForLanviLiaFirstShown;
    }

    public final Pref getShownAppInfoBanners() {
        return this.shownAppInfoBanners;
    }

    public final Pref getTutorialDailyLimitBanner() {
        return this.tutorialDailyLimitBanner;
    }

    public final Pref getTutorialDailyLimitBannerCount() {
        return this.tutorialDailyLimitBannerCount;
    }
}
