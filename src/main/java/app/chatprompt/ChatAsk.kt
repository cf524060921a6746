/*
 * Bundles the requested text with an optional task into one value.
 */
package app.chatprompt

import app.lanvilia.AskTask
import app.grammar.RequestedText

data class ChatAsk(val requested: RequestedText, val task: AskTask?)
