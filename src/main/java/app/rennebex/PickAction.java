package app.rennebex;

import app.voice.VoiceLanguage;

public final class PickAction implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function1 onPick;
    final VoiceLanguage lang;

    public PickAction(kotlin.jvm.functions.Function1 onPick, VoiceLanguage lang) {
        this.onPick = onPick;
        this.lang = lang;
    }

    /**
     * Passes the language fixed at construction to onPick; the result is always kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        onPick.invoke(lang);
        return kotlin.Unit.INSTANCE;
    }
}
