package app.paywall;

import androidx.compose.runtime.saveable.Saver;

/**
 * Holds one saver, built from the plan save and restore functions and shared through
 * PlanConstants.Companion.
 */
public final class PlanSaverHolder {
    static final PlanSaverHolder INSTANCE = new PlanSaverHolder();
    private static final Saver saver;

    static {
        PlanSaveFunction save = new PlanSaveFunction(0);
        PlanRestoreFunction restore = new PlanRestoreFunction(0);
        // reading the default saver makes sure its class is initialised first
        x4.s_2 defaultSaver = s0.m_2.a;
        saver = new x4.s_2(save, restore);
    }

    public static Saver getSaver() {
        return saver;
    }
}
