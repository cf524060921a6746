package app.rennebex;

import app.voice.VoiceLanguage;

public final class PickAction implements Wb.a_2 {
    final Wb.c_2 onPick;
    final VoiceLanguage lang;

    public PickAction(Wb.c_2 onPick, VoiceLanguage lang) {
        this.onPick = onPick;
        this.lang = lang;
    }

    /**
     * Passes the language fixed at construction to onPick; the result is always Jb.B_2.a.
     */
    @Override
    public final Object invoke() {
        onPick.invoke(lang);
        return Jb.B_2.a;
    }
}
