/*
 * Wraps one GlideTypingController, and the kind fixed at construction picks what invoke computes.
 * Kind 0 reads a Boolean preference from the controller's getPrefs12 settings. Kinds 1 to 3 return
 * the result of a static GlideTypingController query for the controller.
 */
package app.gesture;

public final class LazyAction implements Wb.a_2 {
    public final GlideTypingController owner;
    public final int kind;

    public LazyAction(
            GlideTypingController controller,
            int count) {
        this.kind = count;
        this.owner = controller;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        GlideTypingController controllerGlide = this.owner;
        switch (kind) {
            case 0:
                Boolean enabled = (Boolean) ((xb.i_2) controllerGlide.getPrefs12().C().a()).f();
                // Calling getClass on a null value throws NullPointerException, so a null
                // preference never reaches the caller.
                enabled.getClass();
                return enabled;
            case 1:
                return GlideTypingController.isGlideClassifierActive(controllerGlide);
            case 2:
                return GlideTypingController.isPreviewPaced(controllerGlide);
            case 3:
                return GlideTypingController.getPreviewDelay(controllerGlide);
            // Any kind other than 0 to 3 clears the classifier and returns kotlin.Unit.INSTANCE.
            default:
                GlideTypingController.clearGlideClassifier(controllerGlide);
                return kotlin.Unit.INSTANCE;
        }
    }
}
