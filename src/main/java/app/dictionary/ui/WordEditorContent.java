/*
 * A composable body that shows an add-word button only when showAddWord is set and isEditMode is
 * not. The button label and a HandwritingLambda given to c1.l.b both use the add_word string
 * resource, and a ShowDialogAction of kind 1 serves as the click handler. The block and the
 * handler are reused across calls and rebuilt only when their inputs change. When composerImpl.P
 * returns false, the method calls composerImpl.S() and builds nothing.
 */
package app.dictionary.ui;

import Jb.Unit;
import Wb.Function0;
import Wb.Function1;
import Wb.Function2;
import app.backup.StringResources;
import app.floating.dock.HandwritingLambda;
import app.navigation.ContentRenderer;
import app.theme.AppColors;
import j0.Composer;
import j0.ComposerImpl;
import j0.MutableState;
import v0.Modifier;

public final class WordEditorContent implements Function2 {
    public final boolean showAddWord;
    public final boolean isEditMode;
    public final MutableState wordText;
    public final MutableState meaningText;
    public final MutableState exampleText;
    public final MutableState pronunciationText;
    public final MutableState tagsText;
    public final MutableState notesText;
    public final MutableState languageState;
    public final j0.U_2 onSave;
    public final MutableState onDismiss;

    public WordEditorContent(boolean showAddWord, boolean isEditMode, MutableState wordText,
                               MutableState meaningText, MutableState exampleText,
                               MutableState pronunciationText, MutableState tagsText, MutableState notesText, MutableState languageState,
                               j0.U_2 onSave, MutableState onDismiss) {
        this.showAddWord = showAddWord;
        this.isEditMode = isEditMode;
        this.wordText = wordText;
        this.meaningText = meaningText;
        this.exampleText = exampleText;
        this.pronunciationText = pronunciationText;
        this.tagsText = tagsText;
        this.notesText = notesText;
        this.languageState = languageState;
        this.onSave = onSave;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        Composer $composer = (Composer) composer;
        // Low two bits equal to 2 make paramsChanged false: flags 2 give false with forceBit 0,
        // while flags 3 give true with forceBit 1; both values go to composerImpl.P.
        int changedFlags = (Integer) flags;
        boolean paramsChanged = (changedFlags & 3) != 2;
        int forceBit = changedFlags & 1;
        ComposerImpl composerImpl = (ComposerImpl) $composer;
        if (composerImpl.P(forceBit, paramsChanged)) {
            if (showAddWord && !isEditMode) {
                // The two branches pass different keys to composerImpl.Y and share the
                // composerImpl.p(false) that follows, so each path makes exactly one Y call before
                // it.
                composerImpl.Y(152652367);
                String contentDescription = app.editor.compose.U_2.e(StringResources.add_word, new Object[0], composerImpl);
                v0.p_2 modifierCompanion = v0.p_2.a;
                boolean descriptionChanged = composerImpl.g(contentDescription);
                Object semanticsBlock = composerImpl.M();
                j0.O_2 empty = j0.j_2.a;
                // The value from composerImpl.M() is reused unless the description text changed or
                // the value is still the empty marker j0.j_2.a; only then is a new block built and
                // handed to composerImpl.j0.
                if (descriptionChanged || semanticsBlock == empty) {
                    semanticsBlock = new HandwritingLambda(contentDescription, 5);
                    composerImpl.j0(semanticsBlock);
                }
                Modifier addWordModifier = c1.l.b(modifierCompanion, false, (Function1) semanticsBlock);
                long containerColor = AppColors.getPrimaryColor();
                long contentColor = C0.t_2.e;
                R.g_2 shape = R.h_2.c(16);
                // The label and the semantics block show the same localised description text.
                r0.c_2 label = r0.d_2.e(170447646, new ContentRenderer(contentDescription, 5), composerImpl);
                WordDialogLambdas.INSTANCE.getClass();
                Function2 icon = WordDialogLambdas.getComposable23();
                // Rebuild the click handler only when one of the captured states changed
                boolean statesChanged = composerImpl.g(wordText) | composerImpl.g(meaningText) | composerImpl.g(exampleText)
                        | composerImpl.g(pronunciationText) | composerImpl.g(tagsText) | composerImpl.g(notesText)
                        | composerImpl.g(languageState);
                Object onClick = composerImpl.M();
                if (statesChanged || onClick == empty) {
                    // onSave goes into the scaffoldState slot and onDismiss into dismissState,
                    // which matches the parameter order of ShowDialogAction.
                    ShowDialogAction action = new ShowDialogAction(onSave, wordText, meaningText, exampleText, pronunciationText, tagsText, onDismiss, notesText, languageState, 1);
                    composerImpl.j0(action);
                    onClick = action;
                }
                g0.l0_2.a(label, icon, (Function0) onClick, addWordModifier, false, shape, containerColor, contentColor, null, composerImpl, 14155830);
            } else {
                composerImpl.Y(112505011);
            }
            composerImpl.p(false);
        } else {
            composerImpl.S();
        }
        return Unit.INSTANCE;
    }
}
