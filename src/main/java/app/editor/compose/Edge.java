/*
 * Provides two shared constants: a content padding built with all four values at 0, and an
 * outlined box shape made by R.h_2.c(8).
 */
package app.editor.compose;

public final class Edge {
    public static final Edge INSTANCE = new Edge();
    private static final I.o0_2 ContentPadding = new I.p0_2(0.0f, 0.0f, 0.0f, 0.0f);
    private static final R.g_2 OutlinedBoxShape = R.h_2.c(8);

    public static I.o0_2 getContentPadding() {
        return ContentPadding;
    }

    public static R.g_2 getOutlinedBoxShape() {
        return OutlinedBoxShape;
    }
}
