/*
 * Wraps a single text string as a ConversationItem.
 */
package app.lanvilia

data class Conversation(val text: String) : ConversationItem
