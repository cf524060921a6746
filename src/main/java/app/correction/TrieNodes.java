/*
 * Holds a trie as arrays indexed by node: its character, its child node ids, its word id and a
 * best value. All of them are kept by reference.
 */
package app.correction;

public final class TrieNodes {

    public TrieNodes(char[] chars, int[][] children, int[] words, int[] best) {
        this.chars = chars;
        this.children = children;
        this.words = words;
        this.best = best;
    }

    private final char[] chars;
    private final int[][] children;
    private final int[] words;
    private final int[] best;

    public final int[] getBest() {
        return best;
    }

    public final char[] getChars() {
        return chars;
    }

    public final int[][] getChildren() {
        return children;
    }

    public final int[] getWords() {
        return words;
    }
}
