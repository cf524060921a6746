/*
 * Immutable node in a backward-linked chain. Each node holds a total, a word value, a hash, its
 * text, and a link to the node before it. Following getPrev repeatedly walks back through the
 * chain until a node whose prev is null.
 */
package app.suggest;

public final class LatticeNode {
    private final int total;
    private final int word;
    private final int hash;
    private final String text;
    /**
     * Held by reference, so several nodes can share one predecessor.
     */
    private final LatticeNode prev;

    public LatticeNode(int total, int word, int hash, String text, LatticeNode prev) {
        this.total = total;
        this.word = word;
        this.hash = hash;
        this.text = text;
        this.prev = prev;
    }

    public final int getHash() {
        return this.hash;
    }

    public final LatticeNode getPrev() {
        return this.prev;
    }

    public final String getText() {
        return this.text;
    }

    public final int getTotal() {
        return this.total;
    }

    public final int getWord() {
        return this.word;
    }
}
