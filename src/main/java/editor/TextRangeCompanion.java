/*
 * Creates a TextRange with ordered ends, so create(7, 3) gives { start=3, end=7 }.
 */
package editor;

public final class TextRangeCompanion {
    public static TextRange create(int first, int second) {
        return new TextRange(Math.min(first, second), Math.max(first, second));
    }
}
