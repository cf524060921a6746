/*
 * Handles a prompt menu action, with kind choosing one of three outcomes. Kind 0 logs an edit
 * event built from the current prompt, closes the menu, then navigates to that prompt's edit
 * route. Kinds 1 and 2 pass the same controller and states to navigateToForgotPassword and differ
 * only in the source string.
 */
package app.prompt

import app.analytics2.AnalyticsFacade
import app.analytics2.TextStatsHelper
import app.signin2.navigateToForgotPassword
import app.ui2.AppHelpers
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import j0.W_2
import Kb.C_2
import L3.o_2

class EditPromptAction(
    val navController: o_2,
    val promptState: W_2<Any?>,
    val menuOpen: W_2<Boolean>,
    val kind: Int = 0
) : Function0<Unit> {

    override operator fun invoke() {
        when (kind) {
            0 -> {
                // Every read of promptState.value is force-unwrapped, so kind 0 throws
                // NullPointerException when no prompt is set. The name goes through
                // themeNameOrCustom with the isCustom flag.
                val analyticsArgs = C_2.Z(
                    Pair("prompt_id", (promptState.value!! as PromptEntity).getId()),
                    Pair(
                        "prompt_name",
                        TextStatsHelper.themeNameOrCustom(
                            (promptState.value!! as PromptEntity).getName(),
                            (promptState.value!! as PromptEntity).isCustom()
                        )
                    ),
                    Pair("prompt_category", (promptState.value!! as PromptEntity).getCategory()),
                    Pair("source", "ai_task_menu")
                )
                AnalyticsFacade.trackEvent("ai_tasks_edit", analyticsArgs)
                // The menu closes after the event is logged and before navigation.
                menuOpen.value = false
                // The template's {id} placeholder is paired with the prompt's id.
                val route = AppHelpers.applyArgsVarargs(
                    "prompt_library/edit_prompt/{id}",
                    Pair("id", (promptState.value!! as PromptEntity).getId())
                )
                o_2.d(navController, route)
            }
            // Kind 1 reports the source "link". Every other non-zero kind reports "inline_error".
            1 -> navigateToForgotPassword(
                navController = navController,
                promptState = promptState,
                menuOpen = menuOpen,
                source = "link"
            )
            else -> navigateToForgotPassword(
                navController = navController,
                promptState = promptState,
                menuOpen = menuOpen,
                source = "inline_error"
            )
        }
    }
}
