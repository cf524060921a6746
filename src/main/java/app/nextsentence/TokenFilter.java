package app.nextsentence;

/**
 * Checks each token as a string, and maps it to a boxed Integer id.
 */
public interface TokenFilter {

    boolean isEmptyToken(String str);

    boolean isStopToken(String str);

    boolean isValidToken(String str);

    Integer toTokenId(String str);
}
