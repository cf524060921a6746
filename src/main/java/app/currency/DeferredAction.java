/*
 * Zero-argument callback that runs one of seven actions chosen by kind, using two object slots and
 * a boolean captured at construction. Kinds 0 and 1 act on a KeyboardManager, kind 2 unregisters a
 * network callback, and kinds 3 to 5 update UI state or navigation. Any other kind adds items to,
 * or removes them from, a set held in state. Each branch casts the slots to the types it needs, so
 * a mismatched construction fails with ClassCastException only when invoke runs.
 */
package app.currency;

import android.net.ConnectivityManager;

import app.analytics.Analytics;
import app.analytics2.AnalyticsFacade;
import app.compose.state.MutableState;
import app.compose.state.SnapshotStateKt;
import app.compose.state.StateScope;
import app.currency2.NetworkStateCallback;
import app.ime.InputTrigger;
import androidx.navigation.NavHostController;
import app.spelling.SuggestionController;
import app.theme2.PropertyInfo;
import app.theme2.ThemeGroup;
import app.util.ResultUtils;
import app.util.collections.SetFactory;
import style.rules.StyleSpec;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    /**
     * Selects the branch in invoke, and any value outside 0 to 5 takes the set-update branch.
     */
    public final int kind;
    public final boolean $invoke;
    public final Object $this_onDispose;
    public final Object $registered;

    public DeferredAction(int i, Object obj, Object obj2, boolean z) {
        this.kind = i;
        this.$this_onDispose = obj;
        this.$registered = obj2;
        this.$invoke = z;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                boolean z = this.$invoke;
                KeyboardManager.dispatchCharacterKey((KeyboardManager) this.$this_onDispose, (CharacterKey) this.$registered, z);
                return Unit.INSTANCE;
            }
            case 1: {
                SuggestionController controller = ((KeyboardManager) this.$this_onDispose).getSuggestionController();
                String text = (String) this.$registered;
                // The word is committed with true unless the text is "." and the flag is false.
                // For example, "." with flag false gives false, while "," always gives true.
                boolean z = !text.equals(".") || this.$invoke;
                // " " maps to SPACE, "\n" maps to ENTER, and any other text maps to PUNCTUATION.
                return controller.commitWord(text.equals(" ") ? InputTrigger.SPACE : text.equals("\n") ? InputTrigger.ENTER : InputTrigger.PUNCTUATION, z);
            }
            case 2: {
                ConnectivityManager manager = (ConnectivityManager) this.$this_onDispose;
                NetworkStateCallback callback = (NetworkStateCallback) this.$registered;
                // With the flag false, nothing is unregistered.
                if (this.$invoke) {
                    // A failed unregistration is wrapped and otherwise ignored.
                    try {
                        manager.unregisterNetworkCallback(callback);
                    } catch (Throwable e) {
                        ResultUtils.createFailure(e);
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ThemeGroup group = (ThemeGroup) this.$this_onDispose;
                // The flag clears the state to an empty string, otherwise the state gets the group
                // name. The event below logs the group name in both cases.
                String s = this.$invoke ? "" : group.name();
                ((MutableState) this.$registered).setValue(s);
                AnalyticsFacade facade = AnalyticsFacade.INSTANCE;
                Analytics.trackProperty("group", group.name(), facade, "advanced_theme_group_opened");
                return Unit.INSTANCE;
            }
            case 4:
                // This parses as (flag && spec == null) ? "" : text, so a non-null spec or a false
                // flag yields the property text. It returns the new state rather than Unit.
                return SnapshotStateKt.mutableStateOf(this.$invoke && (StyleSpec) this.$this_onDispose == null ? "" : ((PropertyInfo) this.$registered).getText());
            case 5:
                // Flag true sets the boolean state, and flag false pops the back stack instead.
                if (this.$invoke) {
                    ((MutableState) this.$registered).setValue(Boolean.TRUE);
                } else {
                    ((NavHostController) this.$this_onDispose).popBackStack();
                }
                return Unit.INSTANCE;
            default: {
                HashSet items = (HashSet) this.$this_onDispose;
                MutableState state = (MutableState) this.$registered;
                // Flag true adds the captured items and false removes them, and the state's value
                // is replaced by the result.
                state.setValue(this.$invoke ? SetFactory.plus((Set) state.getValue(), items) : SetFactory.minus((Set) state.getValue(), items));
                return Unit.INSTANCE;
            }
        }
    }

    public DeferredAction(KeyboardManager controller, Object obj, boolean z, int i) {
        this.kind = i;
        this.$this_onDispose = controller;
        this.$registered = obj;
        this.$invoke = z;
    }

    /**
     * Fixes kind at 2, and the scope argument is not stored.
     */
    public DeferredAction(boolean z, StateScope scope, ConnectivityManager manager, NetworkStateCallback callback) {
        this.kind = 2;
        this.$invoke = z;
        this.$this_onDispose = manager;
        this.$registered = callback;
    }
}
