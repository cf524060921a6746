package app.navigation;

import android.support.v4.media.session.a_2;
import enums.EntryList;

public enum OnboardingStep {
    SETUP,
    TRY_OUT,
    KILL_SWITCH_PERSONALISE,
    PERSONALISE,
    RESUME,
    HOME;

    /**
     * Built from values(), so it lists every constant in declaration order.
     */
    private static final EntryList $ENTRIES = a_2.N(values());
}
