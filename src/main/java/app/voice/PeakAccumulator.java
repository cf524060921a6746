/*
 * Reduces a stream of audio levels to one peak per fixed-size window. addSample keeps a running
 * maximum and appends it when the window fills; takePeaks flushes any partial window and returns
 * the collected list.
 */
package app.voice;

import java.util.ArrayList;

import network.MathUtils;

public final class PeakAccumulator {
    public static final PeakAccumulatorFactory Companion;
    private final int samplesPerWindow;
    private float peak;
    private int count;
    private final java.util.ArrayList<Float> peaks;

    public PeakAccumulator(int samplesPerWindow) {
        this.samplesPerWindow = samplesPerWindow;
        this.peaks = new java.util.ArrayList<Float>();
    }

    public final void addSample(float sample) {
        // Samples are clamped to 0..1 first, so with a window of 3 the samples 0.2, 1.5 and 0.4
        // append 1.0.
        this.peak = Math.max(this.peak, MathUtils.clamp(sample, 0.0f, 1.0f));
        this.count++;
        if (this.count == this.samplesPerWindow) {
            this.peaks.add(this.peak);
            this.peak = 0.0f;
            this.count = 0;
        }
    }

    public final ArrayList<Float> takePeaks() {
        if (this.count > 0) {
            this.peaks.add(this.peak);
            this.peak = 0.0f;
            this.count = 0;
        }
        // Returns the field itself, so samples added later keep appending to the same list.
        return this.peaks;
    }

    public static final ArrayList getPeaks(PeakAccumulator accumulator) {
        return accumulator.peaks;
    }

    static {
        Companion = new PeakAccumulatorFactory();
    }
}
