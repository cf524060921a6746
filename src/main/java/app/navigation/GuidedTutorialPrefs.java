/*
 * Collects the persisted state behind tutorials, nudges and banners. This covers flags for whether
 * a hint or banner was shown, armed, clicked or dismissed, integer and long counters, and long
 * values holding days or shown dates, all on the shared AppPrefs. The constructor creates every
 * preference in one pass. Each of the 29 fields then has exactly one getter returning the
 * preference object, so callers read, write and observe values through it. Keys mix guided__ and
 * banner__ prefixes independently of how the fields are grouped.
 */
package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;


public final class GuidedTutorialPrefs {
    /**
     * The store that every preference below is created against.
     */
    final AppPrefs appPrefs;
    /**
     * A collection of titles kept in one string preference; how entries are joined inside it is
     * left to whoever writes it.
     */
    private final PreferenceData<String> bannerShownTutorialTitles;
    /**
     * The desktop announcement keeps a separate count, last-shown value and dismissed flag for
     * each of the home and keyboard surfaces. It also keeps shared clicked, eligible-after and
     * skip-reported values.
     */
    private final PreferenceData<Boolean> desktopAnnouncementClicked;
    private final PreferenceData<Long> desktopAnnouncementEligibleAfter;
    private final PreferenceData<Integer> desktopAnnouncementHomeCount;
    private final PreferenceData<Boolean> desktopAnnouncementHomeDismissed;
    private final PreferenceData<Long> desktopAnnouncementHomeLastShown;
    private final PreferenceData<Integer> desktopAnnouncementKeyboardCount;
    private final PreferenceData<Boolean> desktopAnnouncementKeyboardDismissed;
    private final PreferenceData<Long> desktopAnnouncementKeyboardLastShown;
    private final PreferenceData<Long> desktopAnnouncementSkipReportedAt;
    /**
     * Globe-key hint state is two flags, pending and armed, plus two strings: a language and a
     * separate language key. Both strings start empty.
     */
    private final PreferenceData<Boolean> globeKeyHintArmed;
    private final PreferenceData<String> globeKeyHintLanguage;
    private final PreferenceData<String> globeKeyHintLanguageKey;
    private final PreferenceData<Boolean> globeKeyHintPending;
    /**
     * Grammar nudge bookkeeping: two day values and a shown count, all longs.
     */
    private final PreferenceData<Long> grammarNudgeLastShownDay;
    private final PreferenceData<Long> grammarNudgeLastUsedDay;
    private final PreferenceData<Long> grammarNudgeShownCount;
    /**
     * In the four first-shown fields below, the home entries hold a long date and the keyboard
     * entries hold only a boolean.
     */
    private final PreferenceData<Long> homeBannerForChromeFirstShownDate;
    private final PreferenceData<Long> homeBannerForLanviLiaFirstShownDate;
    private final PreferenceData<Boolean> keyboardBannerForChromeFirstShown;
    private final PreferenceData<Boolean> keyboardBannerForLanviLiaFirstShown;
    private final PreferenceData<String> shownAppInfoBanners;
    private final PreferenceData<Boolean> submittedFeedbackForCleverVision;
    private final PreferenceData<Boolean> tutorialAiAssistanceAddToKeyboard;
    private final PreferenceData<Boolean> tutorialCleverVisionBanner;
    private final PreferenceData<Boolean> tutorialDailyLimitBanner;
    private final PreferenceData<Long> tutorialDailyLimitBannerCount;
    /**
     * Integer preference defaulting to -1. It is the only int preference here that does not start
     * at 0.
     */
    private final PreferenceData<Integer> tutorialEmptyPlaceholder;
    private final PreferenceData<Boolean> tutorialRedDotGrammar;

