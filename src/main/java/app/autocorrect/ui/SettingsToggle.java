/*
 * Handles a Boolean toggle change for one of two settings, chosen by caseIndex. Switching on
 * always logs the change and writes the value to the preference store. Switching off first asks
 * LanguageSettings which languages are enabled for the current text. With two or more, it sets
 * enabledState to true and leaves the preference as it is. Otherwise it logs and writes the value
 * exactly as the switch-on path does.
 */
package app.autocorrect.ui;

import app.spelling.LanguageSettings;

import kotlin.Unit;

import compose.MutableState;

import prefs.PrefsDelegate;

import prefdata.PrefValue;

import collections.CollectionMapper;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

public final class SettingsToggle implements Function1 {
    /**
     * Case 0 passes languages to getEnabledLanguages as it is; any other value treats its elements
     * as AutocorrectLanguageRow and maps them to their languages first.
     */
    public final int caseIndex;
    public final List languages;

    public final MutableState textState;
    public final MutableState enabledState;
    public final PrefsDelegate store;



    public SettingsToggle(List list, MutableState textState, MutableState enabledState, PrefsDelegate store, int caseIndex) {
        this.caseIndex = caseIndex;
        this.languages = list;
        this.textState = textState;
        this.enabledState = enabledState;
        this.store = store;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        switch (this.caseIndex) {
            case 0:
                // A null argument fails while unboxing, and a non-Boolean argument fails at the
                // cast, before any state changes.
                boolean booleanValue = ((Boolean) obj).booleanValue();


                if (!booleanValue) {
                    LanguageSettings languageSettings = LanguageSettings.INSTANCE;
                    str = (String) this.textState.getValue();
                    // getClass on the singleton only forces a null check; getEnabledLanguages
                    // itself is called statically.
                    languageSettings.getClass();
                    List list = this.languages;

                    // Example: if the lookup returns two languages, the switch-off is held back
                    // and only enabledState changes; with one or none, false is logged and stored.
                    if (LanguageSettings.getEnabledLanguages(str, list).size() >= 2) {
                        this.enabledState.setValue(Boolean.TRUE);
                    } else {
                        PrefsDelegate prefsDelegate = this.store;
                        // Logs the toggle's key, the fixed section name and the new value, then
                        // stores obj through the same toggle with true as the second argument to
                        // set.
                        AutocorrectSettingsKt.logPreferenceChange(AutocorrectSettingsKt.getPrefs(prefsDelegate).getSettings().getToggle().getKey(), "autocorrect_languages", booleanValue);
                        ((PrefValue) AutocorrectSettingsKt.getPrefs(prefsDelegate).getSettings().getToggle()).set(obj, true);
                    }
                } else {
                    PrefsDelegate prefsDelegate2 = this.store;
                    AutocorrectSettingsKt.logPreferenceChange(AutocorrectSettingsKt.getPrefs(prefsDelegate2).getSettings().getToggle().getKey(), "autocorrect_languages", booleanValue);
                    ((PrefValue) AutocorrectSettingsKt.getPrefs(prefsDelegate2).getSettings().getToggle()).set(obj, true);
                }
                return Unit.INSTANCE;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();


                // Sizes the list from languages, with 10 as the default given to
                // collectionSizeOrDefault, then collects each row's language for the lookup.
                ArrayList arrayList = new ArrayList(CollectionMapper.collectionSizeOrDefault(languages, 10));
                // The unchecked cast means any element that is not an AutocorrectLanguageRow
                // throws ClassCastException inside this loop.
                for (AutocorrectLanguageRow row : (Iterable<AutocorrectLanguageRow>) languages) {
                    arrayList.add(row.getLanguage());
                }

                if (!booleanValue2) {
                    LanguageSettings languageSettings2 = LanguageSettings.INSTANCE;
                    str = (String) this.textState.getValue();
                    languageSettings2.getClass();

                    if (LanguageSettings.getEnabledLanguages(str, arrayList).size() >= 2) {
                        this.enabledState.setValue(Boolean.TRUE);
                    } else {
                        PrefsDelegate prefsDelegate3 = this.store;
                        // Unlike case 0, this branch reads the toggle through PrefSwitchUi but
                        // still logs through AutocorrectSettingsKt, under "typing_settings".
                        AutocorrectSettingsKt.logPreferenceChange(PrefSwitchUi.getPrefs(prefsDelegate3).getSettings().getToggle().getKey(), "typing_settings", booleanValue2);
                        ((PrefValue) PrefSwitchUi.getPrefs(prefsDelegate3).getSettings().getToggle()).set(obj, true);
                    }
                } else {
                    PrefsDelegate prefsDelegate4 = this.store;
                    AutocorrectSettingsKt.logPreferenceChange(PrefSwitchUi.getPrefs(prefsDelegate4).getSettings().getToggle().getKey(), "typing_settings", booleanValue2);
                    ((PrefValue) PrefSwitchUi.getPrefs(prefsDelegate4).getSettings().getToggle()).set(obj, true);
                }
                return Unit.INSTANCE;
        }
    }
}
