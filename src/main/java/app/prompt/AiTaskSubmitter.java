/*
 * Starts an AI task request from a click: invoke records analytics and launches a
 * SmartActionRunner coroutine on the IO scheduler in the supplied scope, handing it all the shared
 * Compose states. The constructor used sets the kind. Kind 0 is a submission, which logs the
 * prompt details before launching. Kind 1 is a retry, which sets contentState to false, launches,
 * then logs the retry click. The two kinds pass the same fields to the runner in different
 * argument orders.
 */
package app.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import app.analytics2.AnalyticsFacade;
import app.analytics2.TextStatsHelper;
import app.flow.ToneScope;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;
import tracking.Analytics;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import input.InputState;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;
import kotlinx.coroutines.scheduling.DefaultScheduler;

import java.util.Map;

/**
 * Every field is final and set once by a constructor. The MutableState objects belong to the
 * caller and are only read, written or passed on here.
 */
public final class AiTaskSubmitter implements Function0 {
    /**
     * For kind 0 this holds an InputState, whose text length is logged. For kind 1 it is set to
     * Boolean.FALSE.
     */
    public final MutableState contentState;
    public final CoroutineScope scope;
    public final MutableState promptState;
    public final MutableState languageState;
    public final MutableState taskState;
    public final MutableState resultState;
    public final MutableState errorState;
    public final MutableState loadingState;
    /**
     * Passed to the runner unchanged and not read here otherwise.
     */
    public final String query;
    public final ToneScope hostState;
    public final MutableState draftState;
    public final Lazy requestParams;
    public final MutableState retryState;
    public final MutableState visibilityState;
    /**
     * Either 0 or 1, depending on the constructor. Invoke sends every value other than 0 to the
     * retry branch.
     */
    public final int kind;

    /**
     * Kind 0 constructor. It differs from the other one only in that its second parameter is a
     * MutableState where the other has a CoroutineScope, so swapping those two arguments changes
     * which branch runs.
     */
    public AiTaskSubmitter(MutableState contentState, MutableState promptState, MutableState languageState, CoroutineScope scope, MutableState taskState, MutableState resultState, MutableState errorState, MutableState loadingState, String query, ToneScope hostState, MutableState draftState, Lazy requestParams, MutableState retryState, MutableState visibilityState) {
        this.kind = 0;
        this.contentState = contentState;
        this.promptState = promptState;
        this.languageState = languageState;
        this.scope = scope;
        this.taskState = taskState;
        this.resultState = resultState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.query = query;
        this.hostState = hostState;
        this.draftState = draftState;
        this.requestParams = requestParams;
        this.retryState = retryState;
        this.visibilityState = visibilityState;
    }

    /**
     * Kind 1 constructor, with the scope in second position. The remaining parameters keep the
     * same order as in the kind 0 constructor.
     */
    public AiTaskSubmitter(MutableState contentState, CoroutineScope scope, MutableState promptState, MutableState languageState, MutableState taskState, MutableState resultState, MutableState errorState, MutableState loadingState, String query, ToneScope hostState, MutableState draftState, Lazy requestParams, MutableState retryState, MutableState visibilityState) {
        this.kind = 1;
        this.contentState = contentState;
        this.scope = scope;
        this.promptState = promptState;
        this.languageState = languageState;
        this.taskState = taskState;
        this.resultState = resultState;
        this.errorState = errorState;
        this.loadingState = loadingState;
        this.query = query;
        this.hostState = hostState;
        this.draftState = draftState;
        this.requestParams = requestParams;
        this.retryState = retryState;
        this.visibilityState = visibilityState;
    }

