/*
 * Builds six composable lambdas once, when the class is first loaded, and hands them out through
 * static getters, so every caller gets the same instances. Four are two-argument functions made
 * from ScreenContentLambda and two are three-argument functions made from LanguageSettingsContent,
 * each wrapped in a ComposableLambdaImpl. No shown code reassigns the fields after the static
 * block, so the getters only depend on class initialisation having run.
 */
package app.prefs;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.autocorrect.ui.ScreenContentLambda;
import app.currency2.LanguageSettingsContent;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ActionCallbacks {
    /**
     * Singleton handle only; all the lambdas live in static fields, so this instance carries none
     * of them.
     */
    public static final ActionCallbacks INSTANCE = new ActionCallbacks();
    private static Function2 buttonContent;
    private static Function2 iconContent;
    private static Function2 tileContentPlaceholder;
    private static Function2 hiddenItemsContent;
    private static Function3 footerContent;
    private static Function3 headerContent;

    static {
        // Each entry pairs its own integer argument for the inner lambda with its own integer for
        // ComposableLambdaImpl, while the false argument is the same for all six.
        ScreenContentLambda screenContentLambda = new ScreenContentLambda(2);
        ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(screenContentLambda, false, -659285123);
        buttonContent = composableLambda;
        ScreenContentLambda screenContentLambda2 = new ScreenContentLambda(3);
        ComposableLambdaImpl composableLambda2 = new ComposableLambdaImpl(screenContentLambda2, false, -944867195);
        iconContent = composableLambda2;
        ScreenContentLambda screenContentLambda3 = new ScreenContentLambda(4);
        ComposableLambdaImpl composableLambda3 = new ComposableLambdaImpl(screenContentLambda3, false, -231049617);
        tileContentPlaceholder = composableLambda3;
        ScreenContentLambda screenContentLambda4 = new ScreenContentLambda(5);
        ComposableLambdaImpl composableLambda4 = new ComposableLambdaImpl(screenContentLambda4, false, 1858275312);
        hiddenItemsContent = composableLambda4;
        LanguageSettingsContent languageSettingsContent = new LanguageSettingsContent(10);
        ComposableLambdaImpl composableLambda5 = new ComposableLambdaImpl(languageSettingsContent, false, -193945273);
        footerContent = composableLambda5;
        LanguageSettingsContent languageSettingsContent2 = new LanguageSettingsContent(11);
        ComposableLambdaImpl composableLambda6 = new ComposableLambdaImpl(languageSettingsContent2, false, -1370469200);
        headerContent = composableLambda6;
    }

    public static Function3 getHeaderContent() {
        return headerContent;
    }

    public static Function3 getFooterContent() {
        return footerContent;
    }

    /**
     * Returns the field named tileContentPlaceholder, the wrapper built from
     * ScreenContentLambda(4).
     */
    public static Function2 getTileContent() {
        return tileContentPlaceholder;
    }

    public static Function2 getButtonContent() {
        return buttonContent;
    }

    public static Function2 getIconContent() {
        return iconContent;
    }

    public static Function2 getHiddenItemsContent() {
        return hiddenItemsContent;
    }
}
