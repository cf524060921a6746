/*
 * Zero-argument callback that, when invoked, passes its captured workspace, result handler and
 * value to AddConfigurationLambda.handleNavigation and returns Jb.Unit.a.
 */
package app.gartadex;

import app.workspace.EditorWorkspace;

import j0.W_2;

public final class ActionLambda implements Wb.Function0 {
    public final L3.o_2 $onResult;
    public final int $ti;
    public final W_2 $value;
    public final EditorWorkspace $state;

    public ActionLambda(EditorWorkspace state, L3.o_2 onResult, W_2 value, int ti) {
        this.$ti = ti;
        this.$state = state;
        this.$onResult = onResult;
        this.$value = value;
    }

    @Override
    public final Object invoke() {
        // Case 0, case 1 and every other $ti make the identical call with identical arguments, so
        // the value of $ti never changes what happens.
        switch (this.$ti) {
            case 0:
                AddConfigurationLambda.handleNavigation(this.$state, this.$onResult, this.$value);
                return Jb.Unit.a;
            case 1:
                AddConfigurationLambda.handleNavigation(this.$state, this.$onResult, this.$value);
                return Jb.Unit.a;
            default:
                AddConfigurationLambda.handleNavigation(this.$state, this.$onResult, this.$value);
                return Jb.Unit.a;
        }
    }
}