    public GuidedTutorialPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Built as a BooleanPreferenceData and registered on appPrefs by hand rather than via
        // booleanPref. The field is assigned only after register returns. The home-dismissed flag
        // further down uses the same pattern.
        BooleanPreferenceData redDotGrammarPref = new BooleanPreferenceData(appPrefs, "guided__tutorial_red_dot_grammar", false);
        appPrefs.register(redDotGrammarPref);
        this.tutorialRedDotGrammar = redDotGrammarPref;
        // The shown count starts at 0, while both day fields start at -1. A reader therefore sees
        // -1 in the day fields until their first write.
        this.grammarNudgeShownCount = AppPrefs.longPref(appPrefs, "guided__grammar_nudge_shown_count", 0L);
        this.grammarNudgeLastShownDay = AppPrefs.longPref(appPrefs, "guided__grammar_nudge_last_shown_day", -1L);
        this.grammarNudgeLastUsedDay = AppPrefs.longPref(appPrefs, "guided__grammar_nudge_last_used_day", -1L);
        // Pending and armed are independent flags, so all four combinations can be stored. Nothing
        // in this class keeps them consistent with each other.
        this.globeKeyHintPending = AppPrefs.booleanPref(appPrefs, "guided__tutorial_globe_key_hint_pending", false);
        this.globeKeyHintArmed = AppPrefs.booleanPref(appPrefs, "guided__tutorial_globe_key_hint_armed", false);
        this.globeKeyHintLanguage = AppPrefs.stringPref(appPrefs, "guided__tutorial_globe_key_hint_language", "");
        this.globeKeyHintLanguageKey = AppPrefs.stringPref(appPrefs, "guided__tutorial_globe_key_hint_language_key", "");
        // These two use banner__ keys although they sit among guided__ ones. The count is stored
        // under banner__tutorial_daily_banner_count, which does not match its field name. Only the
        // key strings identify stored values, so a renamed field keeps its data, while an edited
        // key reads the default.
        this.tutorialDailyLimitBanner = AppPrefs.booleanPref(appPrefs, "banner__tutorial_daily_limit_banner", false);
        this.tutorialDailyLimitBannerCount = AppPrefs.longPref(appPrefs, "banner__tutorial_daily_banner_count", 0L);
        this.tutorialAiAssistanceAddToKeyboard = AppPrefs.booleanPref(appPrefs, "guided__tutorial_ai_assistance_add_to_keyboard", false);
        // Starts at -1; a reader sees -1 until the first write.
        this.tutorialEmptyPlaceholder = AppPrefs.intPref(appPrefs, "guided__tutorial_empty_placeholder", -1);
        // The field and the key differ here: shownAppInfoBanners is stored under
        // banner__keyboard_tutorial_from_frc, and that key must be kept to read existing values.
        this.shownAppInfoBanners = AppPrefs.stringPref(appPrefs, "banner__keyboard_tutorial_from_frc", "");
        this.submittedFeedbackForCleverVision = AppPrefs.booleanPref(appPrefs, "guided__submitted_feedback_for_clever_vision", false);
        this.tutorialCleverVisionBanner = AppPrefs.booleanPref(appPrefs, "guided__tutorial_clever_vision_banner", false);
        // These four keys carry an n_ prefix, and one includes v2. The two LanviLia fields are
        // stored under keys containing clever_reply instead of their field names. The home dates
        // default to 0L and the keyboard flags to false.
        this.homeBannerForChromeFirstShownDate = AppPrefs.longPref(appPrefs, "guided__n_home_banner_v2_for_chrome_first_shown_date", 0L);
        this.keyboardBannerForChromeFirstShown = AppPrefs.booleanPref(appPrefs, "guided__n_keyboard_banner_for_chrome_show", false);
        this.homeBannerForLanviLiaFirstShownDate = AppPrefs.longPref(appPrefs, "guided__n_home_banner_for_clever_reply_shown_date", 0L);
        this.keyboardBannerForLanviLiaFirstShown = AppPrefs.booleanPref(appPrefs, "guided__n_keyboard_banner_for_clever_reply_show", false);
        this.bannerShownTutorialTitles = AppPrefs.stringPref(appPrefs, "banner__keyboard_shown_tutorials_offer_titles", "");
        // Keyboard surface of the desktop announcement: an int count, a long last-shown value and
        // a dismissed flag, starting at 0, 0L and false.
        this.desktopAnnouncementKeyboardCount = AppPrefs.intPref(appPrefs, "banner__desktop_announcement_keyboard_count", 0);
        this.desktopAnnouncementKeyboardLastShown = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_keyboard_last_shown", 0L);
        this.desktopAnnouncementKeyboardDismissed = AppPrefs.booleanPref(appPrefs, "banner__desktop_announcement_keyboard_dismissed", false);
        // The home surface mirrors the keyboard trio with the same defaults. Only its dismissed
        // flag is built and registered by hand.
        this.desktopAnnouncementHomeCount = AppPrefs.intPref(appPrefs, "banner__desktop_announcement_home_count", 0);
        this.desktopAnnouncementHomeLastShown = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_home_last_shown", 0L);
        BooleanPreferenceData homeDismissedPref = new BooleanPreferenceData(appPrefs, "banner__desktop_announcement_home_dismissed", false);
        appPrefs.register(homeDismissedPref);
        this.desktopAnnouncementHomeDismissed = homeDismissedPref;
        // Both surfaces share the clicked flag and two long values, eligible-after and
        // skip-reported-at, which start at 0L.
        this.desktopAnnouncementClicked = AppPrefs.booleanPref(appPrefs, "banner__desktop_announcement_clicked", false);
        this.desktopAnnouncementEligibleAfter = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_eligible_after", 0L);
        this.desktopAnnouncementSkipReportedAt = AppPrefs.longPref(appPrefs, "banner__desktop_announcement_skip_reported_at", 0L);
    }

    /**
     * The getters below follow a different order from the field declarations. Each returns the
     * preference object stored by the constructor, and none reads or caches a value.
     */
    public final PreferenceData<Boolean> getDesktopAnnouncementClicked() {
        return this.desktopAnnouncementClicked;
    }

    public final PreferenceData<Long> getDesktopAnnouncementEligibleAfter() {
        return this.desktopAnnouncementEligibleAfter;
    }

    public final PreferenceData<Integer> getDesktopAnnouncementHomeCount() {
        return this.desktopAnnouncementHomeCount;
    }

    public final PreferenceData<Boolean> getDesktopAnnouncementHomeDismissed() {
        return this.desktopAnnouncementHomeDismissed;
    }

    public final PreferenceData<Long> getDesktopAnnouncementHomeLastShown() {
        return this.desktopAnnouncementHomeLastShown;
    }

    public final PreferenceData<Integer> getDesktopAnnouncementKeyboardCount() {
        return this.desktopAnnouncementKeyboardCount;
    }

    public final PreferenceData<Boolean> getDesktopAnnouncementKeyboardDismissed() {
        return this.desktopAnnouncementKeyboardDismissed;
    }

    public final PreferenceData<Long> getDesktopAnnouncementKeyboardLastShown() {
        return this.desktopAnnouncementKeyboardLastShown;
    }

    public final PreferenceData<Long> getDesktopAnnouncementSkipReportedAt() {
        return this.desktopAnnouncementSkipReportedAt;
    }

    public final PreferenceData<Boolean> getGlobeKeyHintArmed() {
        return this.globeKeyHintArmed;
    }

    public final PreferenceData<String> getGlobeKeyHintLanguage() {
        return this.globeKeyHintLanguage;
    }

    public final PreferenceData<String> getGlobeKeyHintLanguageKey() {
        return this.globeKeyHintLanguageKey;
    }

    public final PreferenceData<Boolean> getGlobeKeyHintPending() {
        return this.globeKeyHintPending;
    }

    public final PreferenceData<Long> getGrammarNudgeLastShownDay() {
        return this.grammarNudgeLastShownDay;
    }

    public final PreferenceData<Long> getGrammarNudgeLastUsedDay() {
        return this.grammarNudgeLastUsedDay;
    }

    public final PreferenceData<Long> getGrammarNudgeShownCount() {
        return this.grammarNudgeShownCount;
    }

    public final PreferenceData<Boolean> getKeyboardBannerForLanviLiaFirstShown() {
        return this.keyboardBannerForLanviLiaFirstShown;
    }

    public final PreferenceData<String> getShownAppInfoBanners() {
        return this.shownAppInfoBanners;
    }

    public final PreferenceData<Boolean> getTutorialDailyLimitBanner() {
        return this.tutorialDailyLimitBanner;
    }

    public final PreferenceData<Long> getTutorialDailyLimitBannerCount() {
        return this.tutorialDailyLimitBannerCount;
    }

    public final PreferenceData<String> getBannerShownTutorialTitles() {
        return this.bannerShownTutorialTitles;
    }

    public final PreferenceData<Long> getHomeBannerForChromeFirstShownDate() {
        return this.homeBannerForChromeFirstShownDate;
    }

    public final PreferenceData<Long> getHomeBannerForLanviLiaFirstShownDate() {
        return this.homeBannerForLanviLiaFirstShownDate;
    }

    public final PreferenceData<Boolean> getKeyboardBannerForChromeFirstShown() {
        return this.keyboardBannerForChromeFirstShown;
    }

    public final PreferenceData<Boolean> getSubmittedFeedbackForCleverVision() {
        return this.submittedFeedbackForCleverVision;
    }

    public final PreferenceData<Boolean> getTutorialAiAssistanceAddToKeyboard() {
        return this.tutorialAiAssistanceAddToKeyboard;
    }

    public final PreferenceData<Boolean> getTutorialCleverVisionBanner() {
        return this.tutorialCleverVisionBanner;
    }

    public final PreferenceData<Integer> getTutorialEmptyPlaceholder() {
        return this.tutorialEmptyPlaceholder;
    }

    public final PreferenceData<Boolean> getTutorialRedDotGrammar() {
        return this.tutorialRedDotGrammar;
    }
}
