/*
 * Fills a lazy list from notePosition. An optional hint comes first, then one item per entry built
 * by BlankComposeState, then a footer. The hint needs a non-null prompt and a non-null result from
 * resolveHint for that prompt and tint.
 */
package app.chatprompt

import androidx.compose.foundation.lazy.LazyListScope
import app.prompt.resolveHint
import com.syrono.ai.keyboard.promptLib.internal.PromptEntity
import style.rules.ColorPalette

class PromptListContent(
    val tasks: PromptEntity?,
    val tint: String,
    val notePosition: List<String>,
    val chatGptPrompt: Long,
    val replyStyle: ColorPalette,
    val widthPx: Long,
    val num0: Long,
    val num1: Function1<String, Unit>,
    val num2: ColorPalette,
) : Function1<LazyListScope, Unit> {
    override fun invoke(p0: LazyListScope) {
        val icon = tasks
        val list = notePosition
        if (icon != null) {
            // The hint is only shown while there are no items yet
            val s = resolveHint(icon, tint)
            if (s != null && list.isEmpty()) {
                p0.item(content = ReferralSection(chatGptPrompt, s, 1))
            }
        }
        p0.items(
            count = list.size,
            key = null,
            contentType = ChipAction(NullContentType, list),
            itemContent = BlankComposeState(list, replyStyle, widthPx, num0, num1, num2)
        )
        // With zero or one entry no footer is added, while two or more entries get one.
        if (list.size > 1) {
            p0.item(content = FetchFileLambda.listFooter())
        }
    }
}
