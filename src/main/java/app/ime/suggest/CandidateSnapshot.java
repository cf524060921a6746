/*
 * Holds a captured list of candidates and a list of words, with a millisecond time and an
 * after-move flag. Only the candidate list can be replaced after construction.
 */
package app.ime.suggest;

import app.spelling.SuggestionRequest;

import java.util.ArrayList;
import java.util.List;

public final class CandidateSnapshot {

    private List<? extends SuggestionRequest> candidates;

    private final List<String> words;
    private final long atMs;
    private final boolean afterMove;

    /**
     * Keeps the given lists as passed, not copies, so later changes to those lists show through
     * the getters.
     */
    public CandidateSnapshot(ArrayList candidates, ArrayList words, long atMs, boolean afterMove) {
        this.candidates = candidates;
        this.words = words;
        this.atMs = atMs;
        this.afterMove = afterMove;
    }

    public final boolean isAfterMove() {
        return this.afterMove;
    }

    public final long getAtMs() {
        return this.atMs;
    }

    public final List getCandidates() {
        return this.candidates;
    }

    public final List getWords() {
        return this.words;
    }

    public final void setCandidates(ArrayList candidates) {
        this.candidates = candidates;
    }
}
