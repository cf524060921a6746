/*
 * Bundles seven different screen actions behind one no-argument callback. Each constructor stores
 * a fixed kind code from 0 to 6 and spreads its arguments over ten shared fields. invoke then
 * switches on that code and casts those fields back to the types that constructor stored. A
 * field's type depends on kind: scope holds a CoroutineScope for kinds 0, 3, 4 and 6, a
 * PointerPoolHolder for kind 2, a MutableState for kind 1 and a SignInViewModel for kind 5. Any
 * change to a constructor's assignments must be matched in its invoke case, or the casts fail with
 * ClassCastException.
 */
package app.ui.compose2;

import app.signin.SignInViewModel;

import app.currency.KeyInputController;
import app.currency.InputKind;

import app.spelling.ClipSuggestionRequest;
import app.spelling.SuggestionRequest;

import app.theme2.CornerPosition;
import app.theme2.MarkerInterface;
import app.theme2.CopyThemeCoroutine;

import app.ime.suggest.ModeStateMappings;
import app.ime.suggest.SuggestionHelper;
import app.ime.suggest.ReplyToClipboardAction;

import android.content.Context;

import app.signin2.LoginScreenKt;

import j0.MutableState;

import java.util.List;

import jc.CoroutineScope;
import jc.Dispatchers;

import androidx.navigation.NavHostController;

import kotlin.NoWhenBranchMatchedException;

import app.editor.compose.NavDestination;

import app.backup.StringResources;

import app.floatingbutton.PermissionScreens;

import app.dictionary.ui.AppUtils;

import app.pointers.PointerPoolHolder;
import app.pointers.PointerRecycled;

import s1.Dp;

import Jb.Lazy;
import Jb.Unit;

import Wb.Function0;

import app.prefs.PrefsDelegate;

import app.pages.PageSource;

import app.tutorial.NextPageCoroutine;

import app.toast.ToastHelper;

import app.clipboard.ClipEntry;
import app.clipboard.ClipboardItemType;

import editor.EditorInfoWrapper;
import editor.ReplaceFieldKey;
import editor.KeyboardTextEditor;

