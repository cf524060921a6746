/*
 * Compose content callback that draws one of two service views, chosen by mode: 0 targets a
 * ComposeInputView, and any other value targets a FlorisBottomSheetHostUiView. invoke casts its
 * first argument to Composer, ignores the second, calls the host's composeContent with updated
 * changed flags and returns Unit.
 */
package com.syrono.ai.keyboard;

import core.Unit;

import functions.SuspendFunction2;

import app.flow.ComposeContentHost;

import runtime.Composer;
import runtime.SnapshotStateKt;

public final class ComposeViewLambda implements SuspendFunction2 {
    public ComposeViewLambda(ComposeContentHost composeContentHost, int variant, int mode) {
        this.mode = mode;
        this.view = composeContentHost;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        ComposeContentHost host = this.view;
        int i = this.mode;
        Composer composer = (Composer) p1;
        // The host's runtime type must match the mode, or the cast throws ClassCastException.
        switch (i) {
            case 0: {
                int stable = FlorisImeService.ComposeInputView.stable;
                int changed = SnapshotStateKt.updateChangedFlags(1);
                ((FlorisImeService.ComposeInputView) host).composeContent(composer, changed);
                return unit;
            }
            default: {
                int stable = FlorisImeService.FlorisBottomSheetHostUiView.stable;
                int changed = SnapshotStateKt.updateChangedFlags(1);
                ((FlorisImeService.FlorisBottomSheetHostUiView) host).composeContent(composer, changed);
                return unit;
            }
        }
    }

    public final int mode;
    public final ComposeContentHost view;
}
