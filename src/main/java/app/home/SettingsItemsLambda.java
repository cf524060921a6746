package app.home;

import X.V0_2;
import actions.ActionClickHandler;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import app.autocorrect.ui.AutocorrectSettingsKt;
import app.backup.DrawableIds;
import app.backup.StringResources;
import app.editor.compose.ResourceStrings;
import app.events.ComposeRuntime;
import app.grammar.PromptNavigationAction;
import app.notes.screen.NoteComposables;
import app.settings.SettingsNavigationAction;
import app.ui.helpers.UiHelpers;
import app.util.AppHelpers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Settings slot content selected by index. Most branches draw a SettingsTopBar with a
 * string-resource title and a click handler that captures the shared manager.
 */
public final class SettingsItemsLambda implements Function2 {
    public final int index;
    public final L3.o_2 manager;

    /**
     * Every branch shares this one manager, and the index set here never changes afterwards.
     */
    public SettingsItemsLambda(L3.o_2 navController, int i) {
        this.index = i;
        this.manager = navController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Indexes 0 to 16 each have their own branch. 17 and above, and negatives, all reach the
        // default, which draws a bar with an empty title.
        switch (this.index) {
            case 0:
                // obj must be a ComposerImpl and obj2 a Number, or the casts throw.
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // P gets the low flag bit and whether the low two bits are not 2. For flags 2 that
                // is 0 and false; for flags 3 it is 1 and true. If P returns false, nothing is
                // drawn and S runs instead.
                if (composerImpl.P(intValue & 1, (intValue & 3) != 2)) {
                    String title = ResourceStrings.stringResource(StringResources.device_limit_reached, new Object[0], composerImpl);
                    L3.o_2 manager = this.manager;
                    // The click handler is cached in the composition. It is rebuilt and stored
                    // with j0 only when i reports the manager changed or M returns j0.j_2.a.
                    // Otherwise the stored instance is reused, so the handler keeps the manager it
                    // was built with until the manager changes.
                    boolean changed = composerImpl.i(manager);
                    Object onClick = composerImpl.M();
                    if (changed || onClick == j0.j_2.a) {
                        // The int given to PromptNavigationAction selects its behaviour. Each
                        // branch uses its own value (4, 5, 14, 17, 20, 21, 25, 29), so giving two
                        // branches the same value makes their buttons act the same.
                        onClick = new PromptNavigationAction(manager, 4);
                        composerImpl.j0(onClick);
                    }
                    // The trailing 0 and 4 are fixed ints passed with the composer. Only the
                    // default branch passes 6 in place of 0.
                    AppHelpers.SettingsTopBar(title, (Function0) onClick, null, composerImpl, 0, 4);
                } else {
                    composerImpl.S();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.P(intValue2 & 1, (intValue2 & 3) != 2)) {
                    String title2 = ResourceStrings.stringResource(StringResources.guides, new Object[0], composerImpl2);
                    L3.o_2 manager2 = this.manager;
                    boolean changed2 = composerImpl2.i(manager2);
                    Object onClick2 = composerImpl2.M();
                    if (changed2 || onClick2 == j0.j_2.a) {
                        onClick2 = new PromptNavigationAction(manager2, 5);
                        composerImpl2.j0(onClick2);
                    }
                    AppHelpers.SettingsTopBar(title2, (Function0) onClick2, null, composerImpl2, 0, 4);
                } else {
                    composerImpl2.S();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.P(intValue3 & 1, (intValue3 & 3) != 2)) {
                    String title3 = ResourceStrings.stringResource(StringResources.referrals, new Object[0], composerImpl3);
                    L3.o_2 manager3 = this.manager;
                    boolean changed3 = composerImpl3.i(manager3);
                    Object onClick3 = composerImpl3.M();
                    if (changed3 || onClick3 == j0.j_2.a) {
                        onClick3 = new PromptNavigationAction(manager3, 14);
                        composerImpl3.j0(onClick3);
                    }
                    AppHelpers.SettingsTopBar(title3, (Function0) onClick3, null, composerImpl3, 0, 4);
                } else {
                    composerImpl3.S();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                ComposerImpl composerImpl4 = (ComposerImpl) composer4;
                if (composerImpl4.P(intValue4 & 1, (intValue4 & 3) != 2)) {
                    String title4 = ResourceStrings.stringResource(StringResources.customise_ai, new Object[0], composerImpl4);
                    L3.o_2 manager4 = this.manager;
                    boolean changed4 = composerImpl4.i(manager4);
                    Object onClick4 = composerImpl4.M();
                    if (changed4 || onClick4 == j0.j_2.a) {
                        onClick4 = new PromptNavigationAction(manager4, 17);
                        composerImpl4.j0(onClick4);
                    }
                    AppHelpers.SettingsTopBar(title4, (Function0) onClick4, null, composerImpl4, 0, 4);
                } else {
                    composerImpl4.S();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                ComposerImpl composerImpl5 = (ComposerImpl) composer5;
                if (composerImpl5.P(intValue5 & 1, (intValue5 & 3) != 2)) {
                    String title5 = ResourceStrings.stringResource(StringResources.custom_fix_grammar_instructions, new Object[0], composerImpl5);
                    L3.o_2 manager5 = this.manager;
                    boolean changed5 = composerImpl5.i(manager5);
                    Object onClick5 = composerImpl5.M();
                    if (changed5 || onClick5 == j0.j_2.a) {
                        onClick5 = new PromptNavigationAction(manager5, 20);
                        composerImpl5.j0(onClick5);
                    }
                    AppHelpers.SettingsTopBar(title5, (Function0) onClick5, null, composerImpl5, 0, 4);
                } else {
                    composerImpl5.S();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                ComposerImpl composerImpl6 = (ComposerImpl) composer6;
                if (composerImpl6.P(intValue6 & 1, (intValue6 & 3) != 2)) {
                    String title6 = ResourceStrings.stringResource(StringResources.custom_tones, new Object[0], composerImpl6);
                    L3.o_2 manager6 = this.manager;
                    boolean changed6 = composerImpl6.i(manager6);
                    Object onClick6 = composerImpl6.M();
                    if (changed6 || onClick6 == j0.j_2.a) {
                        onClick6 = new PromptNavigationAction(manager6, 21);
                        composerImpl6.j0(onClick6);
                    }
                    AppHelpers.SettingsTopBar(title6, (Function0) onClick6, null, composerImpl6, 0, 4);
                } else {
                    composerImpl6.S();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                ComposerImpl composerImpl7 = (ComposerImpl) composer7;
                if (composerImpl7.P(intValue7 & 1, (intValue7 & 3) != 2)) {
                    // This title comes from stringResourceWithArgs with an empty Pair array rather
                    // than stringResource with an empty Object array. Cases 9 and 15 do the same.
                    String title7 = ResourceStrings.stringResourceWithArgs(StringResources.submit_feedback, new Pair[0], composerImpl7);
                    L3.o_2 manager7 = this.manager;
                    boolean changed7 = composerImpl7.i(manager7);
                    Object onClick7 = composerImpl7.M();
                    if (changed7 || onClick7 == j0.j_2.a) {
                        onClick7 = new PromptNavigationAction(manager7, 25);
                        composerImpl7.j0(onClick7);
                    }
                    AppHelpers.SettingsTopBar(title7, (Function0) onClick7, null, composerImpl7, 0, 4);
                } else {
                    composerImpl7.S();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                ComposerImpl composerImpl8 = (ComposerImpl) composer8;
                if (composerImpl8.P(intValue8 & 1, (intValue8 & 3) != 2)) {
                    String title8 = ResourceStrings.stringResource(StringResources.settings__localization__title, new Object[0], composerImpl8);
                    L3.o_2 manager8 = this.manager;
                    boolean changed8 = composerImpl8.i(manager8);
                    Object onClick8 = composerImpl8.M();
                    if (changed8 || onClick8 == j0.j_2.a) {
                        onClick8 = new PromptNavigationAction(manager8, 29);
                        composerImpl8.j0(onClick8);
                    }
                    AppHelpers.SettingsTopBar(title8, (Function0) onClick8, null, composerImpl8, 0, 4);
                } else {
                    composerImpl8.S();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                ComposerImpl composerImpl9 = (ComposerImpl) composer9;
                if (composerImpl9.P(intValue9 & 1, (intValue9 & 3) != 2)) {
                    // No title is read here. A close-icon button stands in for the top bar, and
                    // its click handler is cached the same way.
                    L3.o_2 manager9 = this.manager;
                    boolean changed9 = composerImpl9.i(manager9);
                    Object onClick9 = composerImpl9.M();
                    if (changed9 || onClick9 == j0.j_2.a) {
                        // From here on, SettingsNavigationAction replaces PromptNavigationAction,
                        // keyed by 1, 2, 6, 8, 10, 14, 15 and 27 across the branches.
                        onClick9 = new SettingsNavigationAction(manager9, 1);
                        composerImpl9.j0(onClick9);
                    }
                    // Only the click handler and the painter are supplied. The other arguments are
                    // null, false or 0L, with 0 and 58 as the trailing ints.
                    UiHelpers.ToggleIconButton((Function0) onClick9, null, ComposeRuntime.iconPainter(DrawableIds.ic_close, 0, composerImpl9), false, null, 0L, composerImpl9, 0, 58);
                } else {
                    composerImpl9.S();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                ComposerImpl composerImpl10 = (ComposerImpl) composer10;
                if (composerImpl10.P(intValue10 & 1, (intValue10 & 3) != 2)) {
                    String title10 = ResourceStrings.stringResourceWithArgs(StringResources.choose_base_theme_2, new Pair[0], composerImpl10);
                    L3.o_2 manager10 = this.manager;
                    boolean changed10 = composerImpl10.i(manager10);
                    Object onClick10 = composerImpl10.M();
                    if (changed10 || onClick10 == j0.j_2.a) {
                        onClick10 = new SettingsNavigationAction(manager10, 2);
                        composerImpl10.j0(onClick10);
                    }
                    AppHelpers.SettingsTopBar(title10, (Function0) onClick10, null, composerImpl10, 0, 4);
                } else {
                    composerImpl10.S();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                ComposerImpl composerImpl11 = (ComposerImpl) composer11;
                if (composerImpl11.P(intValue11 & 1, (intValue11 & 3) != 2)) {
                    String title11 = ResourceStrings.stringResource(StringResources.auto_correction, new Object[0], composerImpl11);
                    L3.o_2 manager11 = this.manager;
                    boolean changed11 = composerImpl11.i(manager11);
                    Object onClick11 = composerImpl11.M();
                    if (changed11 || onClick11 == j0.j_2.a) {
                        onClick11 = new SettingsNavigationAction(manager11, 6);
                        composerImpl11.j0(onClick11);
                    }
                    AppHelpers.SettingsTopBar(title11, (Function0) onClick11, null, composerImpl11, 0, 4);
                } else {
                    composerImpl11.S();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                ComposerImpl composerImpl12 = (ComposerImpl) composer12;
                if (composerImpl12.P(intValue12 & 1, (intValue12 & 3) != 2)) {
                    L3.o_2 manager12 = this.manager;
                    boolean changed12 = composerImpl12.i(manager12);
                    Object onClick12 = composerImpl12.M();
                    if (changed12 || onClick12 == j0.j_2.a) {
                        // This branch hands the cached handler to AutocorrectLanguageRow instead
                        // of a top bar.
                        onClick12 = new SettingsNavigationAction(manager12, 8);
                        composerImpl12.j0(onClick12);
                    }
                    AutocorrectSettingsKt.AutocorrectLanguageRow((Function0) onClick12, composerImpl12, 0);
                } else {
                    composerImpl12.S();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Number) obj2).intValue();
                ComposerImpl composerImpl13 = (ComposerImpl) composer13;
                if (composerImpl13.P(intValue13 & 1, (intValue13 & 3) != 2)) {
                    L3.o_2 manager13 = this.manager;
                    boolean changed13 = composerImpl13.i(manager13);
                    Object onClick13 = composerImpl13.M();
                    if (changed13 || onClick13 == j0.j_2.a) {
                        onClick13 = new SettingsNavigationAction(manager13, 10);
                        composerImpl13.j0(onClick13);
                    }
                    Function0 function0 = (Function0) onClick13;
                    // getClass on a null INSTANCE would throw NullPointerException here, after the
                    // handler is cached but before V0_2.a is called.
                    NoteComposables.INSTANCE.getClass();
                    // The handler, getContentColorLambda and the fixed ints 24576 and 14 are
                    // passed. The remaining arguments are null and false.
                    V0_2.a(function0, null, false, NoteComposables.getContentColorLambda(), composerImpl13, 24576, 14);
                } else {
                    composerImpl13.S();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Number) obj2).intValue();
                ComposerImpl composerImpl14 = (ComposerImpl) composer14;
                if (composerImpl14.P(intValue14 & 1, (intValue14 & 3) != 2)) {
                    String title14 = ResourceStrings.stringResource(StringResources.create_custom_assistance, new Object[0], composerImpl14);
                    L3.o_2 manager14 = this.manager;
                    boolean changed14 = composerImpl14.i(manager14);
                    Object onClick14 = composerImpl14.M();
                    if (changed14 || onClick14 == j0.j_2.a) {
                        onClick14 = new SettingsNavigationAction(manager14, 14);
                        composerImpl14.j0(onClick14);
                    }
                    AppHelpers.SettingsTopBar(title14, (Function0) onClick14, null, composerImpl14, 0, 4);
                } else {
                    composerImpl14.S();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Number) obj2).intValue();
                ComposerImpl composerImpl15 = (ComposerImpl) composer15;
                if (composerImpl15.P(intValue15 & 1, (intValue15 & 3) != 2)) {
                    String title15 = ResourceStrings.stringResource(StringResources.ai_writing_assisatance, new Object[0], composerImpl15);
                    L3.o_2 manager15 = this.manager;
                    boolean changed15 = composerImpl15.i(manager15);
                    Object onClick15 = composerImpl15.M();
                    if (changed15 || onClick15 == j0.j_2.a) {
                        onClick15 = new SettingsNavigationAction(manager15, 15);
                        composerImpl15.j0(onClick15);
                    }
                    AppHelpers.SettingsTopBar(title15, (Function0) onClick15, null, composerImpl15, 0, 4);
                } else {
                    composerImpl15.S();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Number) obj2).intValue();
                ComposerImpl composerImpl16 = (ComposerImpl) composer16;
                if (composerImpl16.P(intValue16 & 1, (intValue16 & 3) != 2)) {
                    String title16 = ResourceStrings.stringResourceWithArgs(StringResources.settings__title, new Pair[0], composerImpl16);
                    L3.o_2 manager16 = this.manager;
                    boolean changed16 = composerImpl16.i(manager16);
                    Object onClick16 = composerImpl16.M();
                    if (changed16 || onClick16 == j0.j_2.a) {
                        onClick16 = new SettingsNavigationAction(manager16, 27);
                        composerImpl16.j0(onClick16);
                    }
                    AppHelpers.SettingsTopBar(title16, (Function0) onClick16, null, composerImpl16, 0, 4);
                } else {
                    composerImpl16.S();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer17 = (Composer) obj;
                int intValue17 = ((Number) obj2).intValue();
                ComposerImpl composerImpl17 = (ComposerImpl) composer17;
                if (composerImpl17.P(intValue17 & 1, (intValue17 & 3) != 2)) {
                    String title17 = ResourceStrings.stringResource(StringResources.subscription_support, new Object[0], composerImpl17);
                    L3.o_2 manager17 = this.manager;
                    boolean changed17 = composerImpl17.i(manager17);
                    Object onClick17 = composerImpl17.M();
                    if (changed17 || onClick17 == j0.j_2.a) {
                        // Branch 16 and the default build ActionClickHandler instead, keyed by 4
                        // and 5.
                        onClick17 = new ActionClickHandler(manager17, 4);
                        composerImpl17.j0(onClick17);
                    }
                    AppHelpers.SettingsTopBar(title17, (Function0) onClick17, null, composerImpl17, 0, 4);
                } else {
                    composerImpl17.S();
                }
                return Unit.INSTANCE;
            default:
                Composer composer18 = (Composer) obj;
                int intValue18 = ((Number) obj2).intValue();
                ComposerImpl composerImpl18 = (ComposerImpl) composer18;
                if (composerImpl18.P(intValue18 & 1, (intValue18 & 3) != 2)) {
                    L3.o_2 manager18 = this.manager;
                    boolean changed18 = composerImpl18.i(manager18);
                    Object onClick18 = composerImpl18.M();
                    if (changed18 || onClick18 == j0.j_2.a) {
                        onClick18 = new ActionClickHandler(manager18, 5);
                        composerImpl18.j0(onClick18);
                    }
                    // This call passes an empty literal title and 6 in place of 0 as the flags
                    // int, unlike every other SettingsTopBar call here.
                    AppHelpers.SettingsTopBar("", (Function0) onClick18, null, composerImpl18, 6, 4);
                } else {
                    composerImpl18.S();
                }
                return Unit.INSTANCE;
        }
    }
}
