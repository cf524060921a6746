/*
 * An unchanging record for one word: an id, a spatial value, its letters and a float array of
 * parts. letters has no getter here, and parts is stored by reference.
 */
package app.correction;

public final class WordInfo {

    public static final WordInfoCompanion Companion = new WordInfoCompanion();

    private final int id;
    private final float spatial;
    private final String letters;
    private final float[] parts;

    public WordInfo(int id, float spatial, String letters, float[] parts) {
        this.id = id;
        this.spatial = spatial;
        this.letters = letters;
        this.parts = parts;
    }

    public final int getId() {
        return id;
    }

    public final float[] getParts() {
        return parts;
    }

    public final float getSpatial() {
        return spatial;
    }
}
