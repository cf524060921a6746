/*
 * Runs when the panel is disposed. It marks the shared flag as disposed and reads the current
 * TrackedGeneration from the held state. It then passes that generation, an ApiJob and a
 * DismissCallback to ReplyHelpersKt.runWhenReady, together with SmartActionPanel's kept translate
 * value. The AtomicBoolean comes from the constructor's caller, so other code holding it sees the
 * disposal.
 */
package app.panel;

import Jb.h_2;

import app.lanvilia.ReplyHelpersKt;

import j0.D_2;
import j0.W_2;

import java.util.concurrent.atomic.AtomicBoolean;

import tracking.TrackedGeneration;

public final class PanelDisposable implements D_2 {

    final W_2 trackedTranslate;
    final h_2 syroNoServerDelegate;
    final AtomicBoolean panelDisposed;

    public PanelDisposable(AtomicBoolean atomicBoolean, W_2 mutableState, h_2 lazy) {

        this.panelDisposed = atomicBoolean;
        this.trackedTranslate = mutableState;
        this.syroNoServerDelegate = lazy;
    }

    @Override
    public final void dispose() {
        // Set before the follow-up work is handed off, so any check of the flag during or after
        // runWhenReady already sees the panel as gone.
        this.panelDisposed.set(true);
        W_2 mutableState = this.trackedTranslate;
        Object object = mutableState.getValue();
        // The cast assumes the state holds a TrackedGeneration. A null value passes the cast
        // unchanged and reaches both ApiJob and DismissCallback.
        TrackedGeneration trackedgeneration = (TrackedGeneration)object;
        var keptTranslate = SmartActionPanel.getKeptTranslate();
        ApiJob apiJob = new ApiJob(trackedgeneration);
        // The dismiss callback gets the same generation read above, so its failure report refers
        // to that exact generation.
        DismissCallback dismissCallback = new DismissCallback(trackedgeneration, this.syroNoServerDelegate);
        ReplyHelpersKt.runWhenReady(keptTranslate, trackedgeneration, apiJob, dismissCallback);
    }
}
