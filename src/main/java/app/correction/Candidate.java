/*
 * One search hypothesis: its position, word history, text, accumulated score, typo count and
 * context ids. Only the score can change, through setScore, so rescoring updates the candidate in
 * place.
 */
package app.correction;

public final class Candidate {

    private final int pos;
    private final int[] hist;
    private final String text;
    private double score;
    private final int typos;
    private final int[] ctx;

    public Candidate(int pos, int[] hist, String text, double score, int typos, int[] ctx) {
        this.pos = pos;
        // The history and context arrays are kept by reference, so changing them later also
        // changes this candidate.
        this.hist = hist;
        this.text = text;
        this.score = score;
        this.typos = typos;
        this.ctx = ctx;
    }

    public final int[] getContext() {
        return ctx;
    }

    public final int[] getHistory() {
        return hist;
    }

    public final int getPos() {
        return pos;
    }

    public final double getScore() {
        return score;
    }

    public final String getText() {
        return text;
    }

    public final int getTypos() {
        return typos;
    }

    public final void setScore(double d) {
        this.score = d;
    }
}
