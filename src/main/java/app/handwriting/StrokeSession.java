/*
 * Gathers sampled points as parallel x, y and time lists, which addPoint extends together so that
 * index i of each describes the same point, and toSnapshot passes their array forms to a new
 * StrokeSamples. The field session and search flag are fixed at creation. Recognizing can only be
 * turned on, and underneath can be set freely.
 */
package app.handwriting;

public final class StrokeSession {
    private final Integer fieldSession;
    private final boolean inSearch;
    private boolean recognizing;
    private final LongList times;
    private boolean underneath;
    private final FloatList xs;
    private final FloatList ys;
    
    public StrokeSession(final Integer fieldSession, final boolean inSearch) {
        this.fieldSession = fieldSession;
        this.inSearch = inSearch;
        this.xs = new FloatList();
        this.ys = new FloatList();
        this.times = new LongList();
    }
    
    public final void addPoint(final float x, final float y, final long time) {
        this.xs.add(x);
        this.ys.add(y);
        this.times.add(time);
    }
    
    public final Integer getFieldSession() {
        return this.fieldSession;
    }
    
    public final boolean isInSearch() {
        return this.inSearch;
    }
    
    public final boolean isRecognizing() {
        return this.recognizing;
    }
    
    public final LongList getTimes() {
        return this.times;
    }
    
    public final boolean isUnderneath() {
        return this.underneath;
    }
    
    /**
     * Returns the held list, not a copy; adding to it directly instead of through addPoint can
     * leave the three lists unequal in length.
     */
    public final FloatList getXs() {
        return this.xs;
    }
    
    public final FloatList getYs() {
        return this.ys;
    }
    
    public final void setUnderneath(final boolean underneath) {
        this.underneath = underneath;
    }
    
    public final void startRecognizing() {
        this.recognizing = true;
    }
    
    public final StrokeSamples toSnapshot() {
        return new StrokeSamples(this.xs.toArray(), this.ys.toArray(), this.times.toArray());
    }
}
