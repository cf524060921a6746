/*
 * Composable body with four untyped slots (text, payload, enabled, callback) and a kind that picks
 * which screen element invoke draws. invoke casts each slot to the type that element expects, so
 * the meaning of a slot shifts with kind: text is a Note for kind 5 but a modifier for kind 10.
 * The six constructors differ mainly in argument order; two of them fix kind to 10 or 11, and the
 * rest take it from the caller. An instance whose slots do not match its kind compiles but throws
 * ClassCastException when invoked.
 */
package app.gartadex;

import app.autocorrect.ui.AutocorrectSettingsKt;
import app.chatprompt.SmartActionsKt;
import common.StateUtils;
import app.currency2.LanguageScreensKt;
import app.currency2.LayoutColumns;
import app.currency2.LayoutOption;
import app.handwriting.ImeActionCallback;
import notes.ContextUtils;
import onboarding.OnboardingComposablesKt;
import app.paywall.OnboardingScreensKt;
import app.paywall.PaywallScreenKt;
import app.paywall.PlanOption;
import app.paywall.ToneSettings;
import app.signin2.LoginScreenKt;
import app.signin2.ToolbarState;
import style.rules.ColorPalette;
import app.ime.support.AppBarParams;
import app.ime.support.AppBarState;
import app.theme2.ThemeScreenKt;
import app.tryout.TryOutScreenKt;
import app.lanlatec.LanlaTecUiKt;

import com.syrono.ai.keyboard.app.notes.database.Note;
import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone;

import j0.W_2;

