package com.syrono.ai.keyboard.backend

/**
 * Enum representing the role of the message sender in a conversation context.
 * Each role has a String value.
 */
enum class ChatGptRole(val value: String) {
    /**
     * Values are lowercase, unlike the constant names, so use value rather than name.
     */
    USER("user"),
    ASSISTANT("assistant"),
    SYSTEM("system")
}
