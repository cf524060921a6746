package app.chatprompt;

import app.analytics2.AnalyticsFacade;
import app.analytics2.TextStatsHelper;
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity;

public final class SelectPromptAction implements Wb.a_2 {

    final PromptEntity prompt;

    final String activeApp;

    final Wb.c_2 onSelectPrompt;

    public SelectPromptAction(PromptEntity prompt, String activeApp, Wb.c_2 onSelectPrompt) {
        this.prompt = prompt;
        this.activeApp = activeApp;
        this.onSelectPrompt = onSelectPrompt;
    }

    @Override public final Object invoke() {
        // Log the selected AI task, then forward it to the callback.
        AnalyticsFacade.INSTANCE.trackEvent("clicked_ai_task_on_chat_gpt_smartbar", Kb.C_2.Z(new Jb.k[] {new Jb.k("ai_task_id", prompt.getId()), new Jb.k("ai_task_name", TextStatsHelper.INSTANCE.themeNameOrCustom(prompt.getName(), prompt.isCustom())), new Jb.k("ai_task_category", prompt.getCategory()), new Jb.k("active_app", activeApp)}));
        // The event is sent before the callback runs, so the click is logged even if the callback
        // throws. Custom prompts are named through themeNameOrCustom.
        this.onSelectPrompt.invoke(this.prompt);
        return Jb.B_2.a;
    }
}
