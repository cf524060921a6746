/*
 * Tracks the time of the last screen rotation and whether the input field has stayed empty since
 * then, both kept current by update. getRotatedAtMsIfIdle returns that time only while the idle
 * flag holds, and 0 otherwise.
 */
package app.lanvilia;

import app.voice.VoiceField;

public final class RotationTracker {
    private long rotatedAtMs;
    private boolean noEditorSinceRotation;

    public final long getRotatedAtMsIfIdle() {
        if (this.noEditorSinceRotation) {
            return this.rotatedAtMs;
        }
        return 0L;
    }

    public final boolean isNoEditorSinceRotation() {
        return this.noEditorSinceRotation;
    }

    public final long getRotatedAtMs() {
        return this.rotatedAtMs;
    }

    /**
     * rotated marks a rotation: store nowMs, and count as idle only if a field is present and empty.
     */
    public final void update(VoiceField voiceField, boolean rotated, long nowMs) {
        if (rotated) {
            this.rotatedAtMs = nowMs;
            this.noEditorSinceRotation = voiceField != null && ReplyHelpersKt.isFieldEmpty(voiceField);
        } else {
            // A non-rotation update with no field leaves the state unchanged.
            if (voiceField == null) {
                return;
            }
            if (ReplyHelpersKt.isFieldEmpty(voiceField)) {
                // An empty field turns the idle flag back on only if a rotation is still recorded;
                // a rotatedAtMs of 0 means none is.
                if (this.rotatedAtMs != 0) {
                    this.noEditorSinceRotation = true;
                    return;
                }
                return;
            }
            // A non-empty field clears both values, so a later empty field cannot turn idle back
            // on until the next rotation.
            this.rotatedAtMs = 0L;
            this.noEditorSinceRotation = false;
        }
    }
}
