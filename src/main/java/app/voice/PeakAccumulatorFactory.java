/*
 * Creates a PeakAccumulator sized for 50 ms windows from a MediaFormat, and can carry over peaks
 * an earlier accumulator already collected.
 */
package app.voice;

import android.media.MediaFormat;

import java.util.ArrayList;

public final class PeakAccumulatorFactory {
    public static PeakAccumulator createPeakAccumulator(MediaFormat outputFormat, PeakAccumulator carry) {
        int i;
        int i2;
        if (outputFormat.containsKey("sample-rate")) {
            i = outputFormat.getInteger("sample-rate");
        } else {
            i = 16000;
        }
        if (outputFormat.containsKey("channel-count")) {
            i2 = outputFormat.getInteger("channel-count");
        } else {
            i2 = 1;
        }
        // One peak per 50 ms of interleaved samples, at least one sample per window
        PeakAccumulator acc = new PeakAccumulator(((int)((long)i * (i2 < 1 ? 1 : i2) * 50L / 1000L) >= 1 ? (int)((long)i * (i2 < 1 ? 1 : i2) * 50L / 1000L) : 1));
        // Only the carry's completed peaks are copied; its unfinished window is not.
        if (carry != null) {
            ArrayList peaks = PeakAccumulator.getPeaks(carry);
            if (peaks != null) {
                PeakAccumulator.getPeaks(acc).addAll(peaks);
            }
        }
        return acc;
    }
}
