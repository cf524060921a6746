/*
 * Holds three composable lambdas that are built once in the static initializer and handed out by
 * static getters, so every caller gets the same instances. Each one wraps a
 * LanguageSettingsContent built with a different integer (5, 6 or 7) in a ComposableLambda, along
 * with its own fixed integer key and false.
 */
package app.autocorrect.ui;

import app.currency2.LanguageSettingsContent;

import lambdas.ComposableLambda;

import kotlin.jvm.functions.Function3;

public final class AutocorrectLambdas {
    public static final AutocorrectLambdas INSTANCE = new AutocorrectLambdas();
    /**
     * Assigned only in the static block; the getters return these fields and never rebuild them.
     */
    private static Function3 autocorrectToggleLambda;
    private static Function3 spellcheckToggleLambda;
    private static Function3 typingToggleLambda;


    static {
        LanguageSettingsContent languageSettingsContent = new LanguageSettingsContent(5);

        autocorrectToggleLambda = new ComposableLambda(languageSettingsContent,false, 1326403645);
        LanguageSettingsContent languageSettingsContent2 = new LanguageSettingsContent(6);

        spellcheckToggleLambda = new ComposableLambda(languageSettingsContent2,false, 1664906815);
        LanguageSettingsContent languageSettingsContent3 = new LanguageSettingsContent(7);

        typingToggleLambda = new ComposableLambda(languageSettingsContent3,false, 656157255);
    }



    public static Function3 autocorrectToggle() {
        return autocorrectToggleLambda;
    }



    public static Function3 spellcheckToggle() {
        return spellcheckToggleLambda;
    }



    public static Function3 typingToggle() {
        return typingToggleLambda;
    }
}
