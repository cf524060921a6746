package app.suggest;

public final class Candidate2 {
    private final int id;
    private final String text;
    private final int cost;
    private final int readingCost;

    /**
     * Argument order differs from field order: x becomes cost, y becomes readingCost and str the
     * text.
     */
    public Candidate2(int id, int x, int y, String str) {
        this.id = id;
        this.text = str;
        this.cost = x;
        this.readingCost = y;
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
