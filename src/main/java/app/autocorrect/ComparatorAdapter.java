/*
 * Comparator whose ordering is picked by kind. Each kind casts INSTANCE to a different function
 * type: a two-argument lambda, an array of key selectors, or a Scorer.
 */
package app.autocorrect;

import app.flow.IntComparison;
import functions.SingleArgFunction;
import app.grammar.LambdaDispatcher;
import app.scaffold.Merger;
import scoring.Scorer;
import app.compose.util.AppHelpers;
import java.util.Comparator;

public final class ComparatorAdapter implements Comparator {
    // Selects which comparison this instance performs.
    public final int kind;
    public final Object INSTANCE;

    public ComparatorAdapter(Object obj, int i) {
        this.kind = i;
        this.INSTANCE = obj;
    }

    public final int compare(Object a, Object b) {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 behave identically: the lambda's Number result is narrowed to int.
                return ((Number) ((LambdaDispatcher) this.INSTANCE).invoke(a, b)).intValue();
            case 1:
                return ((Number) ((LambdaDispatcher) this.INSTANCE).invoke(a, b)).intValue();
            case 2:
                int i = 0;
                // Compares key by key and stops at the first selector that tells a and b apart. An
                // empty selector array yields 0, meaning equal.
                for (SingleArgFunction selector : (SingleArgFunction[]) this.INSTANCE) {
                    i = AppHelpers.compareNullable((Comparable) selector.invoke(a), (Comparable) selector.invoke(b));
                    if (i != 0) {
                        break;
                    }
                }
                return i;
            case 3:
                Scorer scorer = (Scorer) this.INSTANCE;
                // Reversed subtraction puts higher scores first: with score(a)=5 and score(b)=8 it
                // returns 3, so b sorts before a.
                return scorer.score(b) - scorer.score(a);
            case 4:
                return ((Number) ((IntComparison) this.INSTANCE).invoke(a, b)).intValue();
            default:
                return ((Number) ((Merger) this.INSTANCE).invoke(a, b)).intValue();
        }
    }
}
