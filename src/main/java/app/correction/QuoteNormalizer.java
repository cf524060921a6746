/*
 * The first pass only checks whether any character needs replacing. If none does, the same string
 * is returned and no copy is made; otherwise a second pass builds the new string.
 */
package app.correction;

// Normalizes quote characters: the Hebrew gershayim becomes a straight double
// quote and apostrophe-like characters a straight apostrophe.
public final class QuoteNormalizer {

    public static final QuoteNormalizer INSTANCE = new QuoteNormalizer();

    public static String normalizeQuotes(String text) {
        boolean needs = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A plain apostrophe does not by itself trigger a rebuild, because it would map to
            // itself.
            if (c == '\u05F4' || (c != '\'' && CharUtils.INSTANCE.isApostrophe(c))) {
                needs = true;
                break;
            }
        }
        if (!needs) {
            return text;
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\u05F4') {
                out.append('"');
            } else if (CharUtils.INSTANCE.isApostrophe(c)) {
                out.append('\'');
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
