/*
 * Creates 58 composable content functions once, at class initialization, and returns them from
 * static getters. Thirty wrap ScreenContent(0) to ScreenContent(29) and twenty-eight wrap
 * ComposeRouteBlock(0) to ComposeRouteBlock(27), each inside a KeyedLambda built with false and
 * its own int constant. The fields are private and assigned only in their initializers. So every
 * getter returns one fixed reference, and callers comparing results by identity always see the
 * same object.
 */
package app.navigation;

import compose.KeyedLambda;
import functions.ContentFunction;

/**
 * The class is final and all its state lives in static fields; the instance adds nothing of its
 * own.
 */
public final class ComposableSingletons {
    /**
     * Static initializers run top to bottom, so this instance is built before any lambda field.
     * The first use of INSTANCE or of any getter creates all 58 objects together.
     */
    public static final ComposableSingletons INSTANCE = new ComposableSingletons();
    /**
     * In the M series the number after composableM always equals the ScreenContent argument, which
     * is what lets getComposableMn be read as the lambda for ScreenContent(n). Keep the two in
     * step when adding or reordering fields.
     */
    private static ContentFunction composableM0 = new KeyedLambda(new ScreenContent(0), false, 1664495594);
    private static ContentFunction composableM1 = new KeyedLambda(new ScreenContent(1), false, 1967382985);
    private static ContentFunction composableM2 = new KeyedLambda(new ScreenContent(2), false, 1809620061);
    private static ContentFunction composableM3 = new KeyedLambda(new ScreenContent(3), false, -2024696920);
    private static ContentFunction composableM4 = new KeyedLambda(new ScreenContent(4), false, -1721809529);
    private static ContentFunction composableM5 = new KeyedLambda(new ScreenContent(5), false, -1418922138);
    private static ContentFunction composableM6 = new KeyedLambda(new ScreenContent(6), false, -1116034747);
    private static ContentFunction composableM7 = new KeyedLambda(new ScreenContent(7), false, -813147356);
    private static ContentFunction composableM8 = new KeyedLambda(new ScreenContent(8), false, -510259965);
    private static ContentFunction composableM9 = new KeyedLambda(new ScreenContent(9), false, -207372574);
    private static ContentFunction composableM10 = new KeyedLambda(new ScreenContent(10), false, -1760850252);
    private static ContentFunction composableM11 = new KeyedLambda(new ScreenContent(11), false, 95514817);
    private static ContentFunction composableM12 = new KeyedLambda(new ScreenContent(12), false, -1830897173);
    private static ContentFunction composableM13 = new KeyedLambda(new ScreenContent(13), false, -1528009782);
    private static ContentFunction composableM14 = new KeyedLambda(new ScreenContent(14), false, 2112507452);
    private static ContentFunction composableM15 = new KeyedLambda(new ScreenContent(15), false, -1225122391);
    private static ContentFunction composableM16 = new KeyedLambda(new ScreenContent(16), false, -922235000);
    private static ContentFunction composableM17 = new KeyedLambda(new ScreenContent(17), false, -619347609);
    private static ContentFunction composableM18 = new KeyedLambda(new ScreenContent(18), false, -316460218);
    private static ContentFunction composableM19 = new KeyedLambda(new ScreenContent(19), false, -13572827);
    private static ContentFunction composableM20 = new KeyedLambda(new ScreenContent(20), false, 289314564);
    private static ContentFunction composableM21 = new KeyedLambda(new ScreenContent(21), false, 1470695847);
    private static ContentFunction composableM22 = new KeyedLambda(new ScreenContent(22), false, 592201955);
    private static ContentFunction composableM23 = new KeyedLambda(new ScreenContent(23), false, 895089346);
    private static ContentFunction composableM24 = new KeyedLambda(new ScreenContent(24), false, -1031322644);
    private static ContentFunction composableM25 = new KeyedLambda(new ScreenContent(25), false, -728435253);
    private static ContentFunction composableM26 = new KeyedLambda(new ScreenContent(26), false, -1879572453);
    private static ContentFunction composableM27 = new KeyedLambda(new ScreenContent(27), false, -425547862);
    private static ContentFunction composableM28 = new KeyedLambda(new ScreenContent(28), false, -122660471);
    private static ContentFunction composableM29 = new KeyedLambda(new ScreenContent(29), false, 180226920);
    /**
     * The N series follows the same pattern with ComposeRouteBlock, its suffix matching the
     * argument from 0 through 27. It stops two entries short of the M series, so there is no
     * composableN28 or composableN29.
     */
    private static ContentFunction composableN0 = new KeyedLambda(new ComposeRouteBlock(0), false, 483114311);
    private static ContentFunction composableN1 = new KeyedLambda(new ComposeRouteBlock(1), false, 786001702);
    private static ContentFunction composableN2 = new KeyedLambda(new ComposeRouteBlock(2), false, 1773583238);
    private static ContentFunction composableN3 = new KeyedLambda(new ComposeRouteBlock(3), false, 1088889093);
    private static ContentFunction composableN4 = new KeyedLambda(new ComposeRouteBlock(4), false, 1391776484);
    private static ContentFunction composableN5 = new KeyedLambda(new ComposeRouteBlock(5), false, 1694663875);
    private static ContentFunction composableN6 = new KeyedLambda(new ComposeRouteBlock(6), false, -231748115);
    private static ContentFunction composableN7 = new KeyedLambda(new ComposeRouteBlock(7), false, 71139276);
    private static ContentFunction composableN8 = new KeyedLambda(new ComposeRouteBlock(8), false, -1576685062);
    private static ContentFunction composableN9 = new KeyedLambda(new ComposeRouteBlock(9), false, 374026667);
    private static ContentFunction composableN10 = new KeyedLambda(new ComposeRouteBlock(10), false, 676914058);
    private static ContentFunction composableN11 = new KeyedLambda(new ComposeRouteBlock(11), false, 979801449);
    private static ContentFunction composableN12 = new KeyedLambda(new ComposeRouteBlock(12), false, 1282688840);
    private static ContentFunction composableN13 = new KeyedLambda(new ComposeRouteBlock(13), false, 2076470629);
    private static ContentFunction composableN14 = new KeyedLambda(new ComposeRouteBlock(14), false, 1585576231);
    private static ContentFunction composableN15 = new KeyedLambda(new ComposeRouteBlock(15), false, 1888463622);
    private static ContentFunction composableN16 = new KeyedLambda(new ComposeRouteBlock(16), false, -2103616283);
    private static ContentFunction composableN17 = new KeyedLambda(new ComposeRouteBlock(17), false, -1800728892);
    private static ContentFunction composableN18 = new KeyedLambda(new ComposeRouteBlock(18), false, -970910280);
    private static ContentFunction composableN19 = new KeyedLambda(new ComposeRouteBlock(19), false, -668022889);
    private static ContentFunction composableN20 = new KeyedLambda(new ComposeRouteBlock(20), false, -365135498);
    private static ContentFunction composableN21 = new KeyedLambda(new ComposeRouteBlock(21), false, 864921065);
    private static ContentFunction composableN22 = new KeyedLambda(new ComposeRouteBlock(22), false, 1167808456);
    private static ContentFunction composableN23 = new KeyedLambda(new ComposeRouteBlock(23), false, -1915609276);
    private static ContentFunction composableN24 = new KeyedLambda(new ComposeRouteBlock(24), false, -1612721885);
    private static ContentFunction composableN25 = new KeyedLambda(new ComposeRouteBlock(25), false, -1309834494);
    private static ContentFunction composableN26 = new KeyedLambda(new ComposeRouteBlock(26), false, -1006947103);
    private static ContentFunction composableN27 = new KeyedLambda(new ComposeRouteBlock(27), false, -704059712);

