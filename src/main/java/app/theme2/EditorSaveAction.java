/*
 * A no-argument callback that sets showDialog to false and then passes every other captured value
 * to ThemeEditorUi.handlePhotoPicked. Apart from the final fields given at construction it holds
 * no state, so repeated calls repeat both steps.
 */
package app.theme2;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import style.rules.PropertyBuilder;
import style.rules.ThemeStylesheetEditor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.Set;

public final class EditorSaveAction implements Function0 {

    public final String firstText;
    public final MutableState showDialog;
    public final jc.B_2 scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final boolean editMode;
    public final String secondText;
    public final Context context;
    public final PropertyBuilder propertyBuilder;
    public final Jb.h_2 firstDependency;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final Context secondContext;
    public final Jb.h_2 secondDependency;
    public final L3.o_2 controller;
    public final MutableState eighthState;
    public final Set itemSet;
    public final MutableState ninthState;
    public final MutableState tenthState;
    public final ThemeStylesheetEditor stylesheetEditor;
    public final MutableState eleventhState;

    /**
     * The parameters come in a different order from the fields. showDialog sits sixth, between
     * secondContext and firstState, and editMode comes last.
     */
    public EditorSaveAction(Jb.h_2 firstDependency, Jb.h_2 secondDependency, L3.o_2 controller, Context context,
            Context secondContext, MutableState showDialog, MutableState firstState, MutableState secondState,
            MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState,
            MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState,
            MutableState eleventhState, String firstText, String secondText, Set itemSet, jc.B_2 scope,
            ThemeStylesheetEditor stylesheetEditor, PropertyBuilder propertyBuilder, boolean editMode) {
        this.firstText = firstText;
        this.showDialog = showDialog;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.editMode = editMode;
        this.secondText = secondText;
        this.context = context;
        this.propertyBuilder = propertyBuilder;
        this.firstDependency = firstDependency;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.secondContext = secondContext;
        this.secondDependency = secondDependency;
        this.controller = controller;
        this.eighthState = eighthState;
        this.itemSet = itemSet;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
        this.stylesheetEditor = stylesheetEditor;
        this.eleventhState = eleventhState;
    }

    @Override
    public final Object invoke() {
        // The flag is cleared before the handler runs, so the dialog state is already false even
        // if handlePhotoPicked throws.
        this.showDialog.setValue(Boolean.FALSE);
        // secondText is passed before firstText here, the reverse of the constructor's order.
        // Swapping them in either place would send each string to the other parameter.
        ThemeEditorUi.handlePhotoPicked(this.firstDependency, this.secondDependency, this.controller, this.context,
                this.secondContext, this.firstState, this.secondState, this.thirdState, this.fourthState,
                this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState,
                this.tenthState, this.eleventhState, this.secondText, this.firstText, this.itemSet, this.scope,
                this.stylesheetEditor, this.propertyBuilder, this.editMode);
        return Unit.INSTANCE;
    }
}
