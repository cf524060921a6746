/*
 * Compose content lambda that draws a loading screen by handing a repository, a context,
 * preferences, a timeout and several states to SuggestionLog.LoadContent.
 */
package app.theme2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.keyboard.textkey.TextKeyDefaults;

public final class ThemeLoadContent implements Function2 {
    public final TextKeyDefaults repository;
    public final MutableState listState;
    public final MutableState editState;
    public final Context appContext;
    public final MutableState nameState;
    public final MutableState sortState;
    public final long timeout;
    public final MutableState editState2;
    public final A0.v_2 prefs;
    public final MutableState searchState;
    public final MutableState valueState;
    public final MutableState filterState;

    /**
     * Parameter order matches the order LoadContent takes, not the order of the fields. The many
     * MutableState parameters share a type, so swapping two compiles and silently mixes them up.
     */
    public ThemeLoadContent(TextKeyDefaults repository, MutableState nameState, MutableState valueState, MutableState listState, Context appContext, MutableState filterState, long timeout, MutableState editState, A0.v_2 prefs, MutableState searchState, MutableState sortState, MutableState editState2) {
        this.repository = repository;
        this.nameState = nameState;
        this.valueState = valueState;
        this.listState = listState;
        this.appContext = appContext;
        this.filterState = filterState;
        this.timeout = timeout;
        this.editState = editState;
        this.prefs = prefs;
        this.searchState = searchState;
        this.sortState = sortState;
        this.editState2 = editState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The changed value is passed on as given, not first run through j0.b_2.F as the other
        // content lambdas here do. A null second argument fails when it is unboxed.
        int changed = (Integer) obj2;
        SuggestionLog.LoadContent(this.repository, this.nameState, this.valueState, this.listState, this.appContext, this.filterState, this.timeout, this.editState, this.prefs, this.searchState, this.sortState, this.editState2, composer, changed);
        return Unit.INSTANCE;
    }
}
