/*
 * Builds two f_2 objects once, during static initialization. Each is a c_2 wrapping a
 * TutorialContentLambda with index 0 or 1, false and a fixed integer key, and the getters return
 * those same instances on every call.
 */
package app.tutorial;

import Wb.f_2;

import r0.c_2;

public final class ListenerHolder {
    public static final ListenerHolder INSTANCE = new ListenerHolder();

    private static f_2 primaryListener;
    private static f_2 secondaryListener;

    static {
        primaryListener = new c_2(new TutorialContentLambda(0), false, 1018425863);
        secondaryListener = new c_2(new TutorialContentLambda(1), false, -1920883122);
    }

    public static f_2 getPrimaryListener() {
        return primaryListener;
    }

    public static f_2 getSecondaryListener() {
        return secondaryListener;
    }

}