    /**
     * Returns composableM0, the KeyedLambda around ScreenContent(0). Nothing is created here, so
     * repeated calls return one reference.
     */
    public static ContentFunction getComposableM0() {
        return composableM0;
    }

    public static ContentFunction getComposableM1() {
        return composableM1;
    }

    public static ContentFunction getComposableM2() {
        return composableM2;
    }

    public static ContentFunction getComposableM3() {
        return composableM3;
    }

    public static ContentFunction getComposableM4() {
        return composableM4;
    }

    /**
     * Returns composableM5, built from ScreenContent(5). Calling it before any other getter still
     * triggers creation of every field, not just this one.
     */
    public static ContentFunction getComposableM5() {
        return composableM5;
    }

    public static ContentFunction getComposableM6() {
        return composableM6;
    }

    public static ContentFunction getComposableM7() {
        return composableM7;
    }

    public static ContentFunction getComposableM8() {
        return composableM8;
    }

    public static ContentFunction getComposableM9() {
        return composableM9;
    }

    /**
     * Example: getComposableM10() returns the wrapper built at initialization as
     * KeyedLambda(ScreenContent(10), false, -1760850252), the same object on every call.
     */
    public static ContentFunction getComposableM10() {
        return composableM10;
    }

    public static ContentFunction getComposableM11() {
        return composableM11;
    }

    public static ContentFunction getComposableM12() {
        return composableM12;
    }

    public static ContentFunction getComposableM13() {
        return composableM13;
    }

    public static ContentFunction getComposableM14() {
        return composableM14;
    }

