/*
 * Runs one of four actions chosen by caseIndex, all built on navigator and the single sessionState
 * value. Indexes 0 to 2 end by calling navigator.f(), either before clearing a flag or after
 * closing a workspace held in sessionState. Any other index logs an analytics event and routes to
 * "settings/sync". Each branch casts sessionState to its own type: a Jb.n_2 for 1, an
 * ArchiveWorkspace for 2 and a SyncStatus otherwise. The stored value must match the case.
 */
package app.gartadex;

import app.analytics2.AnalyticsFacade;
import app.sync2.SyncStatus;
import app.tracking.Analytics;
import app.workspace.ArchiveWorkspace;
import app.workspace.InputWorkspace;

import j0.W_2;

public final class SyncStateAction implements Wb.a_2 {
    public final int caseIndex;
    public final L3.o_2 navigator;
    public final W_2 sessionState;
    public SyncStateAction(int caseIndex, L3.o_2 navigator, W_2 sessionState) {
        this.caseIndex = caseIndex;
        this.navigator = navigator;
        this.sessionState = sessionState;

    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                this.navigator.f();
                this.sessionState.setValue(Boolean.FALSE);
                return Jb.B_2.a;
            }
            case 1: {
                Jb.n_2 sessionResult = (Jb.n_2) this.sessionState.getValue();
                if (sessionResult != null) {
                    Object sessionValue = sessionResult.a;

                    InputWorkspace inputWorkspace;
                    // A Jb.m_2 in field a counts as no workspace, so nothing is closed; any other
                    // value is cast to InputWorkspace.
                    if (sessionValue instanceof Jb.m_2) {
                        inputWorkspace = null;
                    } else {
                        inputWorkspace = (InputWorkspace) sessionValue;
                    }
                    if (inputWorkspace != null) {
                        inputWorkspace.close();
                    }
                }

                this.navigator.f();
                return Jb.B_2.a;
            }
            case 2: {
                ArchiveWorkspace archiveWorkspace = (ArchiveWorkspace) this.sessionState.getValue();
                if (archiveWorkspace != null) {
                    archiveWorkspace.close();
                }
                this.navigator.f();
                return Jb.B_2.a;
            }
            default: {
                SyncStatus status = (SyncStatus) this.sessionState.getValue();
                // The event carries status.isActive() as the string "true" or "false".
                Analytics.logEvent("synced"
                        , String.valueOf(status.isActive()), AnalyticsFacade.INSTANCE, "clicked_settings_cloud_sync");
                L3.o_2.d(this.navigator, "settings/sync");
                return Jb.B_2.a;
            }
        }
    }
}
