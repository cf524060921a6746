/*
 * Holds fourteen composable function objects, numbered 11 to 24. Each is created once when the
 * class initialises and its getter returns it unchanged, so every caller shares the same instance.
 * Each is an r0.c_2 that wraps a LambdaDispatcher built with its own number, together with false
 * and a fixed integer key.
 */
package app.dictionary.ui;

import Wb.Function2;
import app.grammar.LambdaDispatcher;

public final class WordDialogLambdas {
    /**
     * The getters are static; WordEditorContent touches INSTANCE first and then calls
     * getComposable23 for its button icon.
     */
    public static final WordDialogLambdas INSTANCE = new WordDialogLambdas();
    /**
     * The dispatcher number matches the field suffix and each field has its own key constant, so
     * editing one without the other makes a getter name lead to a different dispatcher.
     */
    private static Function2 composable11 = new r0.c_2(new LambdaDispatcher(11), false, 1707298312);
    private static Function2 composable12 = new r0.c_2(new LambdaDispatcher(12), false, 994395494);
    private static Function2 composable13 = new r0.c_2(new LambdaDispatcher(13), false, 1491733635);
    private static Function2 composable14 = new r0.c_2(new LambdaDispatcher(14), false, -801638065);
    private static Function2 composable15 = new r0.c_2(new LambdaDispatcher(15), false, 398945580);
    private static Function2 composable16 = new r0.c_2(new LambdaDispatcher(16), false, 1838145359);
    private static Function2 composable17 = new r0.c_2(new LambdaDispatcher(17), false, 1830765038);
    private static Function2 composable18 = new r0.c_2(new LambdaDispatcher(18), false, -2141709818);
    private static Function2 composable19 = new r0.c_2(new LambdaDispatcher(19), false, -644263707);
    private static Function2 composable20 = new r0.c_2(new LambdaDispatcher(20), false, -176475164);
    private static Function2 composable21 = new r0.c_2(new LambdaDispatcher(21), false, 670383692);
    private static Function2 composable22 = new r0.c_2(new LambdaDispatcher(22), false, 196115463);
    private static Function2 composable23 = new r0.c_2(new LambdaDispatcher(23), false, -397524577);
    private static Function2 composable24 = new r0.c_2(new LambdaDispatcher(24), false, -1987487378);

    /**
     * Returns the stored object rather than a new one, so repeated calls give the same reference.
     */
    public static Function2 getComposable11() {
        return composable11;
    }


    public static Function2 getComposable12() {
        return composable12;
    }


    public static Function2 getComposable13() {
        return composable13;
    }


    public static Function2 getComposable14() {
        return composable14;
    }


    public static Function2 getComposable15() {
        return composable15;
    }


    public static Function2 getComposable16() {
        return composable16;
    }


    public static Function2 getComposable17() {
        return composable17;
    }


    public static Function2 getComposable18() {
        return composable18;
    }


    public static Function2 getComposable19() {
        return composable19;
    }


    public static Function2 getComposable20() {
        return composable20;
    }


    public static Function2 getComposable21() {
        return composable21;
    }


    public static Function2 getComposable22() {
        return composable22;
    }


    public static Function2 getComposable23() {
        return composable23;
    }


    public static Function2 getComposable24() {
        return composable24;
    }

}
