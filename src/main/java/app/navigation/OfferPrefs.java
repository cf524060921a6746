package app.navigation;

import Q3.a_2;

import xb.j_2;
import xb.p_2;

/**
 * Offer display state in appPrefs. The booleans default to false and the timestamp to 0L.
 */
public final class OfferPrefs {
    final AppPrefs appPrefs;
    private final p_2 isShownOfferOnKeyboardBackPress;
    private final p_2 lastShownOfferOnKeyboard;
    private final p_2 isKeyboardBackPressOfferUpdatedOnServer;
    private final p_2 hasOfferFromFacebook;

    public OfferPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Created and registered explicitly, unlike the a_2.o prefs below. Key and default must
        // stay the same for stored values to read back.
        j_2 shownOnBackPressPref = new j_2(appPrefs, "subscription_offer_shown_on_keyboard_back_press", false);
        appPrefs.register(shownOnBackPressPref);
        this.isShownOfferOnKeyboardBackPress = shownOnBackPressPref;
        // The key contains a double underscore. Stored values are found only under this exact
        // spelling.
        this.lastShownOfferOnKeyboard = AppPrefs.longPref(appPrefs, "last_shown__offer_on_keyboard", 0L);
        // The key omits "keyboard_back_press". Renaming it to match the field would orphan stored
        // values.
        this.isKeyboardBackPressOfferUpdatedOnServer = a_2.o(appPrefs, "is_offer_updated_on_server", false);
        this.hasOfferFromFacebook = a_2.o(appPrefs, "has_offer_from_facebook", false);
    }

    public final p_2 getHasOfferFromFacebook() {
        return this.hasOfferFromFacebook;
    }

    public final p_2 getLastShownOfferOnKeyboard() {
        return this.lastShownOfferOnKeyboard;
    }

    public final p_2 isKeyboardBackPressOfferUpdatedOnServer() {
        return this.isKeyboardBackPressOfferUpdatedOnServer;
    }

    public final p_2 isShownOfferOnKeyboardBackPress() {
        return this.isShownOfferOnKeyboardBackPress;
    }
}
