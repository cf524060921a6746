/*
 * Composable lambda for a single note, with behaviour chosen by mode. Mode 0 passes the note's
 * content to X.r3_2.c in black with the body style. Mode 1 calls p4.r_2.b with R.h_2.c(16) and a
 * nested mode-2 instance as content. Any other mode adds a spacer and a title-style preview, but
 * only when the content is non-empty. Every mode skips its group when P rejects the changed flags.
 */
package app.notes.screen;

import Jb.Unit;

import Wb.Function2;

import app.theme.AppColors;

import app.theme.AppTextStylesKt;

import com.syrono.ai.keyboard.app.notes.database.Note;

import j0.Composer;

import j0.ComposerImpl;

import v0.Modifier;

public final class NoteTextContent implements Function2 {

    public final Note note;
    public final int mode;

    public NoteTextContent(Note note, int i) {
        this.mode = i;
        this.note = note;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(changed & 1, (changed & 3) != 2)) {
                    String content = this.note.getContent();
                    X.r3_2.c(content, androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f), AppColors.getBlack(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTextStylesKt.getBodyStyle(), composerImpl, 432, 1572864, 65528);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.P(changed2 & 1, (changed2 & 3) != 2)) {
                    // The nested content is this class in mode 2 over the same note, so mode 1
                    // hosts the preview built in the default branch.
                    p4.r_2.b(androidx.compose.foundation.layout.d_2.e(v0.p_2.a, 1.0f), R.h_2.c(16), C0.t_2.l, null, 0, r0.d_2.e(883876473, new NoteTextContent(this.note, 2), composerImpl2), composerImpl2, 1794438, 8);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                int changed3 = ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.P(changed3 & 1, (changed3 & 3) != 2)) {
                    Note note = this.note;
                    // For an empty string, for example, the else branch runs and nothing is passed
                    // to X.r3_2.c.
                    if (note.getContent().length() > 0) {
                        // Each branch calls Y with its own constant before the shared p(false), so
                        // the pairing holds whichever branch runs.
                        composerImpl3.Y(-880428056);
                        v0.p_2 modifierCompanion = v0.p_2.a;
                        I.d_2.d(composerImpl3, androidx.compose.foundation.layout.d_2.g(modifierCompanion, 8));
                        Modifier paddedModifier = androidx.compose.foundation.layout.a_2.o(modifierCompanion, 12);
                        String content2 = note.getContent();
                        // Unlike mode 0, this uses the title style, the padded modifier and a
                        // colour derived from black with 0.7 through C0.t_2.c.
                        X.r3_2.c(content2, paddedModifier, C0.t_2.c(0.7f, AppColors.getBlack()), 0L, null, null, null, 0L, null, null, 0L, 2, false, 6, 0, null, AppTextStylesKt.getTitleStyle(), composerImpl3, 432, 1575984, 55288);
                    } else {
                        composerImpl3.Y(-912133399);
                    }
                    composerImpl3.p(false);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
