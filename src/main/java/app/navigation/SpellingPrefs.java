package app.navigation;

import Ia.b_2;

import app.spelling.LanguageSource;

import Q3.a_2;

import xb.p_2;

/**
 * Spell-check preferences. Only languageMode has a getter, but both boolean prefs are still
 * created on construction.
 */
public final class SpellingPrefs {
    final AppPrefs appPrefs;
    private final p_2 languageMode;
    private final p_2 useContacts;
    private final p_2 useUdmEntries;

    public SpellingPrefs(AppPrefs appPrefs) {
        this.appPrefs = appPrefs;
        // Read and written through b_2(14). It defaults to using the keyboard subtypes.
        this.languageMode = appPrefs.converterPref("spelling__language_mode", LanguageSource.USE_KEYBOARD_SUBTYPES, new b_2(14));
        this.useContacts = a_2.o(appPrefs, "spelling__use_contacts", true);
        this.useUdmEntries = a_2.o(appPrefs, "spelling__use_udm_entries", true);
    }

    public final p_2 getLanguageMode() {
        return this.languageMode;
    }
}
