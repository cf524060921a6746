/*
 * Deferred action that captures the theme editor's contexts, states, names and editors, and on
 * invoke forwards all of them to ThemeEditorUi.performEditorAction. It keeps no state of its own
 * and does no work before it is invoked.
 */
package app.theme2;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import style.rules.PropertyBuilder;
import style.rules.ThemeStylesheetEditor;

public final class ThemeEditorAction implements Function0 {
    public final String currentTheme;
    public final jc.B_2 scope;
    public final MutableState state1;
    public final MutableState state2;
    public final MutableState state3;
    public final MutableState state4;
    public final MutableState state5;
    public final boolean flag;
    public final String selectedName;
    public final Context context;
    public final ThemeStylesheetEditor stylesheetEditor;
    public final Jb.h_2 holder;
    public final MutableState state6;
    public final MutableState state7;
    public final Context secondContext;
    public final Jb.h_2 secondHolder;
    public final L3.o_2 navController;
    public final MutableState state8;
    public final Set entries;
    public final MutableState state9;
    public final MutableState state10;
    public final PropertyBuilder propertyBuilder;
    public final MutableState state11;

    /**
     * Many parameters share a type, such as the eleven MutableStates, the two Contexts, the two
     * holders and the two Strings. Swapping two of them in a call still compiles and silently
     * passes the wrong object on.
     */
    public ThemeEditorAction(Jb.h_2 holder, Jb.h_2 secondHolder, L3.o_2 navController, Context context, Context secondContext, MutableState state1, MutableState state2, MutableState state3, MutableState state4, MutableState state5, MutableState state6, MutableState state7, MutableState state8, MutableState state9, MutableState state10, MutableState state11, String currentTheme, String selectedName, Set entries, jc.B_2 scope, PropertyBuilder propertyBuilder, ThemeStylesheetEditor stylesheetEditor, boolean flag) {
        this.currentTheme = currentTheme;
        this.scope = scope;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.flag = flag;
        this.selectedName = selectedName;
        this.context = context;
        this.stylesheetEditor = stylesheetEditor;
        this.holder = holder;
        this.state6 = state6;
        this.state7 = state7;
        this.secondContext = secondContext;
        this.secondHolder = secondHolder;
        this.navController = navController;
        this.state8 = state8;
        this.entries = entries;
        this.state9 = state9;
        this.state10 = state10;
        this.propertyBuilder = propertyBuilder;
        this.state11 = state11;
    }

    @Override
    public final Object invoke() {
        // The call passes selectedName before currentTheme, the reverse of the constructor's
        // order. Each argument must stay in line with performEditorAction's parameters, and state1
        // to state11 are passed in numeric order.
        ThemeEditorUi.performEditorAction(this.holder, this.secondHolder, this.navController, this.context, this.secondContext, this.state1, this.state2, this.state3, this.state4, this.state5, this.state6, this.state7, this.state8, this.state9, this.state10, this.state11, this.selectedName, this.currentTheme, this.entries, this.scope, this.propertyBuilder, this.stylesheetEditor, this.flag);
        return Unit.INSTANCE;
    }
}
