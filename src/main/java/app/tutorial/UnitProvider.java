package app.tutorial;

import Jb.B_2;

import Wb.a_2;

/**
 * Takes no arguments and always returns B_2.a.
 */
public final class UnitProvider implements a_2 {
    @Override
    public final Object invoke() {
        // Reads the screen's delegated property table
        dc.k[] properties = TutorialScreenKt.$$delegatedProperties;
        return B_2.a;
    }
}
