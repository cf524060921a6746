/*
 * Composable content for the note screen. When P accepts the changed flags, it calls X.E_2.c with
 * NoteComposables' item lambda and two lambdas built through r0.d_2.e. One comes from
 * SettingsItemsLambda over the state holder; the other from SettingsContentLambda over all seven
 * captured values. Otherwise the group is skipped.
 */
package app.notes.screen;

import Jb.Unit;

import Wb.Function2;

import app.floating.dock.SettingsContentLambda;

import app.home.SettingsItemsLambda;

import android.content.Context;

import j0.Composer;

import j0.ComposerImpl;

import j0.MutableState;

public final class NoteScreenContent implements Function2 {

    public final Jb.h_2 scope;
    public final L3.o_2 stateHolder;
    public final Context appContext;
    public final Context appContextAlt;
    public final MutableState mutableState;
    public final String noteId;
    public final jc.B_2 draftSource;

    /**
     * The lazy parameter is stored as scope, and both Context parameters are kept separately;
     * every captured value is forwarded unchanged to SettingsContentLambda.
     */
    public NoteScreenContent(Jb.h_2 lazy, L3.o_2 stateHolder, Context context, Context context2, MutableState mutableState, String str, jc.B_2 draftSource) {
        this.stateHolder = stateHolder;
        this.appContext = context;
        this.appContextAlt = context2;
        this.noteId = str;
        this.draftSource = draftSource;
        this.scope = lazy;
        this.mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = ((Number) obj2).intValue();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // A false result from P means nothing needs recomposing here, so the previous output is
        // kept via skipToGroupEnd.
        if (composerImpl.P(changed & 1, (changed & 3) != 2)) {
            NoteComposables.INSTANCE.getClass();
            X.E_2.c(NoteComposables.getItemLambda(), null, r0.d_2.e(-279285201, new SettingsItemsLambda(this.stateHolder, 12), composerImpl), r0.d_2.e(2136970904, new SettingsContentLambda(this.scope, this.stateHolder, this.appContext, this.appContextAlt, this.mutableState, this.noteId, this.draftSource), composerImpl), C0.t_2.l, 0L, 0, composerImpl, 1600902);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
