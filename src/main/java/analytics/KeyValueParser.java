/*
 * Builds an insertion-ordered map from comma-separated pairs. Each piece is split on "=", both
 * parts are trimmed, and the pair is kept only when there are exactly two parts and the value
 * parses as an int, so "a=1, b=x, c = 3" gives {a=1, c=3}.
 */
package analytics;

import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.List;

public final class KeyValueParser {
    public static final KeyValueParser INSTANCE = new KeyValueParser();

    // Parses comma-separated "key=value" pairs; entries whose value is not an integer are skipped.
    public static LinkedHashMap<String, Integer> parse(String text) {
        List<String> split;
        LinkedHashMap<String, Integer> linkedHashMap = new LinkedHashMap<>();
        for (String pair : StringsKt.split(text, new String[]{","}, false, 0)) {
            split = StringsKt.split(pair, new String[]{"="}, false, 0);
            // Pieces like "a=b=c" (three parts) or "a" (one part) are dropped. Empty text yields
            // one empty piece and so an empty map.
            if (split.size() == 2) {
                String key = StringsKt.trim((CharSequence) split.get(0)).toString();
                // Numbers outside int range, such as 3000000000, parse to null and are skipped.
                Integer value = StringsKt.toIntOrNull(StringsKt.trim((CharSequence) split.get(1)).toString());
                if (value != null) {
                    // A repeated key overwrites the earlier value but keeps its first position in
                    // iteration order.
                    linkedHashMap.put(key, value);
                }
            }
        }
        return linkedHashMap;
    }
}
