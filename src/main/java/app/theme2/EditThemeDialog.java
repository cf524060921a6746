/*
 * A composable content lambda that builds the theme editor screen. It picks the title text by
 * editMode, builds or reuses a back callback, and hands both to Shadow.SettingsTopBar. The body
 * passed along is a ThemeBrowserContent that receives every captured state, text, context and
 * dependency. All fields are set once at construction and are only passed through, never written
 * here. When impl.P returns false, none of this runs and impl.S is called instead.
 */
package app.theme2;

import android.content.Context;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.actions.ShowConfirmAction;
import app.editor.compose.StringResources;
import app.resources.Strings;
import style.rules.PropertyBuilder;
import style.rules.ThemeStylesheetEditor;
import app.widgets.Shadow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.Set;

public final class EditThemeDialog implements Function2 {

    /**
     * When true the title comes from Strings.theme__edit_title, and when false from
     * Strings.ext__editor__create_custom_theme_2. The same flag is forwarded to
     * ThemeBrowserContent as its last argument.
     */
    public final boolean editMode;
    public final boolean hasChanges;
    public final MutableState showConfirm;
    public final L3.o_2 controller;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final String firstText;
    public final Jb.h_2 firstDependency;
    public final Context context;
    public final MutableState fifthState;
    public final PropertyBuilder propertyBuilder;
    public final jc.B_2 scope;
    public final MutableState sixthState;
    public final Context secondContext;
    public final Jb.h_2 secondDependency;
    public final MutableState seventhState;
    public final Set itemSet;
    public final ThemeStylesheetEditor stylesheetEditor;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final String secondText;
    public final MutableState tenthState;
    public final MutableState eleventhState;
    public final MutableState twelfthState;

    public EditThemeDialog(boolean editMode, boolean hasChanges, MutableState showConfirm, L3.o_2 controller,
            MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState,
            String firstText, Jb.h_2 firstDependency, Context context, MutableState fifthState,
            PropertyBuilder propertyBuilder, jc.B_2 scope, MutableState sixthState, Context secondContext,
            Jb.h_2 secondDependency, MutableState seventhState, Set itemSet, ThemeStylesheetEditor stylesheetEditor,
            MutableState eighthState, MutableState ninthState, String secondText, MutableState tenthState,
            MutableState eleventhState, MutableState twelfthState) {
        this.editMode = editMode;
        this.hasChanges = hasChanges;
        this.showConfirm = showConfirm;
        this.controller = controller;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.firstText = firstText;
        this.firstDependency = firstDependency;
        this.context = context;
        this.fifthState = fifthState;
        this.propertyBuilder = propertyBuilder;
        this.scope = scope;
        this.sixthState = sixthState;
        this.secondContext = secondContext;
        this.secondDependency = secondDependency;
        this.seventhState = seventhState;
        this.itemSet = itemSet;
        this.stylesheetEditor = stylesheetEditor;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.secondText = secondText;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        j0.o_2 impl = (j0.o_2) composer;
        // impl.P receives bit 0 of changed and whether the low two bits differ from 2. For
        // example, changed = 3 gives 1 and true, while changed = 2 gives 0 and false.
        if (impl.P(changed & 1, (changed & 3) != 2)) {
            String title;
            if (this.editMode) {
                // Each branch wraps its string lookup between impl.Y with its own constant and
                // impl.p(false). The two branches therefore use different keys, and each Y call
                // must stay paired with its p call.
                impl.Y(-1456399714);
                title = StringResources.stringResource(Strings.theme__edit_title, new Jb.k[0], impl);
                impl.p(false);
            } else {
                impl.Y(-1456316851);
                title = StringResources.stringResource(Strings.ext__editor__create_custom_theme_2, new Jb.k[0], impl);
                impl.p(false);
            }

            // The non-short-circuit | makes all three checks run on every pass instead of stopping
            // at the first one that returns true.
            boolean invalid = impl.h(this.hasChanges) | impl.g(this.showConfirm) | impl.i(this.controller);
            Object onBack = impl.M();
            // A new ShowConfirmAction is built only when a check reported a change or impl.M
            // returned j0.j_2.a; it is then handed to impl.j0. Otherwise the object impl.M
            // returned is used as the callback unchanged.
            if (invalid || onBack == j0.j_2.a) {
                // Built from the same three values checked above, so a change in hasChanges,
                // showConfirm or controller leads to a callback holding the current ones.
                onBack = new ShowConfirmAction(5, this.controller, this.showConfirm, this.hasChanges);
                impl.j0(onBack);
            }

            // ThemeBrowserContent takes its arguments in a different order from this class's
            // fields: dependencies, controller and contexts first, then the twelve states, the
            // texts, and editMode last. Any edit here must follow that constructor's order.
            Shadow.SettingsTopBar(title, (Function0) onBack,
                    r0.d_2.e(-1646513109,
                    new ThemeBrowserContent(this.firstDependency, this.secondDependency, this.controller, this.context,
                    this.secondContext, this.firstState, this.secondState, this.thirdState, this.fourthState,
                    this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState,
                    this.tenthState, this.eleventhState, this.twelfthState, this.firstText, this.secondText,
                    this.itemSet, this.scope, this.stylesheetEditor, this.propertyBuilder, this.editMode), impl),
                    impl, 384, 0);
        } else {
            impl.S();
        }

        return Unit.INSTANCE;
    }
}
