/*
 * Singleton with one shared compiled Regex, read through getMatcher; the pattern is a single
 * character class, so each match is exactly one character.
 */
package app.pointers;

import kotlin.text.Regex;

public final class BidiControls {

    public static final BidiControls INSTANCE = new BidiControls();

    /** Unicode 双向文本方向隔离控制字符正则表达式：\u2066-\u2069 */
    private static final Regex Matcher = new Regex("[\u2066\u2067\u2068\u2069]");
    public static final int $stable;

    static {
        $stable = 8;
    }

    public static Regex getMatcher() {
        return Matcher;
    }

}