public final class ComposableLambda implements Wb.Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * Cast per kind to r0.c_2, Wb.Function1, Wb.Function0, W_2, v0.s_2 or ColorPalette.
     */
    public final Object callback;
    /**
     * Read by every kind; in kind 3 it reaches the element only through the remembered
     * ImeActionCallback.
     */
    public final boolean enabled;
    /**
     * Cast per kind to, among others, v0.p_2, LayoutColumns, AppBarParams, String, Wb.Function0,
     * ToneSettings, LanlaTecTone, r0.c_2 or ColorPalette.
     */
    public final Object payload;
    /**
     * Usually a String label, but a LayoutOption, AppBarState, Note, PlanOption, ToolbarState or
     * modifier in kinds 2, 3, 5, 6, 8 and 10.
     */
    public final Object text;

    public ComposableLambda(Object text, Object payload, boolean enabled, Object callback, int kind) {
        this.kind = kind;
        this.text = text;
        this.payload = payload;
        this.enabled = enabled;
        this.callback = callback;
    }

    /**
     * The changed argument is not stored; the same holds for every other constructor that takes
     * it.
     */
    public ComposableLambda(Object payload, String text, boolean enabled, Jb.e_2 callback, int changed, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.text = text;
        this.enabled = enabled;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        switch (this.kind) {
            case 0: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                // Each delegating kind derives its flags from a fixed constant passed to j0.b_2.F
                // (3073 here, 7, 1, 49 or 3457 elsewhere) and ignores the caller's value.
                int changed = j0.b_2.F(3073);
                String label = (String) this.text;
                boolean enabled = this.enabled;
                StateUtils.LabeledRow(label, (v0.p_2) this.payload, enabled, (r0.c_2) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 1: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(7);
                OnboardingComposablesKt.CheckboxRow((v0.s_2) this.payload, (String) this.text, this.enabled, (Wb.Function1) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 2: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                LanguageScreensKt.LayoutItem((LayoutOption) this.text, this.enabled, (LayoutColumns) this.payload, (Wb.Function0) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 3: {
                j0.Composer composer = (j0.Composer) composerObj;
                int changedFlags = ((Integer) changedObj).intValue();
                j0.ComposerImpl composerImpl = (j0.ComposerImpl) composer;
                // Run the body unless nothing changed and the group can be skipped.
                if (composerImpl.P(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // Bitwise | makes both h(enabled) and g(callback) run on every pass, where ||
                    // would skip g once h returned true.
                    boolean invalid = composerImpl.h(this.enabled) | composerImpl.g((W_2) this.callback);
                    Object remembered = composerImpl.M();
                    if (invalid || remembered == j0.j_2.a) {
                        // Rebuilt only when that check is true or M returned j0.j_2.a; otherwise
                        // the earlier object from M is reused as ThemeNameInput's action.
                        remembered = new ImeActionCallback(this.enabled, (W_2) this.callback, 2);
                        composerImpl.j0(remembered);
                    }
                    ThemeScreenKt.ThemeNameInput((AppBarState) this.text, (AppBarParams) this.payload, (Wb.Function0) remembered, composerImpl, 48, 0);
                } else {
                    composerImpl.S();
                }
                return Jb.Unit.a;
            }
            case 4: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                AutocorrectSettingsKt.RadioRow((String) this.text, (String) this.payload, this.enabled, (Wb.Function1) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 5: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                ContextUtils.NoteCard((Note) this.text, this.enabled, (Wb.Function0) this.payload, (Wb.Function0) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 6: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                // Here payload holds the Function0 and callback a v0.s_2.
                PaywallScreenKt.showPlanCard((PlanOption) this.text, this.enabled, (Wb.Function0) this.payload, (v0.s_2) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 7: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                OnboardingScreensKt.PlanOptionRow((ToneSettings) this.payload, (String) this.text, this.enabled, (Wb.Function0) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 8: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(49);
                LoginScreenKt.EmailAuthErrorSection((ToolbarState) this.text, this.enabled, (Wb.Function0) this.payload, (Wb.Function0) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 9: {
                j0.Composer composer = (j0.Composer) composerObj;
                // The only kind that passes the caller's flags straight through instead of
                // deriving them with F.
                int changed = ((Integer) changedObj).intValue();
                LanlaTecUiKt.drawToneChip((String) this.text, (LanlaTecTone) this.payload, this.enabled, (ColorPalette) this.callback, composer, changed);
                return Jb.Unit.a;
            }
            case 10: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(3457);
                // Matches the constructor that sets kind 10: text holds the modifier, callback the
                // first content and payload the second.
                TryOutScreenKt.TryOutLayout(this.enabled, (v0.s_2) this.text, (r0.c_2) this.callback, (r0.c_2) this.payload, composer, changed);
                return Jb.Unit.a;
            }
            default: {
                j0.Composer composer = (j0.Composer) composerObj;
                ((Number) changedObj).intValue();
                int changed = j0.b_2.F(1);
                // Kind 11 from the ColorPalette constructor lands here, as does any kind above 11
                // or below 0.
                SmartActionsKt.ChatBubble((ColorPalette) this.payload, (String) this.text, (Wb.Function0) this.callback, this.enabled, composer, changed);
                return Jb.Unit.a;
            }
        }
    }

    public ComposableLambda(Object text, boolean enabled, Object payload, Object callback, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.enabled = enabled;
        this.payload = payload;
        this.callback = callback;
    }

    public ComposableLambda(String text, Object payload, boolean enabled, Jb.e_2 callback, int changed, int kind) {
        this.kind = kind;
        this.text = text;
        this.payload = payload;
        this.enabled = enabled;
        this.callback = callback;
    }

    /**
     * Fixes kind to 11, matching the default branch; payload gets the palette and callback the
     * click action.
     */
    public ComposableLambda(ColorPalette colorPalette, String text, Wb.Function0 onClick, boolean enabled, int changed) {
        this.kind = 11;
        this.payload = colorPalette;
        this.text = text;
        this.callback = onClick;
        this.enabled = enabled;
    }

    /**
     * Fixes kind to 10 and stores modifier in text and the two contents in callback and payload;
     * changed is dropped.
     */
    public ComposableLambda(boolean enabled, v0.s_2 modifier, r0.c_2 content, r0.c_2 secondContent, int changed) {
        this.kind = 10;
        this.enabled = enabled;
        this.text = modifier;
        this.callback = content;
        this.payload = secondContent;
    }
}
