/*
 * Zero-argument callback with two unrelated variants that share generic fields. Variant 0 handles
 * a cancel press: only when isDebounced accepts the press does it cancel listening, if enabled,
 * and then always switch the input to text mode. Variant 1 applies a clip entry to a Compose state
 * when enabled, or to the editor otherwise.
 */
package app.voice;

import app.currency.KeyInputController;
import app.clipboard2.ScreenUtils;
import clips.ClipEntry;
import overlay.InputMode;

public final class VoiceCancelLambda implements kotlin.jvm.functions.Function0 {
    public final /* synthetic */ int variant;
    /**
     * A PressTracker in variant 0, a ClipEntry in variant 1.
     */
    public final /* synthetic */ Object subject;
    /**
     * The view model in variant 0, a MutableState in variant 1.
     */
    public final /* synthetic */ Object target;
    public final /* synthetic */ boolean enabled;
    /**
     * The press-time array in variant 0, a second lazy in variant 1.
     */
    public final /* synthetic */ Object extra;
    public final /* synthetic */ Jb.h_2 holder;

    public /* synthetic */ VoiceCancelLambda(boolean z, ClipEntry clipEntry, androidx.compose.runtime.MutableState mutableState, Jb.h_2 lazy, Jb.h_2 lazy2) {
        this.variant = 1;
        this.enabled = z;
        this.subject = clipEntry;
        this.target = mutableState;
        this.holder = lazy;
        this.extra = lazy2;
    }

    public /* synthetic */ VoiceCancelLambda(PressTracker pressTracker, boolean z, VoiceRecordingViewModel voiceRecordingViewModel, long[] pressTimes, Jb.h_2 lazy) {
        this.variant = 0;
        this.subject = pressTracker;
        this.enabled = z;
        this.target = voiceRecordingViewModel;
        this.extra = pressTimes;
        this.holder = lazy;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                // A press that isDebounced rejects does nothing at all, neither cancel nor mode
                // switch.
                if (VoiceBarComposables.isDebounced((long[]) this.extra, (PressTracker) this.subject)) {
                    if (this.enabled) {
                        // Records user_cancel as the reason; the mode switch below runs whether or
                        // not this branch does.
                        VoiceRecordingViewModel.cancelListeningDefault((VoiceRecordingViewModel) this.target, "user_cancel", 6);
                    }
                    ((KeyInputController) this.holder.getValue()).getModeController().switchTo(InputMode.TEXT);
                }
                return unit;
            default:
                if (this.enabled) {
                    ScreenUtils.applyToState((androidx.compose.runtime.MutableState) this.target, (ClipEntry) this.subject);
                } else {
                    Jb.h_2 lazy = (Jb.h_2) this.extra;
                    // The editor path passes the holder lazy first and the extra lazy second.
                    ScreenUtils.applyToEditor(this.holder, lazy, (ClipEntry) this.subject);
                }
                return unit;
        }
    }
}
