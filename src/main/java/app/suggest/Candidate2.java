/*
 * Immutable record of one suggestion candidate: an integer id, its text, and two integer costs.
 * Each value is fixed by the constructor and read back through a getter. Nothing in this class
 * compares or orders candidates by either cost.
 */
package app.suggest;

public final class Candidate2 {
    private final int id;
    private final String text;
    private final int cost;
    private final int readingCost;

    /**
     * Argument order differs from field order: the text comes last.
     */
    public Candidate2(int id, int cost, int readingCost, String text) {
        this.id = id;
        this.text = text;
        this.cost = cost;
        this.readingCost = readingCost;
    }

    public final int getCost() {
        return this.cost;
    }

    public final int getId() {
        return this.id;
    }

    public final int getReadingCost() {
        return this.readingCost;
    }

    public final String getText() {
        return this.text;
    }
}
