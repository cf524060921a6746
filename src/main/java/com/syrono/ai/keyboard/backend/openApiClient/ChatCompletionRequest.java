/*
 * Request body for a chat completion call whose messages can mix text and image parts. It fixes
 * max_tokens at 4000 and model at gpt-4-vision-preview and takes only the message list from the
 * caller. OpenAIApiService.chatCompletions takes it as the POST body.
 */
package com.syrono.ai.keyboard.backend.openApiClient;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChatCompletionRequest {
    public final int max_tokens;
    public final String model;
    public final List<ChatMessageRequest> messages;

    public ChatCompletionRequest(List<ChatMessageRequest> messages) {
        this.max_tokens = 4000;
        this.model = "gpt-4-vision-preview";
        // The list reference is stored as passed, so later changes by the caller show up in this
        // request and its hash.
        this.messages = messages;
    }

    @Override
    public final int hashCode() {
        // The hash is (max_tokens hash * 31 + model hash) * 31 + messages hash, where the
        // max_tokens hash is 4000.
        return this.messages.hashCode() + (Integer.hashCode(this.max_tokens) * 31 + this.model.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatCompletionRequest(max_tokens=");
        sb.append(this.max_tokens);
        sb.append(", model=");
        sb.append(this.model);
        sb.append(", messages=");
        return sb.append(this.messages).append(')').toString();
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
        if (!Intrinsics.areEqual(this.model, chatCompletionRequest.model)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messages, chatCompletionRequest.messages)) {
            return false;
        }
        return true;
    }
}
