/*
 * Reads UTF-8 text line by line, splits each line on tabs into at most six fields, and fills
 * tables that start as NaN. A line with an unknown keyword or a letter that has no index is
 * skipped and not counted. Closing the reader at the end also closes the input stream.
 */
package app.correction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

// Companion of Scorer: parses the tab-separated penalty table
// (sub, skip, extra and swap lines; a line starting with '#' is a comment).
public final class ScorerCompanion {

    // 0..25 for 'a'..'z', 26 for the apostrophe, -1 otherwise.
    public static int letterIndex(char c) {
        // '{' comes right after 'z', so this test covers exactly 'a' to 'z'. Uppercase letters
        // return -1.
        if (c >= 'a' && c < '{') {
            return c - 'a';
        }
        if (c == '\'') {
            return 26;
        }
        return -1;
    }

    // Returns null when no line was recognized or no swap value was given.
    public static Scorer parse(InputStream input) throws IOException {
        // 729 is 27 squared, one cell for each pair of indexed characters.
        double[] sub = new double[729];
        for (int i = 0; i < 729; i++) {
            sub[i] = Double.NaN;
        }
        double[] skip = new double[27];
        for (int i = 0; i < 27; i++) {
            skip[i] = Double.NaN;
        }
        double[] extra = new double[27];
        double swap = Double.NaN;
        for (int i = 0; i < 27; i++) {
            extra[i] = Double.NaN;
        }
        int recognizedLines = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, java.nio.charset.StandardCharsets.UTF_8), 8192)) {
            // lineSequence reads lines lazily from the buffered reader.
            Iterator iterator = kotlin.io.TextStreamsKt.lineSequence(reader).iterator();
            while (iterator.hasNext()) {
                String line = (String) iterator.next();
                if (line.length() == 0 || line.charAt(0) == '#') {
                    continue;
                }
                // With a limit of 6, any further tabs stay inside the last field. A line with no
                // tab gives a single field.
                List<String> parts = kotlin.text.StringsKt.split(line, new char[]{'\t'}, false, 6);
                switch (parts.get(0)) {
                    case "sub" -> {
                        // Only the first character of each letter field is used: "sub\ta\tb\t1.5"
                        // sets sub[0 * 27 + 1] to 1.5. Too few fields, an empty letter field or a
                        // value that is not a number throws.
                        int t = letterIndex(parts.get(1).charAt(0));
                        int i = letterIndex(parts.get(2).charAt(0));
                        if (t >= 0 && i >= 0) {
                            sub[t * 27 + i] = Double.parseDouble(parts.get(3));
                        } else {
                            continue;
                        }
                    }
                    case "skip" -> {
                        int i = letterIndex(parts.get(1).charAt(0));
                        if (i >= 0) {
                            skip[i] = Double.parseDouble(parts.get(2));
                        } else {
                            continue;
                        }
                    }
                    case "extra" -> {
                        int i = letterIndex(parts.get(1).charAt(0));
                        if (i >= 0) {
                            extra[i] = Double.parseDouble(parts.get(2));
                        } else {
                            continue;
                        }
                    }
                    // A later swap line replaces an earlier one. Repeated sub, skip or extra
                    // entries are handled the same way.
                    case "swap" -> swap = Double.parseDouble(parts.get(1));
                    default -> { continue; }
                }
                // Only a recognized line reaches this point, because every skip path uses
                // continue.
                recognizedLines++;
            }
        }
        // A swap line that parses counts as recognized. The result is therefore null exactly when
        // no swap value other than NaN was read.
        if (recognizedLines <= 0 || Double.isNaN(swap)) {
            return null;
        }
        return new Scorer(sub, skip, extra, swap);
    }
}
