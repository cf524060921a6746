package app.ime.suggest;

import java.util.function.IntConsumer;

/**
 * Skips Fitzpatrick skin-tone modifiers (U+1F3FB..U+1F3FF) and VS-16
 * (U+FE0F); every other code point is appended to the builder.
 */
public final class SkinToneStripper implements IntConsumer {

    public final StringBuilder sink;

    /**
     * accept takes whole code points, so surrogate pairs must already be combined, for example via
     * String.codePoints().
     */
    public SkinToneStripper(StringBuilder sink) {
        this.sink = sink;
    }

    @Override
    public void accept(final int codePoint) {
        // 127995 to 127999 are U+1F3FB to U+1F3FF, because 128000 is excluded; 65039 is U+FE0F.
        if ((127995 <= codePoint && codePoint < 128000) ? false : (codePoint != 65039)) {
            sink.appendCodePoint(codePoint);
        }
    }
}
