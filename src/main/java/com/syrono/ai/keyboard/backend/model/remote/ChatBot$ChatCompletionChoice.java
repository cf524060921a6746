package com.syrono.ai.keyboard.backend.model.remote;

import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class ChatBot$ChatCompletionChoice {
    public final int index;
    public final ChatBot$ChatMessage message;
    public final String finishReason;

    /**
     * Parses one choice from a completion response. "index", "message" (with "role" and "content")
     * and "finish_reason" must all be present. A missing key makes get return null and the chained
     * call throws NullPointerException.
     */
    public ChatBot$ChatCompletionChoice(JsonObject choiceObject) {
        int asInt = choiceObject.get("index").getAsInt();
        JsonObject asJsonObject = choiceObject.get("message").getAsJsonObject();
        String asString = asJsonObject.get("role").getAsString();
        Intrinsics.checkNotNullExpressionValue(asString, "getAsString(...)");
        String asString2 = asJsonObject.get("content").getAsString();
        Intrinsics.checkNotNullExpressionValue(asString2, "getAsString(...)");
        ChatBot$ChatMessage message = new ChatBot$ChatMessage(asString, asString2);
        String asString3 = choiceObject.get("finish_reason").getAsString();
        Intrinsics.checkNotNullExpressionValue(asString3, "getAsString(...)");
        this.index = asInt;
        this.message = message;
        this.finishReason = asString3;
    }

    @Override
    public final String toString() {
        return "ChatCompletionChoice(index=" + this.index + ", message=" + this.message + ", finishReason=" + this.finishReason + ')';
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatBot$ChatCompletionChoice)) {
            return false;
        }
        ChatBot$ChatCompletionChoice chatBot$ChatCompletionChoice = (ChatBot$ChatCompletionChoice) other;
        if (this.index != chatBot$ChatCompletionChoice.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, chatBot$ChatCompletionChoice.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishReason, chatBot$ChatCompletionChoice.finishReason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines index, message and finishReason in that order with factor 31. Keep it
        // consistent with equals.
        return this.finishReason.hashCode() + ((this.message.hashCode() + (Integer.hashCode(this.index) * 31)) * 31);
    }
}
