/*
 * Bundles the arguments for one of seven composable calls into a single two-argument function.
 * Each constructor fixes a variant and spreads its arguments over six untyped slots plus a
 * boolean, and invoke casts the slots back and forwards them to the matching helper. The first
 * invoke argument is always the composer. Only variants 1 and 2 read the second argument. Which
 * slot an argument lands in differs by constructor, so a constructor and its case in invoke must
 * be changed together.
 */
package app.dictionary.ui;

import android.content.Context;

import app.compose.util.AppHelpers;
import app.compose.util2.ComposeHelper;
import androidx.navigation.NavHostController;
import app.gartadex.SettingsComposables2;
import app.paywall.SubscriptionPaywall;
import app.pointers.PointerPoolHolder;
import app.theme2.SettingsAction;
import app.theme2.SubscriptionSection;
import app.theme3.ThemeSettings;
import app.ui.helpers.UiHelpers;
import app.lanlatec.LanlaTecUiKt;
import app.workspace.EditorWorkspace;

import buttons.ButtonRenderer;

import com.syrono.ai.keyboard.ime.word_tune.LanlaTecTone;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import style.rules.ColorPalette;
import style.rules.StyleOptions;
import style.rules.StyleSpec;

public final class ScreenLambda implements Function2 {
    /**
     * Picks which helper invoke calls. Each constructor fixes it to a value from 0 to 6, and 6
     * falls to the default branch.
     */
    public final int variant;
    /**
     * Untyped slots whose meaning depends on the variant. invoke casts them back to the types the
     * matching constructor took, so a mismatched pairing fails with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final boolean flag;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Variant 1 constructor. It keeps the navigation controller, context, theme settings, two
     * state holders, workspace and flag, which are later passed on to SettingsComposables2.
     */
    public ScreenLambda(NavHostController navController2, Context context, ThemeSettings themeSettings,
            j0.W_2 mutableState, j0.W_2 mutableState2, EditorWorkspace editorWorkspace, boolean z) {
        this.variant = 1;
        this.first = editorWorkspace;
        this.second = navController2;
        this.third = themeSettings;
        this.flag = z;
        this.fourth = context;
        this.fifth = mutableState;
        this.sixth = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                j0.k composer = (j0.k) obj;
                // The branches that do not check the second argument pass j0.b_2.F of a fixed
                // constant (1, 439, 7, 49 or 1) as the last argument, and they ignore the second
                // invoke argument.
                int changed = j0.b_2.F(1);
                AppHelpers.WordListContent((List) first, (Function1) second, (Function1) third, (String) fourth,
                        (String) fifth, (Function0) sixth, flag, composer, changed);
                return Unit.INSTANCE;
            }
            case 1: {
                j0.k composer = (j0.k) obj;
                int intValue = (Integer) obj2;
                // shouldRun is false only when the two low bits of the second argument equal 2.
                // For example, 6 (binary 110) gives false and 3 gives true. The lowest bit is
                // passed to P alongside it.
                boolean shouldRun = (intValue & 3) != 2;
                int i = intValue & 1;
                j0.o_2 composerImpl = (j0.o_2) composer;
                // When P returns false, nothing is built and S is called instead.
                if (composerImpl.P(i, shouldRun)) {
                    ThemeSettings themeSettings = (ThemeSettings) third;
                    j0.W_2 mutableState = (j0.W_2) fifth;
                    j0.W_2 mutableState2 = (j0.W_2) sixth;
                    EditorWorkspace editorWorkspace = (EditorWorkspace) first;
                    NavHostController navController2 = (NavHostController) second;
                    Context context = (Context) fourth;
                    // The captured values go into a new SettingsComposables2, which r0.d_2.e wraps
                    // with a fixed key before it is handed to WrapInSurface.
                    ComposeHelper.WrapInSurface(r0.d_2.e(652711074,
                            new SettingsComposables2(1, navController2, context, themeSettings, mutableState,
                                    mutableState2, editorWorkspace, flag),
                            composerImpl), composerImpl, 6);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                j0.k composer = (j0.k) obj;
                int intValue = (Integer) obj2;
                boolean shouldRun = (intValue & 3) != 2;
                int i = intValue & 1;
                j0.o_2 composerImpl = (j0.o_2) composer;
                if (composerImpl.P(i, shouldRun)) {
                    j0.W_2 textState = (j0.W_2) third;
                    String value = (String) textState.getValue();
                    StyleSpec styleSpec = (StyleSpec) first;
                    // The non-short-circuit | makes both i and g run on every pass. The action is
                    // rebuilt only when either check reports a change or nothing has been stored
                    // yet (the j0.j_2.a sentinel); otherwise the object returned by M is reused.
                    boolean changed = composerImpl.i(styleSpec) | composerImpl.g(textState);
                    Object remembered = composerImpl.M();
                    if (changed || remembered == j0.j_2.a) {
                        j0.W_2 mutableState = (j0.W_2) fifth;
                        remembered = new SettingsAction(styleSpec, mutableState, textState, 0);
                        // Stores the new action so that later passes can get it back through M.
                        composerImpl.j0(remembered);
                    }
                    Function1 onChange = (Function1) remembered;
                    // The sixth slot's boolean is read on every call, so a change to that state
                    // reaches showSection on the next invocation.
                    boolean booleanValue = (Boolean) ((j0.W_2) sixth).getValue();
                    StyleOptions styleOptions = (StyleOptions) fourth;
                    SubscriptionSection.showSection(styleSpec, value, (PointerPoolHolder) second, onChange,
                            styleOptions, flag, booleanValue, composerImpl, 0);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                j0.k composer = (j0.k) obj;
                int changed = j0.b_2.F(439);
                // In this variant, third holds a Float and second must be an ArrayList, matching
                // the variant 3 constructor.
                SubscriptionPaywall.showPlanSelector((v0.s_2) first, flag, (Function0) sixth, (ArrayList) second,
                        (String) fourth, (String) fifth, (Float) third, composer, changed);
                return Unit.INSTANCE;
            }
            case 4: {
                j0.k composer = (j0.k) obj;
                int changed = j0.b_2.F(7);
                LanlaTecUiKt.drawToneCategoryKey((v0.s_2) first, (LanlaTecTone) second, (String) fourth,
                        (Function0) sixth, (ColorPalette) third, (ColorPalette) fifth, flag, composer, changed);
                return Unit.INSTANCE;
            }
            case 5: {
                j0.k composer = (j0.k) obj;
                int changed = j0.b_2.F(49);
                UiHelpers.SmallButton((Function0) sixth, (v0.s_2) first, (String) fourth, flag, (C0.Q_2) second,
                        (I.p0_2) third, (X.Y) fifth, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                j0.k composer = (j0.k) obj;
                int changed = j0.b_2.F(1);
                ButtonRenderer.drawIconButton((Function0) sixth, (v0.s_2) first, (H0.b_2) second, (String) fourth,
                        (ColorPalette) third, flag, (I.p0_2) fifth, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Variant 6 constructor. Slots do not follow parameter order: the string goes to fourth, the
     * palette to third and the painter to second.
     */
    public ScreenLambda(Function0 function0, v0.s_2 modifier, H0.b_2 painter, String str, ColorPalette colorPalette,
            boolean z, I.p0_2 paddingValues, int i) {
        this.variant = 6;
        this.sixth = function0;
        this.first = modifier;
        this.second = painter;
        this.fourth = str;
        this.third = colorPalette;
        this.flag = z;
        this.fifth = paddingValues;
    }

    /**
     * Variant 5 constructor. The shape goes to second, the padding to third and the button colors
     * to fifth.
     */
    public ScreenLambda(Function0 function0, v0.s_2 modifier, String str, boolean z, C0.Q_2 shape,
            I.p0_2 paddingValues, X.Y buttonColors, int i) {
        this.variant = 5;
        this.sixth = function0;
        this.first = modifier;
        this.fourth = str;
        this.flag = z;
        this.second = shape;
        this.third = paddingValues;
        this.fifth = buttonColors;
    }

    /**
     * Variant 0 constructor. Its slots follow parameter order.
     */
    public ScreenLambda(List list, Function1 function1, Function1 function12, String str, String str2,
            Function0 function0, boolean z, int i) {
        this.variant = 0;
        this.first = list;
        this.second = function1;
        this.third = function12;
        this.fourth = str;
        this.fifth = str2;
        this.sixth = function0;
        this.flag = z;
    }

    /**
     * Variant 2 constructor. The third slot supplies the text shown, the fifth goes into the
     * SettingsAction, and the sixth gives the boolean read on each call.
     */
    public ScreenLambda(StyleSpec styleSpec, PointerPoolHolder pointerPoolHolder, j0.W_2 mutableState,
            StyleOptions styleOptions, boolean z, j0.W_2 mutableState2, j0.W_2 mutableState3) {
        this.variant = 2;
        this.first = styleSpec;
        this.second = pointerPoolHolder;
        this.third = mutableState;
        this.fourth = styleOptions;
        this.flag = z;
        this.fifth = mutableState2;
        this.sixth = mutableState3;
    }

    /**
     * Variant 4 constructor. The two palettes go to third and fifth and keep that order in
     * drawToneCategoryKey.
     */
    public ScreenLambda(v0.s_2 modifier, LanlaTecTone lanlaTecTone, String str, Function0 function0,
            ColorPalette colorPalette, ColorPalette colorPalette2, boolean z, int i) {
        this.variant = 4;
        this.first = modifier;
        this.second = lanlaTecTone;
        this.fourth = str;
        this.sixth = function0;
        this.third = colorPalette;
        this.fifth = colorPalette2;
        this.flag = z;
    }

    /**
     * Variant 3 constructor. The Float is kept in third and the list in second.
     */
    public ScreenLambda(v0.s_2 modifier, boolean z, Function0 function0, ArrayList arrayList, String str,
            String str2, Float f, int i) {
        this.variant = 3;
        this.first = modifier;
        this.flag = z;
        this.sixth = function0;
        this.second = arrayList;
        this.fourth = str;
        this.fifth = str2;
        this.third = f;
    }
}
