/*
 * Click handler for adding a prompt. Both kinds call PromptLibraryScreens.onAddPromptClicked with
 * the same navigation controller and state, but with a different source label.
 */
package app.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.navigation.NavHostController;
import androidx.compose.runtime.MutableState;

public final class ScreenEventAction implements Function0 {
    public final NavHostController navController;
    public final MutableState state;
    public final int kind;

    public ScreenEventAction(int kind, NavHostController navController, MutableState state) {
        this.kind = kind;
        this.navController = navController;
        this.state = state;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                // Kind 0 labels the click as coming from the FAB; every other kind uses the Empty
                // Placeholder label.
                PromptLibraryScreens.onAddPromptClicked(navController, state, "FAB");
                return Unit.INSTANCE;
            }

            default: {
                PromptLibraryScreens.onAddPromptClicked(navController, state, "Empty Placeholder");
                return Unit.INSTANCE;
            }
        }
    }
}
