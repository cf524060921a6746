/*
 * Draws one piece of a Compose settings screen per index, and is invoked with a Composer and an
 * Integer of flags. Indices 0 to 6 each build a SettingsTopBar from three parts: a localized
 * title, a navigation callback bound to navigator, and content wrapped by r0.d_2.e around a
 * SettingsRow that shares stateA and stateB and carries a per-screen variant number. Any other
 * index reads stateA instead and shows one of two X.V0_2.a controls. One control's action is a
 * ToggleAction over both states, and the other's action navigates. Each callback object is cached
 * through the composer so that later passes can reuse it.
 */
package app.clipboard;

import app.dictionary.ui.SettingsRow;

import app.grammar.PromptNavigationAction;

import androidx.navigation.NavHostController;

import app.notes.screen.NoteListComposables;

import app.settings.SettingsNavigationAction;

import app.settings.reset.ResetNavigationAction;

import app.editor.compose.StringResources;

import app.backup.Strings;

import app.util.AppHelpers;

import app.util.ContextUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;

import j0.O_2;
import j0.j_2;

public final class SettingsSection implements Function2 {
    /**
     * Picks which screen invoke draws; the mapping from number to screen exists only in the switch
     * below.
     */
    public final int index;
    /**
     * Used to build each navigation action, and also passed to i so that a different navigator
     * causes the cached action to be replaced.
     */
    public final NavHostController navigator;
    /**
     * Shared with every SettingsRow built here; in the default branch its boolean value chooses
     * which control is shown, and it is handed to the ToggleAction.
     */
    public final MutableState stateA;
    /**
     * Passed along with stateA to each SettingsRow and, in the default branch, to the
     * ToggleAction.
     */
    public final MutableState stateB;

