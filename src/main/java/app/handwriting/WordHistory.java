/*
 * Keeps words in insertion order as pairs of an int key and a set of alternatives, plus a set of
 * keys already taken. lastWordKey and takeLastWordAlternatives scan from the newest word back and
 * skip taken keys. Taking alternatives marks that key, so repeated calls move to older words.
 * discard deletes entries without marking their keys, and clear empties both collections.
 */
package app.handwriting;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class WordHistory {
    private final HashSet<Integer> discarded;
    private final ArrayList<Pair> words;
    
    public WordHistory() {
        this.words = new ArrayList<>();
        this.discarded = new HashSet<>();
    }
    
    /**
     * Keys are not checked for duplicates; each call appends a new entry.
     */
    public final void addWord(final int n, final Set set) {
        this.words.add(new Pair(n, set));
    }
    
    public final void clear() {
        this.words.clear();
        this.discarded.clear();
    }
    
    public final void discard(final int n) {
        // Removes every entry whose key is n but leaves the taken set alone, so isDiscarded(n)
        // does not change.
        kotlin.collections.CollectionsKt.removeAll(this.words, new Function1() {
            @Override
            public final Object invoke(final Object o) {
                return ((Number)((Pair)o).getFirst()).intValue() == n;
            }
        });
    }
    
    public final boolean isDiscarded(final int n) {
        boolean b = false;
        // -1, the value lastWordKey gives when there is no word, always reports false.
        if (n != -1 && this.discarded.contains(n)) {
            b = true;
        }
        return b;
    }
    
    public final int lastWordKey() {
        final List<Pair> words = this.words;
        final ListIterator<Pair> listIterator = words.listIterator(words.size());
        Object previous;
        while (true) {
            previous = null;
            if (!listIterator.hasPrevious()) {
                break;
            }
            previous = listIterator.previous();
            if (!this.discarded.contains(((Pair)previous).getFirst())) {
                break;
            }
        }
        final Pair pair = (Pair)previous;
        int intValue;
        if (pair != null) {
            intValue = ((Number)pair.getFirst()).intValue();
        }
        else {
            // Example: keys 3 then 5, with 5 taken, give 3; with both taken, or with an empty
            // list, the result is -1.
            intValue = -1;
        }
        return intValue;
    }
    
    public final Set takeLastWordAlternatives() {
        final List<Pair> words = this.words;
        final ListIterator<Pair> listIterator = words.listIterator(words.size());
        Object previous;
        while (true) {
            previous = null;
            if (!listIterator.hasPrevious()) {
                break;
            }
            previous = listIterator.previous();
            if (!this.discarded.contains(((Pair)previous).getFirst())) {
                break;
            }
        }
        final Pair pair = (Pair)previous;
        if (pair == null) {
            return null;
        }
        // Example: with keys 3 then 5 and none taken, calls return 5's set, then 3's, then null.
        this.discarded.add((Integer)pair.getFirst());
        return (Set)pair.getSecond();
    }
}
