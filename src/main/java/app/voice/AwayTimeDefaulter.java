/*
 * Fills in a missing away time on a KeptClipTrust: apply returns null for a null input, and
 * otherwise returns a copy whose awayAtMs is either kept or replaced by fallbackMs.
 */
package app.voice;

import java.util.function.UnaryOperator;

public final class AwayTimeDefaulter implements UnaryOperator {
    public final long fallbackMs;

    public AwayTimeDefaulter(long fallbackMs) {
        this.fallbackMs = fallbackMs;
    }

    @Override
    public final Object apply(Object trustArg) {
        KeptClipTrust trust = (KeptClipTrust)trustArg;
        VoiceRecordingViewModel.Companion companion = VoiceRecordingViewModel.Companion;
        Long awayAtMs = null;
        if (trust != null) {
            long awayAtMs1 = trust.getAwayAtMs();
            Long boxLong = awayAtMs1;
            // Zero counts as unset, so with awayAtMs 0 and fallbackMs 5000 the copy gets 5000,
            // while a stored 1200 stays 1200.
            if (awayAtMs1 == 0L) {
                boxLong = null;
            }
            if (boxLong != null) {
                awayAtMs = boxLong;
            } else {
                awayAtMs = this.fallbackMs;
            }
            // withAwayAtMs also clears stayed in the copy.
            return KeptClipTrust.withAwayAtMs(trust, awayAtMs);
        }
        return null;
    }
}
