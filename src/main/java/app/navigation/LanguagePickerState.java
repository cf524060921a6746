package app.navigation;

import androidx.navigation.NavHostController;

import com.syrono.ai.keyboard.app.RoutesNavLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LanguagePickerState implements Function0<Unit> {
    public final int kind;
    public final NavHostController navigator;

    public LanguagePickerState(NavHostController navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    /**
     * Kind 0 goes back one screen. Any other kind navigates to "homeV2", popping up to the graph's
     * start destination.
     */
    @Override
    public final Unit invoke() {
        NavHostController navigator;
        switch (this.kind) {
            case 0:
                this.navigator.popBackStack();
                return Unit.INSTANCE;
            default:
                navigator = this.navigator;
                navigator.navigate("homeV2", new RoutesNavLambda(navigator, 1));
                return Unit.INSTANCE;
        }
    }
}
