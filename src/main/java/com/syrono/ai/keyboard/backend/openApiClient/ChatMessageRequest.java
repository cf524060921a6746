/*
 * One chat message for the request body: a role plus an ordered list of ChatGptContent parts, with
 * value equality over both.
 */
package com.syrono.ai.keyboard.backend.openApiClient;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessageRequest {
    public final String role;
    public final List<ChatGptContent> content;

    public ChatMessageRequest(String role, List<ChatGptContent> content) {
        this.role = role;
        this.content = content;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatMessageRequest(role=");
        sb.append(this.role);
        sb.append(", content=");
        return sb.append(this.content).append(')').toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatMessageRequest)) {
            return false;
        }
        ChatMessageRequest chatMessageRequest = (ChatMessageRequest) other;
        if (!Intrinsics.areEqual(this.role, chatMessageRequest.role)) {
            return false;
        }
        // List equality compares the parts pairwise in order through ChatGptContent.equals, so the
        // same parts in a different order make two messages unequal.
        if (!Intrinsics.areEqual(this.content, chatMessageRequest.content)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Neither field is null-checked in the constructor, so a null role or content makes
        // hashCode throw NullPointerException.
        return this.content.hashCode() + (this.role.hashCode() * 31);
    }
}
