/*
 * Per-word tests for empty, stop and valid tokens, and an id lookup.
 */
package app.nextsentence;

public interface TokenFilter {

    boolean isEmptyToken(String word);

    boolean isStopToken(String word);

    boolean isValidToken(String word);

    Integer toTokenId(String word);
}
