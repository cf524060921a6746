/*
 * Zero-argument action with two behaviours, chosen by the constructor used and stored in
 * $r8$classId. The Pref constructor (id 0) writes a language to a preference, sets it as the
 * preferred voice language on the AppPrefs read through a delegate, and sets a boolean state to
 * false. The Function1 constructor (id 1) resolves a language from a state's string, passes its
 * ISO code on, clears another state to an empty string and sets the boolean state to true.
 */
package app.prefs;

import androidx.compose.runtime.MutableState;
import app.delegate.PrefsDelegate;
import app.navigation.AppPrefs;
import app.preferences.Pref;
import app.preferences.PrefWriter;
import app.voice.VoiceLanguages;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public final class PrefsResetAction implements Function0 {
    public final int $r8$classId;
    /**
     * The Object fields hold different types per mode; for example $editMode$delegate is a String
     * in mode 0 but a MutableState of String in mode 1, so each branch casts to match the
     * constructor that filled it.
     */
    public final Object $this_apply;
    public final MutableState $editText$delegate;
    public final Object $editMode$delegate;
    public final Object $voiceWakeEnabled$delegate$inlined;

    public PrefsResetAction(Function1 function1, MutableState editText, MutableState editMode, MutableState voiceWakeEnabled) {
        this.$r8$classId = 1;
        this.$this_apply = function1;
        this.$editText$delegate = editText;
        this.$editMode$delegate = editMode;
        this.$voiceWakeEnabled$delegate$inlined = voiceWakeEnabled;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0: {
                Pref pref = (Pref) this.$this_apply;
                String language = (String) this.$editMode$delegate;
                PrefWriter.write(pref, language);
                KProperty property = PrefsContent.$$delegatedProperties[1];
                AppPrefs appPrefsC = (AppPrefs) ((PrefsDelegate) this.$voiceWakeEnabled$delegate$inlined).getValue(property);
                VoiceLanguages.setPreferredLanguage(appPrefsC, language);
                this.$editText$delegate.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                String strResolveLanguage = VoiceLanguages.resolveLanguage((String) ((MutableState) this.$editMode$delegate).getValue()).getIsoCode();
                ((Function1) this.$this_apply).invoke(strResolveLanguage);
                ((MutableState) this.$voiceWakeEnabled$delegate$inlined).setValue("");
                this.$editText$delegate.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }

    public PrefsResetAction(Pref pref, String language, MutableState editText, PrefsDelegate prefsDelegate) {
        this.$r8$classId = 0;
        this.$this_apply = pref;
        this.$editMode$delegate = language;
        this.$editText$delegate = editText;
        this.$voiceWakeEnabled$delegate$inlined = prefsDelegate;
    }
}
