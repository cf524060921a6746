/*
 * Defers one call to AddConfigurationLambda.addConfiguration until invoke runs. The navigator,
 * Android context, settings state, the two W_2 values, the EditorWorkspace and the forceSync flag
 * are all captured at construction. Both switch branches pass the same seven fields in the same
 * order, so caseIndex does not change the outcome, and every call returns Jb.B_2.a.
 */
package app.gartadex;

import android.content.Context;

import app.theme3.SettingsState;
import app.workspace.EditorWorkspace;

import j0.W_2;

public final class SettingsSyncAction implements Wb.a_2 {
    public final int caseIndex;
    public final SettingsState settingsState;
    public final EditorWorkspace syncController;
    public final boolean forceSync;
    public final Context context;
    public final L3.o_2 navigator;
    public final W_2 enabledState;
    public final W_2 pendingState;
    /**
     * The arguments after caseIndex are forwarded to addConfiguration in exactly this order.
     */
    public SettingsSyncAction(int caseIndex, L3.o_2 navigator, Context context, SettingsState settingsState, W_2 enabledState, W_2 pendingState, EditorWorkspace syncController, boolean forceSync) {
        this.caseIndex = caseIndex;
        this.settingsState = settingsState;
        this.syncController = syncController;
        this.forceSync = forceSync;
        this.context = context;
        this.navigator = navigator;
        this.enabledState = enabledState;
        this.pendingState = pendingState;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                AddConfigurationLambda.addConfiguration(this.navigator, 
                        this.context, 
                        this.settingsState, 
                        this.enabledState, 
                        this.pendingState, 
                        this.syncController, 
                        this.forceSync);
                return Jb.B_2.a;
            }
            // Any caseIndex other than 0 lands here and makes the same call as case 0.
            default: {
                AddConfigurationLambda.addConfiguration(this.navigator, 
                        this.context, 
                        this.settingsState, 
                        this.enabledState, 
                        this.pendingState, 
                        this.syncController, 
                        this.forceSync);
                return Jb.B_2.a;
            }
        }
    }
}
