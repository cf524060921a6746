/*
 * Read-only contract for four integer edges, with an InsetsDefaults handle reachable as
 * Insets2.defaults.
 */
package app.transition;

public interface Insets2 {

    InsetsDefaults defaults = InsetsDefaults.INSTANCE;

    int getBottom();

    int getLeft();

    int getTop();

    int getRight();
}
