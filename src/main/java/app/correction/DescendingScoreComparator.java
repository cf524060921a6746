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
        // b is compared before a, giving descending order; equal scores compare as equal.
        int i = ((Number) b).intValue();
        Double y = scores[i];
        int i2 = ((Number) a).intValue();
        Double x = scores[i2];
        return kotlin.comparisons.ComparisonsKt.compareValues(y, x);
    }
}
