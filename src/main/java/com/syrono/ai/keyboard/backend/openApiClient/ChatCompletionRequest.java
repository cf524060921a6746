package com.syrono.ai.keyboard.backend.openApiClient;

import androidx.compose.runtime.Anchor$$ExternalSyntheticOutline0;

import java.util.List;

import kotlin.UnsignedKt;

/**
 * Body for the chat/completions call. max_tokens is always 4000 and the model is fixed, so callers
 * supply only the messages.
 */
public final class ChatCompletionRequest {
    public final int max_tokens;
    public final String model;
    public final List<ChatMessageRequest> messages;

    public ChatCompletionRequest(List<ChatMessageRequest> messages) {
        this.max_tokens = 4000;
        this.model = "gpt-4-vision-preview";
        this.messages = messages;
    }

    @Override
    public final int hashCode() {
        // The messages hash is added to a value built from model and max_tokens * 31. Keep it
        // consistent with equals, which compares the same three fields.
        return this.messages.hashCode() + Anchor$$ExternalSyntheticOutline0.m(this.model, Integer.hashCode(this.max_tokens) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder m = new StringBuilder("ChatCompletionRequest(max_tokens=");
        m.append(this.max_tokens);
        m.append(", model=");
        m.append(this.model);
        m.append(", messages=");
        return Anchor$$ExternalSyntheticOutline0.m(m, this.messages, ')');
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatCompletionRequest)) {
            return false;
        }
        ChatCompletionRequest chatCompletionRequest = (ChatCompletionRequest) other;
        if (this.max_tokens != chatCompletionRequest.max_tokens) {
            return false;
        }
        if (!UnsignedKt.areEqual(this.model, chatCompletionRequest.model)) {
            return false;
        }
        if (!UnsignedKt.areEqual(this.messages, chatCompletionRequest.messages)) {
            return false;
        }
        return true;
    }
}
