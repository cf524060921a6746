/*
 * Extends Insets2 so that each edge resolves through the state's own insets: the end insets when
 * isAtEnd() is true, the start insets otherwise. Implementers supply only the two insets, alpha
 * and two flags.
 */
package app.transition;

public interface VisibilityState extends Insets2 {

    VisibilityDefaults defaults2 = VisibilityDefaults.INSTANCE;

    @Override
    default int getBottom() {
        Insets2 insets;
        if (isAtEnd()) {
            insets = getEndInsets();
        } else {
            insets = getStartInsets();
        }
        return insets.getBottom();
    }

    @Override
    default int getLeft() {
        Insets2 insets;
        if (isAtEnd()) {
            insets = getEndInsets();
        } else {
            insets = getStartInsets();
        }
        return insets.getLeft();
    }

    @Override
    default int getTop() {
        Insets2 insets;
        if (isAtEnd()) {
            insets = getEndInsets();
        } else {
            insets = getStartInsets();
        }
        return insets.getTop();
    }

    @Override
    default int getRight() {
        Insets2 insets;
        if (isAtEnd()) {
            insets = getEndInsets();
        } else {
            insets = getStartInsets();
        }
        return insets.getRight();
    }

    Insets2 getEndInsets();

    Insets2 getStartInsets();

    float getAlpha();

    boolean isAtEnd();

    boolean isVisible();
}
