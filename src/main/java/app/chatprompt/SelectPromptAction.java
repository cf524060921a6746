/*
 * Click action for a prompt: it first records an analytics event carrying the prompt's id, display
 * name, category and the active app, then hands the same PromptEntity to onSelectPrompt and
 * returns kotlin.Unit.
 */
package app.chatprompt;

import app.analytics2.AnalyticsFacade;
import app.analytics2.TextStatsHelper;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

public final class SelectPromptAction implements kotlin.jvm.functions.Function0 {

    final PromptEntity prompt;

    final String activeApp;

    final kotlin.jvm.functions.Function1 onSelectPrompt;

    public SelectPromptAction(PromptEntity prompt, String activeApp, kotlin.jvm.functions.Function1 onSelectPrompt) {
        this.prompt = prompt;
        this.activeApp = activeApp;
        this.onSelectPrompt = onSelectPrompt;
    }

    @Override public final Object invoke() {
        // Log the selected AI task, then forward it to the callback.
        AnalyticsFacade.INSTANCE.trackEvent("clicked_ai_task_on_chat_gpt_smartbar", kotlin.collections.MapsKt.mapOf(new kotlin.Pair[] {new kotlin.Pair("ai_task_id", prompt.getId()), new kotlin.Pair("ai_task_name", TextStatsHelper.INSTANCE.themeNameOrCustom(prompt.getName(), prompt.isCustom())), new kotlin.Pair("ai_task_category", prompt.getCategory()), new kotlin.Pair("active_app", activeApp)}));
        // Runs only after trackEvent returns, so an exception from tracking propagates and the
        // callback is not reached.
        this.onSelectPrompt.invoke(this.prompt);
        return kotlin.Unit.INSTANCE;
    }
}
