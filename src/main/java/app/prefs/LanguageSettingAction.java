/*
 * Zero-argument callback that, when run, passes the captured language's ISO code to setTmpValue
 * and returns Unit; repeated calls pass the same code again.
 */
package app.prefs;

import app.voice.VoiceLanguage;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LanguageSettingAction implements Function0 {
    final Function1 setTmpValue;
    final VoiceLanguage language;

    public LanguageSettingAction(Function1 setTmpValue, VoiceLanguage language) {
        this.setTmpValue = setTmpValue;
        this.language = language;
    }

    @Override
    public final Object invoke() {
        this.setTmpValue.invoke(this.language.getIsoCode());
        return Unit.INSTANCE;
    }
}
