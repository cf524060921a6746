/*
 * One Function0 class serves several AI task click handlers; the kind field decides what invoke
 * does with the two untyped slots, subject and target. Kinds 0 to 2 may do extra work and then
 * store a value in target, and kind 3 calls a callback. Every other kind, including the 4 set by
 * the two-argument constructor, turns target off and subject on. Each branch casts its slots to
 * the types it needs, so a handler built with an unmatched kind throws ClassCastException when
 * clicked.
 */
package app.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import app.analytics2.AnalyticsFacade;
import app.flow.ClipboardHistoryManager;
import app.flow.ToneScope;
import com.syrono.ai.keyboard.promptLib.PromptCategory;
import kotlin.text.StringsKt__StringsKt;
import androidx.compose.runtime.MutableState;

import java.util.Map;

public final class ClickAction implements Function0 {
    public final Object subject;
    public final Object target;
    public final int kind;

    public ClickAction(int kind, Object subject, Object target) {
        this.kind = kind;
        this.subject = subject;
        this.target = target;
    }

    /**
     * Arguments come as (target, subject), the reverse of the slot order in the three-argument
     * constructor.
     */
    public ClickAction(MutableState target, MutableState subject) {
        this.kind = 4;
        this.target = target;
        this.subject = subject;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                ToneScope toneScope = (ToneScope) this.subject;
                // A null ToneScope skips the hide step, but target is still set to true. A
                // non-null one must also be a ClipboardHistoryManager, or the cast throws.
                if (toneScope != null) {
                    ClipboardHistoryManager clipboardHistoryManager = (ClipboardHistoryManager) toneScope;
                    clipboardHistoryManager.hide();
                }
                Boolean trueValue = Boolean.TRUE;
                MutableState state = (MutableState) this.target;
                state.setValue(trueValue);
                return Unit.INSTANCE;
            }

            case 1:
                // Blank text, such as an empty string or only spaces, does nothing: no event is
                // logged and target stays unchanged.
                if (!StringsKt__StringsKt.isBlank((String) this.subject)) {
                    AnalyticsFacade.INSTANCE.getClass();
                    AnalyticsFacade.trackEvent("clicked_proceed_ai_task", null);
                    Boolean trueValue = Boolean.TRUE;
                    MutableState state = (MutableState) this.target;
                    state.setValue(trueValue);
                }
                return Unit.INSTANCE;

            case 2: {
                {
                    AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                    Pair[] pairArr = new Pair[2];
                    // The category's id, not its name, is what gets stored in target.
                    PromptCategory category = (PromptCategory) this.subject;
                    String name = category.getName();
                    pairArr[0] = new Pair("category", name);
                    String id = category.getId();
                    pairArr[1] = new Pair("category_id", id);
                    Map map = MapsKt.mapOf(pairArr);
                    analyticsFacade.getClass();
                    AnalyticsFacade.trackEvent("clicked_ai_task_category", map);
                    String categoryId = category.getId();
                    MutableState state = (MutableState) this.target;
                    state.setValue(categoryId);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                {
                    AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                    String category = (String) this.subject;
                    // The one string fills both category and category_name, so this event carries
                    // no category_id, unlike kind 2.
                    Pair[] pairArr = new Pair[]{new Pair("category", category), new Pair("category_name", category)};
                    Map map = MapsKt.mapOf(pairArr);
                    analyticsFacade.getClass();
                    AnalyticsFacade.trackEvent("clicked_ai_task_category", map);
                    Function0 callback = (Function0) this.target;
                    // The event is logged before the callback runs.
                    callback.invoke();
                }
                return Unit.INSTANCE;
                }

            default:
                // Target is cleared before subject is set, so if both slots hold the same state,
                // that state ends up true.
                Boolean falseValue = Boolean.FALSE;
                MutableState state1 = (MutableState) this.target;
                state1.setValue(falseValue);
                Boolean trueValue = Boolean.TRUE;
                MutableState state2 = (MutableState) this.subject;
                state2.setValue(trueValue);
                return Unit.INSTANCE;


        }
    }

}
