/*
 * Immutable pair of a suggested correction and its frequency.
 */
package app.autocorrect;

public final class CorrectionCandidate {
    private final String correction;
    /**
     * Stored as a signed byte, so frequency holds values from -128 to 127.
     */
    private final byte frequency;

    public CorrectionCandidate(String correction, byte frequency) {
        this.correction = correction;
        this.frequency = frequency;
    }

    public final String getCorrection() {
        return this.correction;
    }

    public final byte getFrequency() {
        return this.frequency;
    }
}
