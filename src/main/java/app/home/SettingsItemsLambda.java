/*
 * Supplies top bars and toolbar buttons for settings screens as a Kotlin two-argument function;
 * the index given to the constructor picks the branch, and one NavHostController is shared by all
 * branches. Each branch first decides from the int flags and getSkipping whether to draw. It then
 * builds or reuses a remembered click handler tied to the controller and passes it to a
 * composable. Most branches use SettingsTopBar with a localized title; others use an icon button
 * with the ic_close drawable, a language row or a plain IconButton. When drawing is skipped,
 * skipToGroupEnd is called instead.
 */
package app.home;

import androidx.compose.material.IconButtonKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.navigation.NavHostController;
import actions.ActionClickHandler;
import androidx.compose.runtime.Composer;
import app.autocorrect.ui.AutocorrectSettingsKt;
import app.backup.DrawableIds;
import app.backup.StringResources;
import app.grammar.PromptNavigationAction;
import app.notes.screen.NoteComposables;
import app.settings.SettingsNavigationAction;
import app.ui.helpers.UiHelpers;
import app.util.AppHelpers;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemsLambda implements Function2 {
    public final int index;
    public final NavHostController manager;

    /**
     * The int is kept as the index that selects a branch. Values 0 to 16 each have a case, and any
     * other value, negatives included, runs the default branch. The controller is the one object
     * every branch shares.
     */
    public SettingsItemsLambda(NavHostController navController, int i) {
        this.index = i;
        this.manager = navController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                // The int carries the caller's change flags; only its low two bits are read here.
                int intValue = ((Number) obj2).intValue();
                // The composer is used through the Composer interface, so no cast to an
                // implementation class is needed.
                Composer composerImpl = composer;
                // Drawing is skipped only when both conditions hold: the low two flag bits equal 2
                // and getSkipping returns true. For flags 2 with skipping on, the branch goes to
                // skipToGroupEnd. For flags 3, or flags 2 with skipping off, it redraws.
                if (((intValue & 3) != 2 || !composerImpl.getSkipping())) {
                    // An empty argument array is passed, so the resource is read with no format
                    // arguments supplied.
                    String title = StringResources_androidKt.stringResource(StringResources.device_limit_reached, new Object[0], composerImpl, 0);
                    // The controller is read into a local so the same reference is both checked by
                    // changedInstance and captured by the handler.
                    NavHostController manager = this.manager;
                    // The click handler is cached in the composition. It is rebuilt and stored
                    // with j0 only when i reports the manager changed or M returns Composer.Companion.getEmpty().
                    // Otherwise the stored instance is reused, so the handler keeps the manager it
                    // was built with until the manager changes.
                    boolean changed = composerImpl.changedInstance(manager);
                    Object onClick = composerImpl.rememberedValue();
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        onClick = new PromptNavigationAction(manager, 4);
                        composerImpl.updateRememberedValue(onClick);
                    }
                    // Each titled branch makes this same SettingsTopBar call, with null as the
                    // third argument and 0 and 4 last. Only the title and the handler vary between
                    // cases.
                    AppHelpers.SettingsTopBar(title, (Function0) onClick, null, composerImpl, 0, 4);
                } else {
                    // skipToGroupEnd lets the composer move past this group's stored values
                    // without running the body, keeping later slot reads aligned.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Case 1 repeats case 0's steps with the guides title and PromptNavigationAction value
            // 5.
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                Composer composerImpl2 = composer2;
                // This uses the same skip rule as case 0: flags whose low two bits are 2 skip only
                // when getSkipping is also true.
                if (((intValue2 & 3) != 2 || !composerImpl2.getSkipping())) {
                    String title2 = StringResources_androidKt.stringResource(StringResources.guides, new Object[0], composerImpl2, 0);
                    NavHostController manager2 = this.manager;
                    // changedInstance compares the controller with the instance recorded at this
                    // position in the previous composition. It must therefore run before
                    // rememberedValue, in the same order every time.
                    boolean changed2 = composerImpl2.changedInstance(manager2);
                    Object onClick2 = composerImpl2.rememberedValue();
                    // On the first composition rememberedValue returns
                    // Composer.Companion.getEmpty(), so a handler is always built then, even
                    // though the controller has not changed.
                    if (changed2 || onClick2 == Composer.Companion.getEmpty()) {
                        // Cases differ only in the title resource and this second constructor
                        // value. Copying a case to add a screen means changing both.
                        onClick2 = new PromptNavigationAction(manager2, 5);
                        composerImpl2.updateRememberedValue(onClick2);
                    }
                    AppHelpers.SettingsTopBar(title2, (Function0) onClick2, null, composerImpl2, 0, 4);
                } else {
                    // The skip path builds no handler and reads no remembered value.
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Cases 2 to 7 follow the same steps with PromptNavigationAction values 14, 17, 20,
            // 21, 25 and 29, in that order.
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                Composer composerImpl3 = composer3;
                if (((intValue3 & 3) != 2 || !composerImpl3.getSkipping())) {
                    String title3 = StringResources_androidKt.stringResource(StringResources.referrals, new Object[0], composerImpl3, 0);
                    NavHostController manager3 = this.manager;
                    boolean changed3 = composerImpl3.changedInstance(manager3);
                    Object onClick3 = composerImpl3.rememberedValue();
                    // When changed is false and a stored handler is present, no
                    // PromptNavigationAction is created at all.
                    if (changed3 || onClick3 == Composer.Companion.getEmpty()) {
                        onClick3 = new PromptNavigationAction(manager3, 14);
                        composerImpl3.updateRememberedValue(onClick3);
                    }
                    AppHelpers.SettingsTopBar(title3, (Function0) onClick3, null, composerImpl3, 0, 4);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                Composer composerImpl4 = composer4;
                if (((intValue4 & 3) != 2 || !composerImpl4.getSkipping())) {
                    String title4 = StringResources_androidKt.stringResource(StringResources.customise_ai, new Object[0], composerImpl4, 0);
                    NavHostController manager4 = this.manager;
                    boolean changed4 = composerImpl4.changedInstance(manager4);
                    Object onClick4 = composerImpl4.rememberedValue();
                    // If a different controller instance arrives, the stored handler, which still
                    // holds the old controller, is replaced here.
                    if (changed4 || onClick4 == Composer.Companion.getEmpty()) {
                        onClick4 = new PromptNavigationAction(manager4, 17);
                        composerImpl4.updateRememberedValue(onClick4);
                    }
                    // The same handler instance is passed on each composition until it is
                    // replaced, so SettingsTopBar sees an unchanged callback.
                    AppHelpers.SettingsTopBar(title4, (Function0) onClick4, null, composerImpl4, 0, 4);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                Composer composerImpl5 = composer5;
                if (((intValue5 & 3) != 2 || !composerImpl5.getSkipping())) {
                    // The title string is re-read from resources on every composition that is not
                    // skipped; only the click handler is remembered.
                    String title5 = StringResources_androidKt.stringResource(StringResources.custom_fix_grammar_instructions, new Object[0], composerImpl5, 0);
                    NavHostController manager5 = this.manager;
                    boolean changed5 = composerImpl5.changedInstance(manager5);
                    Object onClick5 = composerImpl5.rememberedValue();
                    // Keeping changedInstance's result in a local lets the OR test run after
                    // rememberedValue without calling changedInstance again.
                    if (changed5 || onClick5 == Composer.Companion.getEmpty()) {
                        onClick5 = new PromptNavigationAction(manager5, 20);
                        composerImpl5.updateRememberedValue(onClick5);
                    }
                    AppHelpers.SettingsTopBar(title5, (Function0) onClick5, null, composerImpl5, 0, 4);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                Composer composerImpl6 = composer6;
                if (((intValue6 & 3) != 2 || !composerImpl6.getSkipping())) {
                    String title6 = StringResources_androidKt.stringResource(StringResources.custom_tones, new Object[0], composerImpl6, 0);
                    NavHostController manager6 = this.manager;
                    boolean changed6 = composerImpl6.changedInstance(manager6);
                    Object onClick6 = composerImpl6.rememberedValue();
                    if (changed6 || onClick6 == Composer.Companion.getEmpty()) {
                        onClick6 = new PromptNavigationAction(manager6, 21);
                        composerImpl6.updateRememberedValue(onClick6);
                    }
                    AppHelpers.SettingsTopBar(title6, (Function0) onClick6, null, composerImpl6, 0, 4);
                } else {
                    composerImpl6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                Composer composerImpl7 = composer7;
                if (((intValue7 & 3) != 2 || !composerImpl7.getSkipping())) {
                    // Cases 6, 9 and 15 call the stringResource overload without a format array;
                    // the other titled cases pass an empty one.
                    String title7 = StringResources_androidKt.stringResource(StringResources.submit_feedback, composerImpl7, 0);
                    NavHostController manager7 = this.manager;
                    boolean changed7 = composerImpl7.changedInstance(manager7);
                    Object onClick7 = composerImpl7.rememberedValue();
                    if (changed7 || onClick7 == Composer.Companion.getEmpty()) {
                        onClick7 = new PromptNavigationAction(manager7, 25);
                        composerImpl7.updateRememberedValue(onClick7);
                    }
                    AppHelpers.SettingsTopBar(title7, (Function0) onClick7, null, composerImpl7, 0, 4);
                } else {
                    composerImpl7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                Composer composerImpl8 = composer8;
                if (((intValue8 & 3) != 2 || !composerImpl8.getSkipping())) {
                    // Case 7 ends the run of PromptNavigationAction cases. From case 8 on, the
                    // handlers come from other classes.
                    String title8 = StringResources_androidKt.stringResource(StringResources.settings__localization__title, new Object[0], composerImpl8, 0);
                    NavHostController manager8 = this.manager;
                    boolean changed8 = composerImpl8.changedInstance(manager8);
                    Object onClick8 = composerImpl8.rememberedValue();
                    if (changed8 || onClick8 == Composer.Companion.getEmpty()) {
                        onClick8 = new PromptNavigationAction(manager8, 29);
                        composerImpl8.updateRememberedValue(onClick8);
                    }
                    AppHelpers.SettingsTopBar(title8, (Function0) onClick8, null, composerImpl8, 0, 4);
                } else {
                    composerImpl8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Case 8 has no title. It builds a SettingsNavigationAction with value 1 and shows it
            // on ToggleIconButton with the ic_close drawable.
            case 8:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                Composer composerImpl9 = composer9;
                if (((intValue9 & 3) != 2 || !composerImpl9.getSkipping())) {
                    NavHostController manager9 = this.manager;
                    boolean changed9 = composerImpl9.changedInstance(manager9);
                    Object onClick9 = composerImpl9.rememberedValue();
                    if (changed9 || onClick9 == Composer.Companion.getEmpty()) {
                        // SettingsNavigationAction values here and in cases 9 to 15 are 1, 2, 6,
                        // 8, 10, 14, 15 and 27, each used once.
                        onClick9 = new SettingsNavigationAction(manager9, 1);
                        composerImpl9.updateRememberedValue(onClick9);
                    }
                    // Only the handler and the painter come from this case; the remaining
                    // arguments are constants, with 0 and 58 last.
                    UiHelpers.ToggleIconButton((Function0) onClick9, null, PainterResources_androidKt.painterResource(DrawableIds.ic_close, composerImpl9, 0), false, null, 0L, composerImpl9, 0, 58);
                } else {
                    // Skipping here also avoids resolving the painter, because painterResource is
                    // only called on the drawing path.
                    composerImpl9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Cases 9 and 10 are titled top bars again, now with SettingsNavigationAction
            // handlers.
            case 9:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                Composer composerImpl10 = composer10;
                if (((intValue10 & 3) != 2 || !composerImpl10.getSkipping())) {
                    String title10 = StringResources_androidKt.stringResource(StringResources.choose_base_theme_2, composerImpl10, 0);
                    NavHostController manager10 = this.manager;
                    boolean changed10 = composerImpl10.changedInstance(manager10);
                    Object onClick10 = composerImpl10.rememberedValue();
                    if (changed10 || onClick10 == Composer.Companion.getEmpty()) {
                        onClick10 = new SettingsNavigationAction(manager10, 2);
                        composerImpl10.updateRememberedValue(onClick10);
                    }
                    AppHelpers.SettingsTopBar(title10, (Function0) onClick10, null, composerImpl10, 0, 4);
                } else {
                    composerImpl10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                Composer composerImpl11 = composer11;
                if (((intValue11 & 3) != 2 || !composerImpl11.getSkipping())) {
                    String title11 = StringResources_androidKt.stringResource(StringResources.auto_correction, new Object[0], composerImpl11, 0);
                    NavHostController manager11 = this.manager;
                    boolean changed11 = composerImpl11.changedInstance(manager11);
                    Object onClick11 = composerImpl11.rememberedValue();
                    if (changed11 || onClick11 == Composer.Companion.getEmpty()) {
                        onClick11 = new SettingsNavigationAction(manager11, 6);
                        composerImpl11.updateRememberedValue(onClick11);
                    }
                    AppHelpers.SettingsTopBar(title11, (Function0) onClick11, null, composerImpl11, 0, 4);
                } else {
                    composerImpl11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Case 11 shows no title from this class. AutocorrectLanguageRow receives only the
            // remembered handler, built with value 8, and the composer.
            case 11:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                Composer composerImpl12 = composer12;
                if (((intValue12 & 3) != 2 || !composerImpl12.getSkipping())) {
                    NavHostController manager12 = this.manager;
                    boolean changed12 = composerImpl12.changedInstance(manager12);
                    Object onClick12 = composerImpl12.rememberedValue();
                    if (changed12 || onClick12 == Composer.Companion.getEmpty()) {
                        onClick12 = new SettingsNavigationAction(manager12, 8);
                        composerImpl12.updateRememberedValue(onClick12);
                    }
                    AutocorrectSettingsKt.AutocorrectLanguageRow((Function0) onClick12, composerImpl12, 0);
                } else {
                    composerImpl12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Case 12 uses SettingsNavigationAction value 10 and draws a material IconButton
            // directly.
            case 12:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Number) obj2).intValue();
                Composer composerImpl13 = composer13;
                if (((intValue13 & 3) != 2 || !composerImpl13.getSkipping())) {
                    NavHostController manager13 = this.manager;
                    boolean changed13 = composerImpl13.changedInstance(manager13);
                    Object onClick13 = composerImpl13.rememberedValue();
                    if (changed13 || onClick13 == Composer.Companion.getEmpty()) {
                        onClick13 = new SettingsNavigationAction(manager13, 10);
                        composerImpl13.updateRememberedValue(onClick13);
                    }
                    // The remembered Object is cast to Function0 because IconButton takes the
                    // handler as a typed argument, while the slot stores an untyped value.
                    Function0 function0 = (Function0) onClick13;
                    NoteComposables.INSTANCE.getClass();
                    // The handler becomes the button's click action, and
                    // NoteComposables.getContentColorLambda() supplies its content; 196608 and 14
                    // are passed as given.
                    IconButtonKt.IconButton(function0, null, false, null, NoteComposables.getContentColorLambda(), composerImpl13, 196608, 14);
                } else {
                    composerImpl13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Cases 13 to 15 return to SettingsTopBar.
            case 13:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Number) obj2).intValue();
                Composer composerImpl14 = composer14;
                if (((intValue14 & 3) != 2 || !composerImpl14.getSkipping())) {
                    String title14 = StringResources_androidKt.stringResource(StringResources.create_custom_assistance, new Object[0], composerImpl14, 0);
                    NavHostController manager14 = this.manager;
                    boolean changed14 = composerImpl14.changedInstance(manager14);
                    Object onClick14 = composerImpl14.rememberedValue();
                    if (changed14 || onClick14 == Composer.Companion.getEmpty()) {
                        onClick14 = new SettingsNavigationAction(manager14, 14);
                        composerImpl14.updateRememberedValue(onClick14);
                    }
                    // Cases 13 and 14 read their titles with an empty format array; case 15 reads
                    // its title without one.
                    AppHelpers.SettingsTopBar(title14, (Function0) onClick14, null, composerImpl14, 0, 4);
                } else {
                    composerImpl14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Number) obj2).intValue();
                Composer composerImpl15 = composer15;
                if (((intValue15 & 3) != 2 || !composerImpl15.getSkipping())) {
                    String title15 = StringResources_androidKt.stringResource(StringResources.ai_writing_assisatance, new Object[0], composerImpl15, 0);
                    NavHostController manager15 = this.manager;
                    boolean changed15 = composerImpl15.changedInstance(manager15);
                    Object onClick15 = composerImpl15.rememberedValue();
                    if (changed15 || onClick15 == Composer.Companion.getEmpty()) {
                        onClick15 = new SettingsNavigationAction(manager15, 15);
                        composerImpl15.updateRememberedValue(onClick15);
                    }
                    AppHelpers.SettingsTopBar(title15, (Function0) onClick15, null, composerImpl15, 0, 4);
                } else {
                    composerImpl15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Number) obj2).intValue();
                Composer composerImpl16 = composer16;
                if (((intValue16 & 3) != 2 || !composerImpl16.getSkipping())) {
                    String title16 = StringResources_androidKt.stringResource(StringResources.settings__title, composerImpl16, 0);
                    NavHostController manager16 = this.manager;
                    boolean changed16 = composerImpl16.changedInstance(manager16);
                    Object onClick16 = composerImpl16.rememberedValue();
                    if (changed16 || onClick16 == Composer.Companion.getEmpty()) {
                        onClick16 = new SettingsNavigationAction(manager16, 27);
                        composerImpl16.updateRememberedValue(onClick16);
                    }
                    AppHelpers.SettingsTopBar(title16, (Function0) onClick16, null, composerImpl16, 0, 4);
                } else {
                    composerImpl16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Case 16 and the default branch build ActionClickHandler instead, with values 4 and
            // 5.
            case 16:
                Composer composer17 = (Composer) obj;
                int intValue17 = ((Number) obj2).intValue();
                Composer composerImpl17 = composer17;
                if (((intValue17 & 3) != 2 || !composerImpl17.getSkipping())) {
                    String title17 = StringResources_androidKt.stringResource(StringResources.subscription_support, new Object[0], composerImpl17, 0);
                    NavHostController manager17 = this.manager;
                    boolean changed17 = composerImpl17.changedInstance(manager17);
                    Object onClick17 = composerImpl17.rememberedValue();
                    if (changed17 || onClick17 == Composer.Companion.getEmpty()) {
                        // ActionClickHandler is constructed the same way as the other handlers,
                        // from the controller and an int, and is cast to Function0 on the next
                        // call.
                        onClick17 = new ActionClickHandler(manager17, 4);
                        composerImpl17.updateRememberedValue(onClick17);
                    }
                    AppHelpers.SettingsTopBar(title17, (Function0) onClick17, null, composerImpl17, 0, 4);
                } else {
                    // Skipping in case 16 leaves the stored ActionClickHandler in place for the
                    // next composition that draws.
                    composerImpl17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The default branch runs for index 17 and for any other value outside 0 to 16.
            default:
                Composer composer18 = (Composer) obj;
                int intValue18 = ((Number) obj2).intValue();
                Composer composerImpl18 = composer18;
                if (((intValue18 & 3) != 2 || !composerImpl18.getSkipping())) {
                    NavHostController manager18 = this.manager;
                    boolean changed18 = composerImpl18.changedInstance(manager18);
                    Object onClick18 = composerImpl18.rememberedValue();
                    // As in the other branches, the stored handler is reused as long as the
                    // controller stays the same instance.
                    if (changed18 || onClick18 == Composer.Companion.getEmpty()) {
                        onClick18 = new ActionClickHandler(manager18, 5);
                        composerImpl18.updateRememberedValue(onClick18);
                    }
                    // This is the only SettingsTopBar call with a literal title, an empty string,
                    // and with 6 instead of 0 as the fifth argument.
                    AppHelpers.SettingsTopBar("", (Function0) onClick18, null, composerImpl18, 6, 4);
                } else {
                    // The default branch skips by the same rule as every other case.
                    composerImpl18.skipToGroupEnd();
                }
                // Every branch, drawn or skipped, ends by returning Unit.INSTANCE.
                return Unit.INSTANCE;
        }
    }
}
