package analytics;

import fc.r_2;
import fc.y_2;

import java.util.LinkedHashMap;
import java.util.List;

public final class KeyValueParser {
    public static final KeyValueParser INSTANCE = new KeyValueParser();

    // Parses comma-separated "key=value" pairs; entries whose value is not an integer are skipped.
    public static LinkedHashMap parse(String str) {
        List<String> split;
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (String pair : (List<String>) r_2.c1(str, new String[]{","}, 0, 6)) {
            split = r_2.c1(pair, new String[]{"="}, 0, 6);
            if (split.size() == 2) {
                String key = r_2.r1(split.get(0)).toString();
                Integer value = y_2.q0(r_2.r1(split.get(1)).toString());
                if (value != null) {
                    // A repeated key overwrites the earlier value but keeps the position of its
                    // first occurrence.
                    linkedHashMap.put(key, value);
                }
            }
        }
        return linkedHashMap;
    }
}