public final /* synthetic */ class ActionRunner implements Function0 {
    /**
     * Selects the invoke branch. It is set once per constructor and, like every field here, never
     * reassigned.
     */
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object callback;
    public final /* synthetic */ Object context;
    /**
     * flag is the only field typed as MutableState. Kinds 0 and 4 use it as a guard: while it
     * holds true, those actions do nothing.
     */
    public final /* synthetic */ MutableState flag;
    public final /* synthetic */ Object scope;
    public final /* synthetic */ Object stateA;
    public final /* synthetic */ Object stateB;
    public final /* synthetic */ Object stateC;
    public final /* synthetic */ Object stateD;
    public final /* synthetic */ Object stateE;

    /**
     * Kind 5 wiring: the first view model goes to scope, the second to stateB, the launcher to
     * stateE and the Lazy to callback.
     */
    public /* synthetic */ ActionRunner(SignInViewModel signInViewModel, Context context, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, SignInViewModel signInViewModel2, MutableState mutableState3, MutableState mutableState4, e.j_2 activityResultLauncher, Lazy lazy) {
        this.kind = 5;
        this.scope = signInViewModel;
        this.context = context;
        this.flag = mutableState;
        this.stateA = mutableState2;
        this.stateB = signInViewModel2;
        this.stateC = mutableState3;
        this.stateD = mutableState4;
        this.stateE = activityResultLauncher;
        this.callback = lazy;
    }

    @Override // Wb.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Runs only while flag is false, and flips flag to true before handing the work
                // on, so a repeat invocation before flag is reset is ignored.
                if (!((Boolean) this.flag.getValue()).booleanValue()) {
                    MutableState mutableState2 = this.flag;
                    mutableState2.setValue(Boolean.TRUE);
                    qc.f_2 dispatchers = Dispatchers.a;
                    kc.d_2 mainDispatcher = oc.l.a;
                    // flag itself is passed to StateTransformObserver along with the other
                    // captured states, so that object holds the same guard.
                    jc.E_2.A((CoroutineScope) this.scope, mainDispatcher, null, new StateTransformObserver((Context) this.context, (NavHostController) this.stateB, (PrefsStore) this.stateD, (NavDestination) this.stateE, (MutableState) this.stateA, (MutableState) this.stateC, (PrefsDelegate) this.callback, mutableState2, null), 2);
                }
                return Unit.a;
            case 1:
                // The permission refresh runs first. Only after it returns does stateE's current
                // Number go to AppUtils.setIntSum, together with 1 and stateE itself.
                PermissionScreens.refreshPermissionState((Context) this.context, (NavHostController) this.stateB, this.flag, (MutableState) this.stateA, (MutableState) this.stateC, (MutableState) this.scope, (MutableState) this.stateD, (PrefsDelegate) this.callback);
                MutableState mutableState3 = (MutableState) this.stateE;
                AppUtils.setIntSum((Number) mutableState3.getValue(), 1, mutableState3);
                return Unit.a;
            case 2:
                PointerPoolHolder pointerPoolHolder = (PointerPoolHolder) this.scope;
                // A recycled pointer holder short-circuits the edit: flag becomes true, and no
                // radius is parsed or written.
                if (pointerPoolHolder instanceof PointerRecycled) {
                    ((MutableState) this.flag).setValue(Boolean.TRUE);
                } else {
                    // Text that is not a number is rejected: invoke returns before any corner is
                    // written.
                    float parseFloat;
                    try {
                        parseFloat = Float.parseFloat((String) ((MutableState) this.stateA).getValue());
                    } catch (NumberFormatException e) {
                        return Unit.a;
                    }
                    // Through the kind 2 constructor, TOP_START writes its mutableState4 argument
                    // (stateC), TOP_END mutableState5 (stateB), BOTTOM_END mutableState6 and
                    // BOTTOM_START mutableState7. For example, text "12.5" with TOP_END stores
                    // Dp(12.5) in stateB.
                    switch ((CornerPosition) this.context) {
                        case TOP_START:
                            MutableState obj = (MutableState) this.stateC;
                            obj.setValue(new Dp(parseFloat));
                            break;
                        case TOP_END:
                            MutableState obj2 = (MutableState) this.stateB;
                            obj2.setValue(new Dp(parseFloat));
                            break;
                        case BOTTOM_END:
                            MutableState obj3 = (MutableState) this.stateD;
                            obj3.setValue(new Dp(parseFloat));
                            break;
                        case BOTTOM_START:
                            MutableState obj4 = (MutableState) this.stateE;
                            obj4.setValue(new Dp(parseFloat));
                            break;
                        default:
                            // A CornerPosition constant without a case above throws here instead
                            // of being skipped silently.
                            throw new NoWhenBranchMatchedException();
                    }
                    ((MutableState) this.callback).setValue(null);
                }
                return Unit.a;
            case 3:
                // Clears flag and sets stateA to true before handing off; stateA is the same
                // object passed to CopyThemeCoroutine.
                this.flag.setValue(null);
                Boolean bool = Boolean.TRUE;
                MutableState mutableState4 = (MutableState) this.stateA;
                mutableState4.setValue(bool);
                // Unlike kinds 0 and 4, this passes null where those pass a dispatcher value, and
                // 3 rather than 2 as the last argument.
                jc.E_2.A((CoroutineScope) this.scope, null, null, new CopyThemeCoroutine((Context) this.context, (Context) this.stateE, (MarkerInterface) this.stateD, (Lazy) this.callback, mutableState4, (MutableState) this.stateC, (NavHostController) this.stateB, null), 3);
                return Unit.a;
            case 4:
                Lazy lazy = (Lazy) this.stateC;
                Lazy lazy2 = (Lazy) this.stateB;
                // The field key is built from the editor's current info before the input-kind
                // check, so it is computed even when a toast ends the action.
                ReplaceFieldKey createFieldKey = ((KeyboardTextEditor) lazy.getValue()).createFieldKey((EditorInfoWrapper) ((KeyboardTextEditor) lazy.getValue()).getInfoFlow().getValue());
                InputKind inputKind = SuggestionHelper.resolveInputKind((KeyboardTextEditor) lazy.getValue(), ((KeyInputController) lazy2.getValue()).getActiveState().getContent());
                // -1 when the field has no restricted input kind
                int i;
                if (inputKind == null) {
                    i = -1;
                } else {
                    i = ModeStateMappings.$EnumSwitchMapping$2[inputKind.ordinal()];
                }
                // Table value 1 shows the password-field toast and 2 the number-field toast. -1
                // continues to the clipboard path, and any other value throws
                // NoWhenBranchMatchedException.
                if (i != -1) {
                    if (i != 1) {
                        if (i != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                        ToastHelper.show(ToastHelper.INSTANCE, (Context) this.context, StringResources.ai_unavailable_in_number_field);
                    } else {
                        ToastHelper.show(ToastHelper.INSTANCE, (Context) this.context, StringResources.ai_unavailable_in_password_field);
                    }
                } else {
                    // While flag is true, this tap does nothing, so a second request cannot start
                    // on top of the first.
                    if (!((Boolean) this.flag.getValue()).booleanValue()) {
                        SuggestionRequest suggestionRequest = (SuggestionRequest) this.stateA;
                        ClipSuggestionRequest clipSuggestionRequest;
                        if (suggestionRequest instanceof ClipSuggestionRequest) {
                            clipSuggestionRequest = (ClipSuggestionRequest) suggestionRequest;
                        } else {
                            clipSuggestionRequest = null;
                        }
                        if (clipSuggestionRequest != null) {
                            ClipEntry clipEntry = clipSuggestionRequest.getClipEntry();
                            if (clipEntry != null) {
                                String text = clipEntry.getText();
                                // Text is kept only when it is non-null, the entry type is TEXT,
                                // and fc.r_2.L0 returns false for it. Otherwise str is null and
                                // nothing starts, just as for a request that is not a
                                // ClipSuggestionRequest or has no clip entry.
                                String str = (text == null || clipEntry.getType() != ClipboardItemType.TEXT || fc.r_2.L0(text)) ? null : text;
                                if (str != null) {
                                    // flag goes true before the field text is read, and the same
                                    // flag object is handed to ReplyToClipboardAction.
                                    this.flag.setValue(Boolean.TRUE);
                                    String fieldText = ((KeyboardTextEditor) lazy.getValue()).readFieldText();
                                    qc.f_2 dispatchers2 = Dispatchers.a;
                                    qc.e_2 backgroundDispatcher = qc.e_2.a;
                                    jc.E_2.A((CoroutineScope) this.scope, backgroundDispatcher, null, new ReplyToClipboardAction(str, lazy, (Lazy) this.stateD, (Lazy) this.stateE, fieldText, (Context) this.context, createFieldKey, lazy2, this.flag, (PrefsDelegate) this.callback, null), 2);
                                }
                            }
                        }
                    }
                }
                return Unit.a;
            case 5:
                Context context = (Context) this.context;
                MutableState mutableState5 = this.flag;
                LoginScreenKt.startGoogleSignIn((SignInViewModel) this.scope, context, mutableState5, (MutableState) this.stateA, (SignInViewModel) this.stateB, (MutableState) this.stateC, (MutableState) this.stateD, (e.j_2) this.stateE, (Lazy) this.callback);
                // Runs only after startGoogleSignIn has returned.
                Kc.e_2.a.b("<<<<Auth Google Sign In Clicked");
                return Unit.a;
            // Serves kind 6, the only constructor-set kind without its own case.
            default:
                jc.E_2.A((CoroutineScope) this.scope, null, null, new NextPageCoroutine((List) this.stateA, (PageSource) this.stateC, (j0.V0_2) this.stateD, (Context) this.context, (NavHostController) this.stateB, this.flag, (Lazy) this.stateE, (PrefsDelegate) this.callback, null), 3);
                return Unit.a;
        }
    }

    /**
     * Kind 2: mutableState4 goes to stateC and mutableState5 to stateB, then mutableState6 to
     * stateD and mutableState7 to stateE, which is how invoke's corner switch reaches them.
     * mutableState8 goes to callback.
     */
    public /* synthetic */ ActionRunner(PointerPoolHolder pointerPoolHolder, CornerPosition cornerPosition, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        this.kind = 2;
        this.scope = pointerPoolHolder;
        this.context = cornerPosition;
        this.flag = mutableState2;
        this.stateA = mutableState3;
        this.stateC = mutableState4;
        this.stateB = mutableState5;
        this.stateD = mutableState6;
        this.stateE = mutableState7;
        this.callback = mutableState8;
    }

    /**
     * Kind 0: the CoroutineScope comes seventh here but lands in scope. prefsStore goes to stateD,
     * where invoke casts it back to PrefsStore.
     */
    public /* synthetic */ ActionRunner(PrefsStore prefsStore, NavHostController navController2, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, CoroutineScope coroutineScope, NavDestination navDestination, PrefsDelegate prefsDelegate) {
        this.kind = 0;
        this.scope = coroutineScope;
        this.flag = mutableState;
        this.context = context;
        this.stateB = navController2;
        this.stateD = prefsStore;
        this.stateE = navDestination;
        this.stateA = mutableState2;
        this.stateC = mutableState3;
        this.callback = prefsDelegate;
    }

    /**
     * Kind 6: the only kind storing a List (in stateA) and a j0.V0_2 value (in stateD).
     */
    public /* synthetic */ ActionRunner(CoroutineScope coroutineScope, List list, PageSource pageSource, j0.V0_2 state, Context context, NavHostController navController2, MutableState mutableState, Lazy lazy, PrefsDelegate prefsDelegate) {
        this.kind = 6;
        this.scope = coroutineScope;
        this.stateA = list;
        this.stateC = pageSource;
        this.stateD = state;
        this.context = context;
        this.stateB = navController2;
        this.flag = mutableState;
        this.stateE = lazy;
        this.callback = prefsDelegate;
    }

    /**
     * Kind 3: two Context values are stored, the first in context and the second in stateE, and
     * invoke passes them to CopyThemeCoroutine in that order.
     */
    public /* synthetic */ ActionRunner(MarkerInterface markerInterface, CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, Context context, Context context2, Lazy lazy, MutableState mutableState3, NavHostController navController2) {
        this.kind = 3;
        this.stateD = markerInterface;
        this.scope = coroutineScope;
        this.flag = mutableState;
        this.stateA = mutableState2;
        this.context = context;
        this.stateE = context2;
        this.callback = lazy;
        this.stateC = mutableState3;
        this.stateB = navController2;
    }

    /**
     * Kind 1: mutableState4 goes into scope, so here scope is a MutableState. The last argument
     * lands in stateE, the value invoke reads as a Number.
     */
    public /* synthetic */ ActionRunner(Context context, NavHostController navController2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, PrefsDelegate prefsDelegate, MutableState mutableState6) {
        this.kind = 1;
        this.context = context;
        this.stateB = navController2;
        this.flag = mutableState;
        this.stateA = mutableState2;
        this.stateC = mutableState3;
        this.scope = mutableState4;
        this.stateD = mutableState5;
        this.callback = prefsDelegate;
        this.stateE = mutableState6;
    }

    /**
     * Kind 4: lazy becomes stateC and is read as the KeyboardTextEditor, while lazy2 becomes
     * stateB and is read as the KeyInputController. lazy3 and lazy4 pass straight on to
     * ReplyToClipboardAction.
     */
    public /* synthetic */ ActionRunner(Context context, SuggestionRequest suggestionRequest, CoroutineScope coroutineScope, Lazy lazy, Lazy lazy2, MutableState mutableState, Lazy lazy3, Lazy lazy4, PrefsDelegate prefsDelegate) {
        this.kind = 4;
        this.context = context;
        this.stateA = suggestionRequest;
        this.scope = coroutineScope;
        this.stateC = lazy;
        this.stateB = lazy2;
        this.flag = mutableState;
        this.stateD = lazy3;
        this.stateE = lazy4;
        this.callback = prefsDelegate;
    }
}
