/*
 * Three-argument body, run through method a, that forwards seventeen captured values plus the
 * incoming scope, composer and flags to AddConfigurationLambda.EditorDialogContent and returns
 * Jb.Unit.a. It makes no P check of its own and passes the flags unchanged.
 */
package app.gartadex;

import app.pointers.PointerPoolHolder;
import app.workspace.EditorWorkspace;

import j0.W_2;

public final class ScreenLambda2 implements Wb.f_2 {
    public final EditorWorkspace state;
    public final boolean enabled;
    public final W_2 stateC;
    public final PointerPoolHolder stateD;
    public final W_2 stateE;
    public final PointerPoolHolder stateF;
    public final W_2 stateQ;
    public final PointerPoolHolder stateX;
    public final W_2 stateY;
    public final W_2 stateZ;
    public final W_2 settingsA;
    public final W_2 settingsB;
    public final W_2 settingsC;
    public final PointerPoolHolder settingsD;
    public final W_2 settingsE;
    public final PointerPoolHolder settingsF;
    public final W_2 extraG;

    /**
     * Parameters are stored one to one; PointerPoolHolder and W_2 values alternate, and five W_2
     * in a row (stateY through settingsC) could be swapped without a compile error.
     */
    public ScreenLambda2(EditorWorkspace state, boolean enabled, W_2 stateC, PointerPoolHolder stateD, W_2 stateE, PointerPoolHolder stateF, W_2 stateQ, PointerPoolHolder stateX, W_2 stateY, W_2 stateZ, W_2 settingsA, W_2 settingsB, W_2 settingsC, PointerPoolHolder settingsD, W_2 settingsE, PointerPoolHolder settingsF, W_2 extraG) {
        this.state = state;
        this.enabled = enabled;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateQ = stateQ;
        this.stateX = stateX;
        this.stateY = stateY;
        this.stateZ = stateZ;
        this.settingsA = settingsA;
        this.settingsB = settingsB;
        this.settingsC = settingsC;
        this.settingsD = settingsD;
        this.settingsE = settingsE;
        this.settingsF = settingsF;
        this.extraG = extraG;
    }

    @Override
    public final Object a(Object scopeObj, Object composerObj, Object changedObj) {
        // The first argument must be a yb.p_2 and the third an Integer, otherwise the casts throw
        // ClassCastException before anything is forwarded.
        yb.p_2 scope = (yb.p_2) scopeObj;
        j0.Composer composer = (j0.Composer) composerObj;
        int changed = ((Integer) changedObj).intValue();
        // Argument order must match EditorDialogContent's parameters: captures in declaration
        // order, then scope, composer and changed.
        AddConfigurationLambda.EditorDialogContent(this.state, this.enabled, this.stateC, this.stateD, this.stateE, this.stateF, this.stateQ, this.stateX, this.stateY, this.stateZ, this.settingsA, this.settingsB, this.settingsC, this.settingsD, this.settingsE, this.settingsF, this.extraG, scope, composer, changed);
        return Jb.Unit.a;
    }
}
