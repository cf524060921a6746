/*
 * Adapts two composables to Kotlin's two-argument function type. Compose invokes it with a
 * Composer and an int, and it forwards the five captured values to
 * DesktopAnnouncement2.AnnouncementDialog when index is 0, or to
 * PromptLibraryScreens.UpgradeToPremiumBanner otherwise. The constructor overload used fixes which
 * one runs. All fields are final, so every call passes the values captured at construction.
 */
package app.home;

import androidx.compose.runtime.Composer;
import app.prompt.PromptLibraryScreens;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionDialogLambda implements Function2 {
    public final int index;
    public final v0.s_2 state;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final String title;
    public final String message;

    /**
     * This overload takes the callbacks before the strings and always sets index 1, which selects
     * the upgrade banner branch.
     */
    public ActionDialogLambda(v0.s_2 state, Function0 onConfirm, Function0 onDismiss, String title, String message, int i) {
        this.index = 1;
        this.state = state;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.title = title;
        this.message = message;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags = j0.b_2.F(7);
                Function0 onConfirm = this.onConfirm;
                Function0 onDismiss = this.onDismiss;
                v0.s_2 state = this.state;
                DesktopAnnouncement2.AnnouncementDialog(changedFlags, onConfirm, onDismiss, composer, this.title, this.message, state);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int changedFlags2 = j0.b_2.F(3079);
                String title = this.title;
                String message = this.message;
                v0.s_2 state2 = this.state;
                // Both branches pass the same captured values in the same positions. They differ
                // only in the target composable and the constant given to j0.b_2.F.
                PromptLibraryScreens.UpgradeToPremiumBanner(changedFlags2, this.onConfirm, this.onDismiss, composer2, title, message, state2);
                return Unit.INSTANCE;
        }
    }

    /**
     * This overload takes the strings before the callbacks and always sets index 0, which selects
     * the announcement dialog branch.
     */
    public ActionDialogLambda(v0.s_2 state, String title, String message, Function0 onConfirm, Function0 onDismiss, int i) {
        this.index = 0;
        this.state = state;
        this.title = title;
        this.message = message;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }
}
