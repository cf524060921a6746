/*
 * Compose content callback for the extracted landscape input view, whose behavior is fixed by the
 * constructor that built it. The one-argument constructor sets mode 0, which checks the changed
 * flags and either composes the view or skips its group. The two-argument constructor sets mode 1,
 * which always composes with updated flags. invoke casts its first argument to Composer and
 * returns Unit.
 */
package com.syrono.ai.keyboard;

import core.Unit;

import functions.SuspendFunction2;

import runtime.Composer;
import runtime.ComposerImpl;
import runtime.SnapshotStateKt;

public final class LandscapeInputLambda implements SuspendFunction2 {
    public LandscapeInputLambda(FlorisImeService.ComposeExtractedLandscapeInputView composeExtractedLandscapeInputView) {
        this.mode = 0;
        this.view = composeExtractedLandscapeInputView;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        FlorisImeService.ComposeExtractedLandscapeInputView tmp = this.view;
        int i = this.mode;
        Composer composer = (Composer) p1;
        Integer changed = (Integer) p2;
        switch (i) {
            case 0: {
                int flags = changed;
                int stable = FlorisImeService.ComposeExtractedLandscapeInputView.stable;
                // Only the low two bits matter: flags 2 (binary 10) gives false, so the group may
                // be skipped, while 0, 1 or 3 gives true.
                boolean shouldRun = (flags & 3) != 2;
                int forceBit = flags & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(forceBit, shouldRun)) {
                    tmp.composeContent(composerImpl, 0);
                } else {
                    // When shouldExecute declines, the existing group is skipped instead of being
                    // recomposed.
                    composerImpl.skipCurrentGroup();
                }
                return unit;
            }
            default: {
                int stable = FlorisImeService.ComposeExtractedLandscapeInputView.stable;
                tmp.composeContent(composer, SnapshotStateKt.updateChangedFlags(1));
                return unit;
            }
        }
    }

    public LandscapeInputLambda(FlorisImeService.ComposeExtractedLandscapeInputView composeExtractedLandscapeInputView, int variant) {
        this.mode = 1;
        this.view = composeExtractedLandscapeInputView;
    }

    public final int mode;
    public final FlorisImeService.ComposeExtractedLandscapeInputView view;
}
