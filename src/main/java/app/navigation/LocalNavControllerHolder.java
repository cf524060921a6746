package app.navigation;

import locals.ScopedLocal;
import locals.StaticScopedLocal;

public abstract class LocalNavControllerHolder {
    /**
     * One shared instance for the whole process, built with VoiceLanguage(0).
     */
    private static final ScopedLocal LocalNavController = new StaticScopedLocal(new VoiceLanguage(0));
    public static final int INITIAL_INDEX = 0;

    public static final ScopedLocal getLocalNavController() {
        return LocalNavController;
    }
}
