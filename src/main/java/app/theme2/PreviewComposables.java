/*
 * Holds two lambdas that are built once when the class loads and used to render a preview section.
 * PreviewContent draws PrefsScaffold.PrefsSection with the content lambda when P on the composer
 * allows it, and otherwise calls S on the composer.
 */
package app.theme2;

import androidx.compose.runtime.Composer;
import app.compose.util.ComposeHelpers;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import preference.dialog.PrefsScaffold;

public final class PreviewComposables {
    public static final PreviewComposables INSTANCE = new PreviewComposables();
    private static Function3 previewContentLambda = new r0.c_2(new ClipMatcher(11), false, -1414908143);
    private static Function2 previewActionLambda = new r0.c_2(new LanguageDictionaryChecker(0), false, -2060621213);

    public static Function2 getPreviewAction() {
        return previewActionLambda;
    }

    public static void PreviewContent(Composer composer, int i) {
        // z is true unless the two low bits of i are exactly 2, so i = 2 gives false and i = 3
        // gives true; P takes this together with bit 0.
        boolean z = (i & 3) != 2;
        int i1 = i & 1;
        j0.o_2 composerImpl = (j0.o_2) composer;
        if (composerImpl.P(i1, z)) {
            PrefsScaffold.PrefsSection(ComposeHelpers.getCachedFactory(), null, false, previewContentLambda, composerImpl, 196992, 26);
            return;
        }
        composerImpl.S();
    }
}
