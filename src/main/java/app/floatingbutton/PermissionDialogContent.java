/*
 * Composable top-app-bar content that resolves a title string and pairs it with a remembered
 * navigation callback built from the held NavHostController. Mode 0 uses the fb_title string with
 * RenneBexNavAction mode 0, and any other mode uses fb_try_once with RenneBexNavAction mode 6. The
 * callback lives in the composer's remembered slot and is rebuilt only when the controller
 * instance changes, so recompositions with the same controller hand drawTopAppBar the same
 * Function0.
 */
package app.floatingbutton;

import app.editor.compose.StringResources;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.SuspendFunction2;
import resources.Strings;
import androidx.compose.runtime.Composer;
import runtime.ComposerEmpty;
import androidx.compose.runtime.ComposerImpl;

public final class PermissionDialogContent implements SuspendFunction2 {

    public final int switchingField;
    public final NavHostController t;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String stringResource;
        String stringResource2;
        switch (this.switchingField) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The low two bits of the changed value feed shouldExecute: for 2 both arguments
                // are 0 and false, and for 1 or 3 the first is 1. When it returns false, the group
                // is skipped instead of drawn.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    stringResource = StringResources.stringResource(Strings.fb_title, new Object[0], composerImpl);
                    NavHostController navController2 = this.t;
                    // changedInstance compares by identity, so a new controller object forces a
                    // new callback even if it equals the old one.
                    boolean changed = composerImpl.changedInstance(navController2);
                    Object rememberedValue = composerImpl.rememberedValue();
                    // ComposerEmpty.Empty marks a slot that has not been filled yet, as on first
                    // composition.
                    if (changed || rememberedValue == ComposerEmpty.Empty) {
                        RenneBexNavAction navAction = new RenneBexNavAction(navController2, 0);
                        rememberedValue = navAction;
                        composerImpl.updateRememberedValue(navAction);
                    }
                    ComponentsKt.drawTopAppBar(stringResource, (Function0) rememberedValue, null, composerImpl, 0, 4);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    stringResource2 = StringResources.stringResource(Strings.fb_try_once, new Object[0], composerImpl2);
                    NavHostController navController22 = this.t;
                    boolean changed2 = composerImpl2.changedInstance(navController22);
                    Object rememberedValue2 = composerImpl2.rememberedValue();
                    if (changed2 || rememberedValue2 == ComposerEmpty.Empty) {
                        // RenneBexNavAction mode 6 matches none of its numbered cases, so it takes the
                        // default branch, which pops the back stack.
                        RenneBexNavAction navAction2 = new RenneBexNavAction(navController22, 6);
                        rememberedValue2 = navAction2;
                        composerImpl2.updateRememberedValue(navAction2);
                    }
                    ComponentsKt.drawTopAppBar(stringResource2, (Function0) rememberedValue2, null, composerImpl2, 0, 4);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    public PermissionDialogContent(NavHostController navController2, int i) {
        this.switchingField = i;
        this.t = navController2;
    }
}