    /**
     * Returns the ScreenContent(15) wrapper; the getter is static, so no ComposableSingletons
     * instance is needed to call it.
     */
    public static ContentFunction getComposableM15() {
        return composableM15;
    }

    public static ContentFunction getComposableM16() {
        return composableM16;
    }

    public static ContentFunction getComposableM17() {
        return composableM17;
    }

    public static ContentFunction getComposableM18() {
        return composableM18;
    }

    public static ContentFunction getComposableM19() {
        return composableM19;
    }

    /**
     * Returns the lambda for ScreenContent(20). Like every getter here it needs no null check,
     * because its field is set during class initialization.
     */
    public static ContentFunction getComposableM20() {
        return composableM20;
    }

    public static ContentFunction getComposableM21() {
        return composableM21;
    }

    public static ContentFunction getComposableM22() {
        return composableM22;
    }

    public static ContentFunction getComposableM23() {
        return composableM23;
    }

    public static ContentFunction getComposableM24() {
        return composableM24;
    }

    /**
     * Returns the ScreenContent(25) wrapper built at class initialization.
     */
    public static ContentFunction getComposableM25() {
        return composableM25;
    }

    public static ContentFunction getComposableM26() {
        return composableM26;
    }

    public static ContentFunction getComposableM27() {
        return composableM27;
    }

    public static ContentFunction getComposableM28() {
        return composableM28;
    }

    /**
     * Highest M getter: ScreenContent(29) is the last index wrapped, and no getter returns a
     * lambda for a larger ScreenContent index.
     */
    public static ContentFunction getComposableM29() {
        return composableM29;
    }

    /**
     * First N getter, returning the KeyedLambda around ComposeRouteBlock(0). The N getters mirror
     * the M getters and differ only in which field they read.
     */
    public static ContentFunction getComposableN0() {
        return composableN0;
    }

    public static ContentFunction getComposableN1() {
        return composableN1;
    }

    public static ContentFunction getComposableN2() {
        return composableN2;
    }

    public static ContentFunction getComposableN3() {
        return composableN3;
    }

    public static ContentFunction getComposableN4() {
        return composableN4;
    }

    /**
     * Returns composableN5 around ComposeRouteBlock(5). There is no setter, so code outside this
     * class cannot swap the lambda it hands out.
     */
    public static ContentFunction getComposableN5() {
        return composableN5;
    }

    public static ContentFunction getComposableN6() {
        return composableN6;
    }

    public static ContentFunction getComposableN7() {
        return composableN7;
    }

    public static ContentFunction getComposableN8() {
        return composableN8;
    }

    public static ContentFunction getComposableN9() {
        return composableN9;
    }

    /**
     * Example: getComposableN10() yields KeyedLambda(ComposeRouteBlock(10), false, 676914058),
     * created when the class was initialized.
     */
    public static ContentFunction getComposableN10() {
        return composableN10;
    }

    public static ContentFunction getComposableN11() {
        return composableN11;
    }

    public static ContentFunction getComposableN12() {
        return composableN12;
    }

    public static ContentFunction getComposableN13() {
        return composableN13;
    }

    public static ContentFunction getComposableN14() {
        return composableN14;
    }

    /**
     * Returns the ComposeRouteBlock(15) wrapper, created in the same initialization pass as every
     * M lambda.
     */
    public static ContentFunction getComposableN15() {
        return composableN15;
    }

    public static ContentFunction getComposableN16() {
        return composableN16;
    }

    public static ContentFunction getComposableN17() {
        return composableN17;
    }

    public static ContentFunction getComposableN18() {
        return composableN18;
    }

    public static ContentFunction getComposableN19() {
        return composableN19;
    }

    /**
     * Returns the wrapper around ComposeRouteBlock(20). The ComposeRouteBlock index cannot be
     * chosen at call time, only by picking the getter.
     */
    public static ContentFunction getComposableN20() {
        return composableN20;
    }

    public static ContentFunction getComposableN21() {
        return composableN21;
    }

    public static ContentFunction getComposableN22() {
        return composableN22;
    }

    public static ContentFunction getComposableN23() {
        return composableN23;
    }

    public static ContentFunction getComposableN24() {
        return composableN24;
    }

    /**
     * Returns the ComposeRouteBlock(25) wrapper; N25 through N27 are the last three fields
     * initialized in this class.
     */
    public static ContentFunction getComposableN25() {
        return composableN25;
    }

    public static ContentFunction getComposableN26() {
        return composableN26;
    }

    /**
     * Last N getter: ComposeRouteBlock(27) is the highest index wrapped, one below the count of 28
     * N fields.
     */
    public static ContentFunction getComposableN27() {
        return composableN27;
    }
}
