package app.chatprompt

import app.grammar.RequestedText
import app.ui.compose.ReplyTone
import com.syrono.ai.keyboard.backend.ReplySingleResponses
import tracking.TrackedGeneration

/** Everything needed to run a reply generation. */
class ReplyRequest(
    val requested: RequestedText,
    val chatList: List<ChatMessage>,
    val structured: ReplySingleResponses?,
    val tracked: TrackedGeneration?,
    val promptId: String,
    val askedSelection: String,
    @Volatile var replyType: ReplyTone,
)
