/*
 * Singleton that holds twelve lambdas, each built once at class load by wrapping a ClipMatcher or
 * LanguageDictionaryChecker variant in r0.c_2 together with a fixed number. The three-argument
 * lambdas use ClipMatcher variants 17 to 22, and the two-argument lambdas use
 * LanguageDictionaryChecker variants 5 to 10.
 */
package app.theme2;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SettingsComposables {
    public static final SettingsComposables INSTANCE = new SettingsComposables();
    private static Function3 sliderLambda = new r0.c_2(new ClipMatcher(17), false, -1065494247);
    private static Function2 textLambda = new r0.c_2(new LanguageDictionaryChecker(10), false, -1928462077);
    private static Function3 rowLambda = new r0.c_2(new ClipMatcher(22), false, -2066913387);
    private static Function3 buttonLambda = new r0.c_2(new ClipMatcher(20), false, -566051689);
    private static Function3 badgeLambda = new r0.c_2(new ClipMatcher(21), false, -622917035);
    private static Function2 iconButtonLambda = new r0.c_2(new LanguageDictionaryChecker(8), false, 1520980016);
    private static Function3 cardLambda = new r0.c_2(new ClipMatcher(19), false, 1619943605);
    private static Function2 tabLambda = new r0.c_2(new LanguageDictionaryChecker(5), false, 1812587587);
    private static Function3 chipLambda = new r0.c_2(new ClipMatcher(18), false, 374299363);
    private static Function2 dialogLambda = new r0.c_2(new LanguageDictionaryChecker(9), false, 499814576);
    private static Function2 menuLambda = new r0.c_2(new LanguageDictionaryChecker(6), false, 313863481);
    private static Function2 sheetLambda = new r0.c_2(new LanguageDictionaryChecker(7), false, -761370243);

    /**
     * The field is not reassigned in this class, so repeated calls return the same object instead
     * of a fresh one.
     */
    public static Function3 getSliderLambda() {
        return sliderLambda;
    }

    public static Function2 getTextLambda() {
        return textLambda;
    }

    public static Function3 getRowLambda() {
        return rowLambda;
    }

    public static Function3 getButtonLambda() {
        return buttonLambda;
    }

    public static Function3 getBadgeLambda() {
        return badgeLambda;
    }

    public static Function2 getIconButtonLambda() {
        return iconButtonLambda;
    }

    public static Function3 getCardLambda() {
        return cardLambda;
    }

    public static Function2 getTabLambda() {
        return tabLambda;
    }

    public static Function3 getChipLambda() {
        return chipLambda;
    }

    public static Function2 getDialogLambda() {
        return dialogLambda;
    }
}
