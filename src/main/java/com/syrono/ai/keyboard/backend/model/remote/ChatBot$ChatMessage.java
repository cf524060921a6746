/*
 * Holds one chat message as a role and its text, with value equality and hashing over both fields.
 */
package com.syrono.ai.keyboard.backend.model.remote;

import kotlin.jvm.internal.Intrinsics;

public final class ChatBot$ChatMessage {
    public final String content;
    public final String role;

    public ChatBot$ChatMessage(String role, String content) {
        // Only content is checked for null, and role is stored as given. A null role would make
        // hashCode throw NullPointerException, while equals and toString accept it.
        Intrinsics.checkNotNullParameter(content, "content");
        this.role = role;
        this.content = content;
    }

    @Override
    public final String toString() {
        return "ChatMessage(role=" + this.role + ", content=" + this.content + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatBot$ChatMessage)) {
            return false;
        }
        ChatBot$ChatMessage chatBot$ChatMessage = (ChatBot$ChatMessage) other;
        // Role is compared first, and both fields must match for two messages to be equal.
        if (!Intrinsics.areEqual(this.role, chatBot$ChatMessage.role)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, chatBot$ChatMessage.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode() + (this.role.hashCode() * 31);
    }
}
