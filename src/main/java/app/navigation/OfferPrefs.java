package app.navigation;

import dev.patrickgold.jetpref.datastore.model.BooleanPreferenceData;
import dev.patrickgold.jetpref.datastore.model.PreferenceData;



/**
 * Offer display state in appPrefs. The booleans default to false and the timestamp to 0L.
 */
public final class OfferPrefs {
    final AppPrefs appPrefs;
    private final PreferenceData<Boolean> isShownOfferOnKeyboardBackPress;
    private final PreferenceData<Long> lastShownOfferOnKeyboard;
    private final PreferenceData<Boolean> isKeyboardBackPressOfferUpdatedOnServer;
    private final PreferenceData<Boolean> hasOfferFromFacebook;

    public OfferPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Created and registered explicitly, unlike the AppPrefs.booleanPref prefs below. Key and default must
        // stay the same for stored values to read back.
        BooleanPreferenceData shownOnBackPressPref = new BooleanPreferenceData(appPrefs, "subscription_offer_shown_on_keyboard_back_press", false);
        appPrefs.register(shownOnBackPressPref);
        this.isShownOfferOnKeyboardBackPress = shownOnBackPressPref;
        // The key contains a double underscore. Stored values are found only under this exact
        // spelling.
        this.lastShownOfferOnKeyboard = AppPrefs.longPref(appPrefs, "last_shown__offer_on_keyboard", 0L);
        // The key omits "keyboard_back_press". Renaming it to match the field would orphan stored
        // values.
        this.isKeyboardBackPressOfferUpdatedOnServer = AppPrefs.booleanPref(appPrefs, "is_offer_updated_on_server", false);
        this.hasOfferFromFacebook = AppPrefs.booleanPref(appPrefs, "has_offer_from_facebook", false);
    }

    public final PreferenceData<Boolean> getHasOfferFromFacebook() {
        return this.hasOfferFromFacebook;
    }

    public final PreferenceData<Long> getLastShownOfferOnKeyboard() {
        return this.lastShownOfferOnKeyboard;
    }

    public final PreferenceData<Boolean> getIsKeyboardBackPressOfferUpdatedOnServer() {
        return this.isKeyboardBackPressOfferUpdatedOnServer;
    }

    public final PreferenceData<Boolean> getIsShownOfferOnKeyboardBackPress() {
        return this.isShownOfferOnKeyboardBackPress;
    }
}
