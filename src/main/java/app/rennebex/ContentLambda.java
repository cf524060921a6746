/*
 * Routes two-argument calls to FocusController according to kind. Kind 0 drags the chip by two
 * float deltas, 1 draws the sheet content, 2 returns replaceText's result, 3 starts the mic with
 * two callbacks, and any other kind composes the parked edge chip. In that last case the chip's
 * state is read from the controller and its six handlers are cached in the composer. One of those
 * handlers is an instance of this class with kind 0, so drags on the chip come back through the
 * first branch.
 */
package app.rennebex;

import app.compose.util.AppHelpers;

public final class ContentLambda implements Wb.Function2 {
    public final int kind;
    public final FocusController owner;

    public ContentLambda(FocusController focusController, int i2) {
        this.kind = i2;
        this.owner = focusController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind fixes how both arguments are cast, so arguments of the wrong types for a kind throw
        // ClassCastException.
        switch (kind) {
            case 0: {
                float floatValue = ((Number) obj).floatValue();
                float floatValue2 = ((Number) obj2).floatValue();
                FocusController.dragChipBy(this.owner, floatValue, floatValue2);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                j0.Composer composer = (j0.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                FocusController.SheetContent(this.owner, composer, intValue);
                return kotlin.Unit.INSTANCE;
            }
            case 2:
                // Unlike the other branches, this one hands back whatever replaceText returns
                // instead of Unit.
                return FocusController.replaceText(this.owner, (String) obj, (String) obj2);
            case 3: {
                Wb.Function1 function1 = (Wb.Function1) obj;
                Wb.Function1 function12 = (Wb.Function1) obj2;
                FocusController.startMic(this.owner, function1, function12);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                j0.Composer composer = (j0.Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // For an intValue of 2, (2 & 3) is 2, so parametersChanged is false and forcedFlag
                // is 0. For an intValue of 3, both are set.
                boolean parametersChanged = (intValue & 3) != 2;
                int forcedFlag = intValue & 1;
                j0.ComposerImpl impl = (j0.ComposerImpl) composer;
                // When P returns false, nothing is built and S is called instead.
                if (impl.P(forcedFlag, parametersChanged)) {
                    FocusController controller = this.owner;
                    boolean collapsed = controller.getCollapsed();
                    boolean tryOutHint = controller.getTryOutHint();
                    HorizontalSide parkedEdge = controller.getParkedEdge();
                    boolean rememberTextCallback = impl.i(controller);
                    // Each block reads a value with M and replaces it through j0 only when i
                    // reports a change for the controller or the value is the j_2.a marker. This
                    // lets handlers be reused across passes until the controller changes. M takes
                    // no key, so the six blocks depend on being read in this same order on every
                    // pass.
                    Object cache2 = impl.M();
                    j0.O_2 empty = j0.j_2.a;
                    if (rememberTextCallback || cache2 == empty) {
                        cache2 = new ControllerEventHandler(0, controller);
                        impl.j0(cache2);
                    }
                    Wb.Function1 onTextCallback = (Wb.Function1) cache2;
                    boolean rememberTapA = impl.i(controller);
                    Object cache3 = impl.M();
                    if (rememberTapA || cache3 == empty) {
                        cache3 = new ControllerAction(2, controller);
                        impl.j0(cache3);
                    }
                    Wb.Function0 onTapA = (Wb.Function0) cache3;
                    boolean rememberTapB = impl.i(controller);
                    Object cache4 = impl.M();
                    if (rememberTapB || cache4 == empty) {
                        cache4 = new ControllerAction(3, controller);
                        impl.j0(cache4);
                    }
                    Wb.Function0 onTapB = (Wb.Function0) cache4;
                    boolean rememberDrag = impl.i(controller);
                    Object cache5 = impl.M();
                    if (rememberDrag || cache5 == empty) {
                        // Kind 0 of this class forwards the two floats to dragChipBy on the same
                        // controller.
                        cache5 = new ContentLambda(controller, 0);
                        impl.j0(cache5);
                    }
                    Wb.Function2 dragHandler = (Wb.Function2) cache5;
                    boolean rememberTapC = impl.i(controller);
                    Object cache6 = impl.M();
                    if (rememberTapC || cache6 == empty) {
                        cache6 = new ControllerAction(4, controller);
                        impl.j0(cache6);
                    }
                    Wb.Function0 onTapC = (Wb.Function0) cache6;
                    boolean rememberLast = impl.i(controller);
                    Object cache7 = impl.M();
                    if (rememberLast || cache7 == empty) {
                        cache7 = new ControllerAction(5, controller);
                        impl.j0(cache7);
                    }
                    // The last handler is passed straight from the cache, and the final 0 is a
                    // fixed mask.
                    AppHelpers.ParkedEdgeChip(collapsed, parkedEdge, tryOutHint, onTextCallback, onTapA, onTapB, dragHandler, onTapC, (Wb.Function0) cache7, impl, 0);
                } else {
                    impl.S();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
