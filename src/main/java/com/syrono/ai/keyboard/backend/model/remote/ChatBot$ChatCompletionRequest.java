/*
 * Models a chat completion request that starts with a single system message holding the given
 * text, with the model fixed to gpt-3.5-turbo, temperature 1.0 and n 1. Only model, messages,
 * temperature and n are stored. toString, equals and hashCode also account for stream, stop,
 * maxTokens, presencePenalty, frequencyPenalty, logitBias and user as fixed constants (false, null
 * and 0.0) that no instance can change.
 */
package com.syrono.ai.keyboard.backend.model.remote;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ChatBot$ChatCompletionRequest {
    public final String model;
    public final List<ChatBot$ChatMessage> messages;
    public final float temperature = 1.0f;
    public final int n = 1;

    public ChatBot$ChatCompletionRequest(String systemContent) {
        Intrinsics.checkNotNullParameter(systemContent, "systemContent");
        // arrayListOf returns a mutable ArrayList, so any messages appended to it later change
        // equals and hashCode.
        List<ChatBot$ChatMessage> arrayListOf = CollectionsKt.arrayListOf(new ChatBot$ChatMessage[]{new ChatBot$ChatMessage("system", systemContent)});
        this.model = "gpt-3.5-turbo";
        this.messages = arrayListOf;
    }

    @Override
    public final int hashCode() {
        int h = (this.model.hashCode() * 31 + this.messages.hashCode()) * 31;
        h = (h + Float.hashCode(this.temperature)) * 31;
        h = (h + Integer.hashCode(this.n)) * 31;
        // 29791 is 31 cubed: after stream is added, the null fields stop and maxTokens each
        // contribute 0 and one more multiply by 31, so the three steps collapse into one.
        h = (h + Boolean.hashCode(false)) * 29791;
        h = (h + Float.hashCode(0.0f)) * 31;
        // 961 is 31 squared and stands for the zero hashes of logitBias and user after
        // frequencyPenalty.
        return (h + Float.hashCode(0.0f)) * 961;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ChatCompletionRequest(model=");
        sb.append(this.model);
        sb.append(", messages=");
        sb.append(this.messages);
        sb.append(", temperature=");
        sb.append(this.temperature);
        sb.append(", n=");
        sb.append(this.n);
        sb.append(", stream=");
        sb.append(false);
        sb.append(", stop=");
        sb.append((Object) null);
        sb.append(", maxTokens=");
        sb.append((Object) null);
        sb.append(", presencePenalty=");
        sb.append(0.0f);
        sb.append(", frequencyPenalty=");
        sb.append(0.0f);
        sb.append(", logitBias=");
        sb.append((Object) null);
        sb.append(", user=");
        sb.append((Object) null);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatBot$ChatCompletionRequest)) {
            return false;
        }
        ChatBot$ChatCompletionRequest chatBot$ChatCompletionRequest = (ChatBot$ChatCompletionRequest) other;
        if (!Intrinsics.areEqual(this.model, chatBot$ChatCompletionRequest.model)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.messages, chatBot$ChatCompletionRequest.messages)) {
            return false;
        }
        if (Float.compare(this.temperature, chatBot$ChatCompletionRequest.temperature) != 0) {
            return false;
        }
        if (this.n != chatBot$ChatCompletionRequest.n) {
            return false;
        }
        // These comparisons of constant placeholders always pass, so two requests differ only by
        // model, messages, temperature or n. Since model, temperature and n are fixed, in practice
        // they differ only by messages.
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        if (Float.compare(0.0f, 0.0f) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) null, (Object) null)) {
            return false;
        }
        return true;
    }
}
