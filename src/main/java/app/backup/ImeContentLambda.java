/*
 * Two composable callbacks in one Function2 that nest. Variant 0 makes or reuses a
 * KeyboardSwitcherCallback held by the composer and passes it to CallbackHost.provide along with a
 * variant 1 lambda. Variant 1 passes the layout direction through V0.r0_2.n.a to b_2.a with an
 * ImeComposeLambda (variant 1) built from the service and state holder. Both branches call S
 * instead when P returns false.
 */
package app.backup;

import app.host.CallbackHost;
import app.keyboard.switcher.KeyboardSwitcherCallback;
import com.syrono.ai.keyboard.FlorisImeService;
import j0.Composer;
import j0.ComposerImpl;
import Jb.Unit;
import s1.LayoutDirection;
import Wb.Function2;

public final class ImeContentLambda implements Function2 {
    public final int variant;
    public final FlorisImeService service;
    public final LayoutDirection $windowIfaceContext;
    public final j0.W_2 $stateHolder;

    /**
     * The order of the arguments selects the variant. Service first gives variant 0, while layout
     * direction first, in the constructor below, gives variant 1.
     */
    public ImeContentLambda(FlorisImeService florisImeService, LayoutDirection layoutDirection, j0.W_2 stateHolder) {
        this.variant = 0;
        this.service = florisImeService;
        this.$windowIfaceContext = layoutDirection;
        this.$stateHolder = stateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // z starts false and becomes true only when bits 0 and 1 of the flags are not 2. It is
        // then passed to P.
        boolean z = false;
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                AppCompanion appCompanion = FlorisImeService.Companion;
                if ((intValue & 3) != 2) {
                    z = true;
                }
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, z)) {
                    // A new callback is made and handed to j0 only when i(service) is true or M
                    // returned j0.j_2.a. Otherwise the object from M is reused.
                    boolean changed = composerImpl.i(this.service);
                    Object objM = composerImpl.M();
                    if (changed || objM == j0.j_2.a) {
                        objM = new KeyboardSwitcherCallback(this.service, 2);
                        composerImpl.j0(objM);
                    }
                    // The object from M is cast to Wb.c_2, so anything stored there must be of
                    // that type. The nested lambda is variant 1 with the same direction, service
                    // and state holder.
                    CallbackHost.provide((Wb.c_2) objM, r0.d_2.e(-2048141077, new ImeContentLambda(this.$windowIfaceContext, this.service, this.$stateHolder), composerImpl), composerImpl, 48);
                } else {
                    composerImpl.S();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                AppCompanion appCompanion2 = FlorisImeService.Companion;
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (((ComposerImpl) composer2).P(intValue2 & 1, z)) {
                    // Every variant other than 0 lands here, and only the second constructor sets
                    // one.
                    j0.b_2.a(V0.r0_2.n.a(this.$windowIfaceContext), r0.d_2.e(420085163, new ImeComposeLambda(this.service, this.$stateHolder, 1), (ComposerImpl) composer2), (ComposerImpl) composer2, 56);
                } else {
                    ((ComposerImpl) composer2).S();
                }
                return unit;
        }
    }

    public ImeContentLambda(LayoutDirection layoutDirection, FlorisImeService florisImeService, j0.W_2 stateHolder) {
        this.variant = 1;
        this.$windowIfaceContext = layoutDirection;
        this.service = florisImeService;
        this.$stateHolder = stateHolder;
    }
}
