/*
 * Wraps a two-dimensional array of posterior values, stored and returned by reference.
 */
package app.correction;

public final class LetterProbs {

    private final double[][] posteriors;

    public LetterProbs(double[][] posteriors) {
        this.posteriors = posteriors;
    }

    public final double[][] getPosteriors() {
        return posteriors;
    }
}
