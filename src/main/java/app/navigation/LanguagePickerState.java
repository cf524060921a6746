package app.navigation;

import Jb.B_2;
import L3.D_2;
import Wb.a_2;

public final class LanguagePickerState implements a_2 {
    public final int kind;
    public final D_2 navigator;

    public LanguagePickerState(D_2 navigator, int i) {
        this.kind = i;
        this.navigator = navigator;
    }

    /**
     * Kind 0 calls f() on the navigator. Any other kind navigates to "homeV2". Both return B_2.a.
     */
    @Override
    public final Object invoke() {
        D_2 navigator;
        switch (this.kind) {
            case 0:
                this.navigator.f();
                return B_2.a;
            default:
                navigator = this.navigator;
                navigator.c("homeV2", new NavHostRoutes(navigator, 1));
                return B_2.a;
        }
    }
}
