/*
 * Immutable pair of start and end offsets compared by value, with (-1, -1) as the shared
 * unspecified range. A range is valid when both offsets are zero or more. Length is the absolute
 * difference, so a reversed range such as (5, 2) is valid with length 3.
 */
package editor;

public final class TextRange {
    public static final TextRangeCompanion Companion = new TextRangeCompanion();
    private static final TextRange Unspecified = new TextRange(-1, -1);
    private final int start;
    private final int end;

    public TextRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static final TextRange unspecified() {
        return Unspecified;
    }

    public final int getEnd() {
        return end;
    }

    public final int getLength() {
        return Math.abs(end - start);
    }

    public final int getStart() {
        return start;
    }

    /**
     * (4, 4) is collapsed; (-1, -1) also has length 0 but is not collapsed, because it is invalid.
     */
    public final boolean isCollapsed() {
        return getLength() == 0 && isValid();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TextRange)) return false;
        TextRange textRange = (TextRange) obj;
        return start == textRange.start ? end == textRange.end : false;
    }

    public final boolean isInvalid() {
        return !isValid();
    }

    public final boolean isExpanded() {
        return getLength() != 0 && isValid();
    }

    public final boolean isValid() {
        return start >= 0 && end >= 0 && getLength() >= 0;
    }

    @Override
    public final int hashCode() {
        // Combines as 31 * start + end, so (2, 5) hashes to 67, consistent with equals.
        return Integer.hashCode(end) + (Integer.hashCode(start) * 31);
    }

    /**
     * An invalid range gives Unspecified; a valid one moves both ends, so (2, 5) shifted by 3
     * becomes (5, 8).
     */
    public final TextRange shift(int offset) {
        if (isInvalid()) {
            return Unspecified;
        }
        return new TextRange(start + offset, offset + end);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{ start=");
        sb.append(start);
        sb.append(", end=");
        return sb.append(end).append(" }").toString();
    }
}