    /**
     * Always returns Unit once launch has been called. Launch does not wait for the runner, so the
     * runner's work need not have finished, or even started, when invoke returns.
     */
    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = this.scope;
        switch (this.kind) {
            case 0: {
                AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
                MutableState contentState = this.contentState;
                // Logged as a character count of the current input: for example, text "Hello"
                // gives 5. If the state holds anything other than an InputState, this cast throws.
                Integer contentLength = ((InputState) contentState.getValue()).content.text.length();
                Pair lengthPair = new Pair("content_length", contentLength);
                MutableState promptState = this.promptState;
                PromptEntity promptEntity = (PromptEntity) promptState.getValue();
                // With no selected prompt, or a prompt whose id is null, the id is logged as an
                // empty string, so the map never holds a null prompt_id.
                String id = "";
                if (promptEntity != null) {
                    String idNonNull = promptEntity.getId();
                    if (idNonNull != null) {
                        id = idNonNull;
                    }
                }
                Pair idPair = new Pair("prompt_id", id);
                TextStatsHelper helper = TextStatsHelper.INSTANCE;
                PromptEntity checkPrompt = (PromptEntity) promptState.getValue();
                // isCustom is consulted only when a prompt is selected. With none, customPrompt
                // stays false and a null name is passed to themeNameOrCustom.
                boolean customPrompt = false;
                if (checkPrompt != null) {
                    if (checkPrompt.isCustom()) {
                        customPrompt = true;
                    }
                }
                PromptEntity namePrompt = (PromptEntity) promptState.getValue();
                String promptNameRaw = null;
                if (namePrompt != null) {
                    promptNameRaw = namePrompt.getName();
                }
                helper.getClass();
                String promptName = TextStatsHelper.themeNameOrCustom(promptNameRaw, customPrompt);
                Pair namePair = new Pair("prompt_name", promptName);
                MutableState languageState = this.languageState;
                // The language is logged as the raw state value, with no empty-string fallback,
                // unlike the id and category.
                Object language = languageState.getValue();
                Pair languagePair = new Pair("prompt_language", language);
                PromptEntity categoryPrompt = (PromptEntity) promptState.getValue();
                // The category falls back to an empty string when there is no prompt or no
                // category, the same way the id does.
                String categoryName = "";
                if (categoryPrompt != null) {
                    String category = categoryPrompt.getCategory();
                    if (category != null) {
                        categoryName = category;
                    }
                }
                Pair categoryPair = new Pair("prompt_category", categoryName);
                Map map = MapsKt.mapOf(lengthPair, idPair, namePair, languagePair, categoryPair);
                analyticsFacade.getClass();
                AnalyticsFacade.trackEvent("ai_task_submitted", map);
                String queryText = this.query;
                MutableState retryState = this.retryState;
                DefaultScheduler defaultDispatcher = Dispatchers.Default;
                DefaultIoScheduler ioDispatcher = DefaultIoScheduler.INSTANCE;
                SmartActionRunner runner;
                    // Argument order here is taskState, resultState, errorState, loadingState,
                    // contentState, promptState, languageState, then query and the rest, ending
                    // with null. The retry branch begins with contentState instead.
                    runner = new SmartActionRunner(taskState, this.resultState, this.errorState, loadingState, contentState, promptState, languageState, queryText, hostState, draftState, requestParams, retryState, visibilityState, null);
                    // The runner starts on the IO scheduler with the default start mode. The
                    // tracking above finishes first.
                    BuildersKt.launch(scope, ioDispatcher, CoroutineStart.DEFAULT, runner);
                    return unit;

            }
            default: {

                // On retry, contentState is set to false before launch is called, so the runner is
                // started only after that write.
                Boolean falseValue = Boolean.FALSE;
                MutableState contentState1 = this.contentState;
                contentState1.setValue(falseValue);
                MutableState resultState = this.resultState;
                MutableState errorState = this.errorState;
                String query2 = this.query;
                MutableState retryState2 = this.retryState;
                DefaultScheduler defaultDispatcher = Dispatchers.Default;
                // Uses the same IO scheduler and default start as the submit branch. The argument
                // order starts with contentState, promptState and languageState, then taskState
                // and the other result states.
                BuildersKt.launch(scope, DefaultIoScheduler.INSTANCE, CoroutineStart.DEFAULT, new SmartActionRunner(contentState1, this.promptState, languageState, taskState, resultState, errorState, loadingState, query2, hostState, draftState, requestParams, retryState2, visibilityState, null));
                // The retry event is logged only after launch returns. By then the runner may
                // already be running on the IO scheduler.
                Analytics.trackWithProperty("active_app", "ai_tasks", AnalyticsFacade.INSTANCE, "clicked_retry_from_ai_task");
                return Unit.INSTANCE;
            }


        }
    }
}
