/*
 * Builds four composable lambdas once in the static initializer and exposes each through a static
 * getter, so callers always receive the same shared instances. The two Function2 values wrap a
 * ScreenLambda built with 29 and a ScreenContentLambda built with 0. The two Function3 values wrap
 * LanguageSettingsContent built with 8 and 9. Each is wrapped in a ComposableLambda with its own
 * fixed integer key and false.
 */
package app.autocorrect.ui;

import app.currency2.LanguageSettingsContent;

import lambdas.ComposableLambda;

import screens.ScreenLambda;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class TypingLambdas {
    public static final TypingLambdas INSTANCE = new TypingLambdas();

    /**
     * These fields are assigned only in the static block below; none of the getters replaces them.
     */
    private static Function3 preferenceActionLambda;
    private static Function2 preferenceListenerLambda;
    private static Function2 settingsListenerLambda;
    private static Function3 settingsActionLambda;


    static {
        ScreenLambda screenLambda = new ScreenLambda(29);


        preferenceListenerLambda = new ComposableLambda(screenLambda,false, -1067752017);

        ScreenContentLambda screenContentLambda = new ScreenContentLambda(0);


        settingsListenerLambda = new ComposableLambda(screenContentLambda,false, 1538965415);

        LanguageSettingsContent languageSettingsContent4 = new LanguageSettingsContent(8);


        preferenceActionLambda = new ComposableLambda(languageSettingsContent4,false, 1091016944);

        LanguageSettingsContent languageSettingsContent5 = new LanguageSettingsContent(9);


        settingsActionLambda = new ComposableLambda(languageSettingsContent5,false, 1624044586);
    }



    public static Function2 preferenceListener() {
        return preferenceListenerLambda;
    }



    public static Function3 preferenceAction() {
        return preferenceActionLambda;
    }



    public static Function2 settingsListener() {
        return settingsListenerLambda;
    }



    public static Function3 settingsAction() {
        return settingsActionLambda;
    }
}
