/*
 * Returns the list t7.Edge.c builds from the down handler and the given composer.
 */
package app.gesture;

import java.util.List;

public final class ScanModes {
    public static List flowFor(j0.o_2 composer) {
        Handlers.INSTANCE.getClass();
        return t7.Edge.c(
                Handlers.getDownHandler(),
                composer);
    }
}
