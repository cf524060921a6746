/*
 * Compares boxed integer indices by looking up their scores in a shared array, so sorting a list
 * of indices puts the highest score first.
 */
package app.correction;

import java.util.Comparator;

// Orders indices by descending score.
public final class DescendingScoreComparator implements Comparator {

    final double[] scores;

    public DescendingScoreComparator(double[] scores) {
        this.scores = scores;
    }

    @Override
    public final int compare(Object a, Object b) {
        int bIndex = ((Number) b).intValue();
        Double bScore = scores[bIndex];
        int aIndex = ((Number) a).intValue();
        Double aScore = scores[aIndex];
        // Passing b's score first reverses the ascending order: with scores 0.2 and 0.9, the index
        // of 0.9 sorts first.
        return kotlin.comparisons.ComparisonsKt.compareValues(bScore, aScore);
    }
}
