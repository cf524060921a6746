/*
 * Defines a singleton composable body that shows the extension editor's "metadata invalid"
 * message. It resolves the string resource with no format arguments and hands it to
 * `ExtensionEditorMessage`.
 */
package com.syrono.ai.keyboard.app.ext;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.syrono.ai.keyboard.R;
import com.syrono.ai.keyboard.lib.compose.ResourcesKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$ExtensionEditScreenKt$lambda$2037523630$1 implements Function2 {
    public static final ComposableSingletons$ExtensionEditScreenKt$lambda$2037523630$1 INSTANCE = new ComposableSingletons$ExtensionEditScreenKt$lambda$2037523630$1();

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // The body recomposes unless the low two bits of `changed` equal 2 (nothing changed) and
        // the composer allows skipping. In that case the group is skipped.
        if ((((Number) changed).intValue() & 3) != 2 || !composer2.getSkipping()) {
            // Only the text is passed; the editor message composable gives it its style.
            ExtensionEditScreenKt.ExtensionEditorMessage(ResourcesKt.stringRes(R.string.ext__editor__metadata__message_invalid, new Pair[0], composer2, 0), composer2, 0);
        } else {
            ((ComposerImpl) composer2).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