    public SettingsSection(NavHostController navController2, MutableState mutableState, MutableState mutableState2, int i) {
        this.index = i;
        this.navigator = navController2;
        this.stateA = mutableState;
        this.stateB = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = this.index;
        Composer composer = (Composer) obj;
        // Only the low two bits of the flags are tested. For 2, (2 & 3) != 2 is false and the
        // first argument to P is 0. For 3, the test is true and the first argument is 1. Every
        // case repeats this test.
        int intValue = ((Integer) obj2).intValue();
        switch (index) {
            case 0: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The body runs unless the composer may skip this group
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    String title = StringResources.stringRes(Strings.settings__clipboard__title, new Jb.k[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    // A new PromptNavigationAction is built and passed to j0 when i returns true
                    // for the navigator or when M returns the j_2.a sentinel; otherwise the object
                    // returned by M is reused.
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        remembered = new PromptNavigationAction(navController2, 24);
                        composerImpl.j0(remembered);
                    }
                    // The content lambda is created on every run with its own integer key and
                    // SettingsRow variant 1, while the title and callback come from the steps
                    // above.
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(1443219217, new SettingsRow(this.stateA, this.stateB, 1), composerImpl), composerImpl, 384, 0);
                } else {
                    // When P returns false, only S is called, and no title, callback or content is
                    // built.
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    String title = StringResources.stringRes(Strings.settings__gestures__title_2, new Jb.k[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        // Case 1 is the only top bar whose callback is a ResetNavigationAction;
                        // the other cases use PromptNavigationAction or SettingsNavigationAction
                        // with differing variant numbers.
                        remembered = new ResetNavigationAction(navController2, 2);
                        composerImpl.j0(remembered);
                    }
                    // SettingsRow variants differ by case (1, 4, 6, 7, 10, 11, 14 for cases 0 to
                    // 6), so a new screen needs its own variant number here.
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(103504185, new SettingsRow(this.stateA, this.stateB, 4), composerImpl), composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    String title = StringResources.stringRes(Strings.settings__input_feedback__title, new Jb.k[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        remembered = new PromptNavigationAction(navController2, 26);
                        composerImpl.j0(remembered);
                    }
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(-601547688, new SettingsRow(this.stateA, this.stateB, 6), composerImpl), composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    // The layout keys title comes from settings__layout_keys rather than from a
                    // __title string like the neighbouring cases.
                    String title = StringResources.stringRes(Strings.settings__layout_keys, new Jb.k[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        remembered = new PromptNavigationAction(navController2, 27);
                        composerImpl.j0(remembered);
                    }
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(974004060, new SettingsRow(this.stateA, this.stateB, 7), composerImpl), composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    String title = StringResources.stringRes(Strings.settings__media__title, new Jb.k[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        // From this case on, the callback is a SettingsNavigationAction, numbered
                        // 0 here, 7 for typing, 9 for voice typing and 11 in the default branch.
                        remembered = new SettingsNavigationAction(navController2, 0);
                        composerImpl.j0(remembered);
                    }
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(-2057215257, new SettingsRow(this.stateA, this.stateB, 10), composerImpl), composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    String title = StringResources.stringRes(Strings.settings__typing__title, new Jb.k[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        remembered = new SettingsNavigationAction(navController2, 7);
                        composerImpl.j0(remembered);
                    }
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(750858508, new SettingsRow(this.stateA, this.stateB, 11), composerImpl), composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    // Voice typing is the only title taken from formattedStringRes, and it is
                    // called with an empty Object array instead of an empty Jb.k array.
                    String title = StringResources.formattedStringRes(Strings.voice_typing, new Object[0], composerImpl);
                    NavHostController navController2 = this.navigator;
                    boolean changed = composerImpl.i(navController2);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j_2.a) {
                        remembered = new SettingsNavigationAction(navController2, 9);
                        composerImpl.j0(remembered);
                    }
                    AppHelpers.SettingsTopBar(title, (Function0) remembered, r0.d_2.e(-1991194432, new SettingsRow(this.stateA, this.stateB, 14), composerImpl), composerImpl, 384, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            // Shows a control instead of a top bar, and it picks that control again from stateA on
            // every run.
            default: {
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    MutableState mutableState = this.stateA;
                    // True selects the ToggleAction control, and false selects the navigation
                    // control.
                    boolean isSet = ContextUtils.getBooleanState(mutableState);
                    O_2 composerEmpty = j_2.a;
                    if (isSet) {
                        // Each branch opens with Y using its own constant and closes with p(false)
                        // after its control is drawn; keep both calls when editing either branch.
                        composerImpl.Y(1045618287);
                        MutableState mutableState2 = this.stateB;
                        Object remembered = composerImpl.M();
                        // The ToggleAction with index 7 is built only when M returns the sentinel,
                        // with no check on stateA or stateB.
                        if (remembered == composerEmpty) {
                            remembered = new ToggleAction(mutableState, mutableState2, 7);
                            composerImpl.j0(remembered);
                        }
                        NoteListComposables.INSTANCE.getClass();
                        // The cached ToggleAction is passed together with
                        // NoteListComposables.getLambda8, while the other branch passes
                        // getLambda18.
                        X.V0_2.a((Function0) remembered, null, false, NoteListComposables.getLambda8(), composerImpl, 24582, 14);
                        composerImpl.p(false);
                    } else {
                        composerImpl.Y(1046239899);
                        NavHostController navController2 = this.navigator;
                        boolean changed = composerImpl.i(navController2);
                        Object remembered = composerImpl.M();
                        if (changed || remembered == composerEmpty) {
                            // Unlike the ToggleAction, this navigation action is also rebuilt when
                            // i reports a different navigator.
                            remembered = new SettingsNavigationAction(navController2, 11);
                            composerImpl.j0(remembered);
                        }
                        NoteListComposables.INSTANCE.getClass();
                        X.V0_2.a((Function0) remembered, null, false, NoteListComposables.getLambda18(), composerImpl, 24576, 14);
                        composerImpl.p(false);
                    }
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
