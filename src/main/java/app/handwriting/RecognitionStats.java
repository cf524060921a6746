/*
 * Accumulates counts of recognitions, words, picks and various dropped or failed events, plus
 * timing totals, tagged with a language string, and hands them over as a map in
 * takeSnapshotAndReset, which then zeroes them. Most counters are written from outside through
 * setters. Recognitions, keysDropped and the timing fields change only through recordRecognition,
 * recordTiming, runUnlessDropped and the reset.
 */
package app.handwriting;

import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class RecognitionStats {
    private int alternativePicks;
    private int cursorMoved;
    private int empty;
    private int failed;
    private int fieldChangeDropped;
    private int inkDiscarded;
    /**
     * Set from outside and reported in every snapshot, but never cleared by the reset.
     */
    private String language;
    private int keysDropped;
    /**
     * Largest single duration passed to recordTiming since the last reset, or 0 right after a
     * reset.
     */
    private long maxMs;
    private int modelMissing;
    private int readTimeouts;
    private int recognitions;
    private int replaceDropped;
    /**
     * Count of timed recognitions; it divides totalMs for avg_ms, and while it is 0 both timing
     * entries report -1.
     */
    private int timed;
    private long totalMs;
    private int words;
    
    public RecognitionStats() {
        this.language = "";
    }
    
    public final int getAlternativePicks() {
        return this.alternativePicks;
    }
    
    public final int getCursorMoved() {
        return this.cursorMoved;
    }
    
    public final int getEmpty() {
        return this.empty;
    }
    
    public final int getFailed() {
        return this.failed;
    }
    
    public final int getFieldChangeDropped() {
        return this.fieldChangeDropped;
    }
    
    public final int getInkDiscarded() {
        return this.inkDiscarded;
    }
    
    public final int getModelMissing() {
        return this.modelMissing;
    }
    
    public final int getReadTimeouts() {
        return this.readTimeouts;
    }
    
    public final int getReplaceDropped() {
        return this.replaceDropped;
    }
    
    public final int getWords() {
        return this.words;
    }
    
    /**
     * Counts an attempt with no duration, so the timing fields and averages stay as they are.
     */
    public final void recordRecognition() {
        ++this.recognitions;
    }
    
    /**
     * Counts the recognition too, so also calling recordRecognition for the same attempt counts it
     * twice. Example: durations 40 and 100 leave totalMs 140, maxMs 100 and timed 2, and a
     * snapshot would report avg_ms 70.
     */
    public final void recordTiming(final long n) {
        ++this.recognitions;
        this.totalMs += n;
        if (n > this.maxMs) {
            this.maxMs = n;
        }
        ++this.timed;
    }
    
    /**
     * A null action is ignored without counting; when dropped is true the action is skipped and counted
     * in keysDropped instead.
     */
    public final void runUnlessDropped(final Function0 action, final boolean dropped) {
        if (action == null) {
            return;
        }
        if (dropped) {
            ++this.keysDropped;
            return;
        }
        action.invoke();
    }
    
    public final void setAlternativePicks(final int alternativePicks) {
        this.alternativePicks = alternativePicks;
    }
    
    public final void setCursorMoved(final int cursorMoved) {
        this.cursorMoved = cursorMoved;
    }
    
    public final void setEmpty(final int empty) {
        this.empty = empty;
    }
    
    public final void setFailed(final int failed) {
        this.failed = failed;
    }
    
    public final void setFieldChangeDropped(final int fieldChangeDropped) {
        this.fieldChangeDropped = fieldChangeDropped;
    }
    
    public final void setInkDiscarded(final int inkDiscarded) {
        this.inkDiscarded = inkDiscarded;
    }
    
    public final void setLanguage(final String language) {
        this.language = language;
    }
    
    public final void setModelMissing(final int modelMissing) {
        this.modelMissing = modelMissing;
    }
    
    public final void setReadTimeouts(final int readTimeouts) {
        this.readTimeouts = readTimeouts;
    }
    
    public final void setReplaceDropped(final int replaceDropped) {
        this.replaceDropped = replaceDropped;
    }
    
    public final void setWords(final int words) {
        this.words = words;
    }
    
    public final Map<String, Object> takeSnapshotAndReset() {
        // Returns null and resets nothing when all counters checked here are zero;
        // alternativePicks, empty and cursorMoved are not checked, so nonzero values in them alone
        // wait for a later snapshot.
        if (this.recognitions == 0 && this.words == 0 && this.inkDiscarded == 0 && this.failed == 0 && this.modelMissing == 0 && this.fieldChangeDropped == 0 && this.keysDropped == 0 && this.readTimeouts == 0 && this.replaceDropped == 0) {
            return null;
        }
        // avg_ms uses integer division, so 140 ms over 3 timings reports 46 and the remainder is
        // dropped.
        final Map<String, Object> snapshot = kotlin.collections.MapsKt.mapOf(new Pair[] { new Pair("language", this.language), new Pair("recognitions", this.recognitions), new Pair("words", this.words), new Pair("alternative_picks", this.alternativePicks), new Pair("ink_discarded", this.inkDiscarded), new Pair("empty_results", this.empty), new Pair("failures", this.failed), new Pair("model_missing", this.modelMissing), new Pair("field_change_dropped", this.fieldChangeDropped), new Pair("cursor_moved", this.cursorMoved), new Pair("keys_dropped", this.keysDropped), new Pair("read_timeouts", this.readTimeouts), new Pair("replace_dropped", this.replaceDropped), new Pair("avg_ms", (this.timed > 0 ? this.totalMs / this.timed : -1L)), new Pair("max_ms", (this.timed > 0 ? this.maxMs : -1L)) });
        // The reset comes only after the map holds the values, and it covers every counter and
        // timing field but not language.
        this.recognitions = 0;
        this.words = 0;
        this.alternativePicks = 0;
        this.inkDiscarded = 0;
        this.empty = 0;
        this.failed = 0;
        this.modelMissing = 0;
        this.fieldChangeDropped = 0;
        this.cursorMoved = 0;
        this.keysDropped = 0;
        this.readTimeouts = 0;
        this.replaceDropped = 0;
        this.totalMs = 0L;
        this.maxMs = 0L;
        this.timed = 0;
        return snapshot;
    }
}
