/*
 * Handles a click on a prompt: it logs a clicked_ai_task event describing the prompt, then
 * launches OpenPromptCoroutine in the given scope with the navigation controller and the same
 * prompt. The event is always logged before the coroutine starts, and invoke returns Unit without
 * waiting for it.
 */
package app.prompt;

import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import app.analytics2.AnalyticsFacade;
import app.analytics2.TextStatsHelper;
import androidx.navigation.NavHostController;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import java.util.Map;

public final class PromptClickHandler implements Function0 {
    /**
     * Must not be null, because invoke reads its id, name and category directly.
     */
    final PromptEntity promptEntity;
    final CoroutineScope coroutineScope;
    final NavHostController navController;

    public PromptClickHandler(PromptEntity entity, CoroutineScope coroutineScope, NavHostController navController) {
        this.promptEntity = entity;
        this.coroutineScope = coroutineScope;
        this.navController = navController;
    }

    @Override
    public Object invoke() {
        AnalyticsFacade analyticsFacade = AnalyticsFacade.INSTANCE;
        Pair[] pairArr = new Pair[3];
        String id = this.promptEntity.getId();
        pairArr[0] = new Pair("prompt_id", id);
        TextStatsHelper helper = TextStatsHelper.INSTANCE;
        boolean isCustom = this.promptEntity.isCustom();
        String name = this.promptEntity.getName();
        helper.getClass();
        // themeNameOrCustom receives the custom flag along with the name, so the logged name
        // depends on both.
        String promptName = TextStatsHelper.themeNameOrCustom(name, isCustom);
        pairArr[1] = new Pair("prompt_name", promptName);
        // Logged as is, with no empty-string fallback, so a null category reaches the map as null.
        String category = this.promptEntity.getCategory();
        pairArr[2] = new Pair("prompt_category", category);
        Map map = MapsKt.mapOf(pairArr);
        analyticsFacade.getClass();
        AnalyticsFacade.trackEvent("clicked_ai_task", map);
        // Empty context and default start leave both at their defaults, so the scope's own
        // context applies.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OpenPromptCoroutine(this.navController, this.promptEntity, null));
        return Unit.INSTANCE;
    }
}
